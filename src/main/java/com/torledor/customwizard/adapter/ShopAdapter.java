/*
 * Shows each entry of a ShopWrapper's data list as one row inflated from item_list_shop.
 * onBindViewHolder hands the entry and the current click listener to the holder, so a listener set
 * after rows exist reaches them on their next bind. setData swaps the wrapper and redraws.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.ShopHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.ShopWrapper;

public class ShopAdapter extends RecyclerView.Adapter<ShopHolder> {

    private ShopWrapper data;
    private FragmentActivity mActivity;

    private MyItemClickListener myItemClickListener;

    public ShopAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_shop,parent,false);

        return new ShopHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, final int position) {

        holder.bind(data.getData().get(position),myItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            // getData must be non-null once a wrapper is set.
            return data.getData().size();
        }
    }

    public void setData(ShopWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getItemViewType(int position) {
        return position;
    }
}
