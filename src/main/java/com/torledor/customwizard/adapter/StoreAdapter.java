/*
 * Feeds a RecyclerView with store entries taken from a StoreWrapper, one row for each element of
 * its data list. setData swaps the wrapper and redraws everything. Each holder gets the whole
 * wrapper and the current click listener when it is created, and a single entry when it is bound.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.StoreHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.StoreWrapper;

/**
 * 商家
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreHolder> {
    private StoreWrapper data;
    MyItemClickListener listener;
    private FragmentActivity activity;
    /**
     * Replaces the whole wrapper and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setData(StoreWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public StoreAdapter(FragmentActivity activity) {
        this.activity = activity;
    }
    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View mView = mLayoutInflater.inflate(R.layout.item_list_store_list, parent, false);
        // The listener is captured when the holder is created, so holders made before
        // setOnMyItemClickListener keep the earlier value.
        return new StoreHolder(mView,data,listener);
    }
    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        StoreWrapper.DataEntity dataEntity = data.getData().get(position);
        holder.bind(dataEntity);
    }
    @Override
    public int getItemCount() {
        // A null wrapper yields zero rows, so no binding happens before setData.
        return data == null ? 0 : data.getData().size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }
    private String jump;
    public void setJump(String jump) {
        this.jump = jump;
    }


}
