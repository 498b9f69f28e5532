/*
 * Lists transactions: each row shows the title, account, time added and amount of one entry in the
 * wrapper's data list. The wrapper is fixed at construction, and the count is 0 while it or its
 * list is null.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.TransationFragment;
import com.torledor.customwizard.holder.TransationHolder;
import com.torledor.customwizard.wrapper.TrasationWrapper;

public class TransationAdapter extends RecyclerView.Adapter<TransationHolder> {
    FragmentActivity mActivity;
    TrasationWrapper data;
    /**
     * Stored from the constructor; no shown method reads it.
     */
    TransationFragment fragment;


    public TransationAdapter(TransationFragment transationFragment, FragmentActivity mActivity, TrasationWrapper response) {
        this.fragment=transationFragment;
        this.mActivity=mActivity;
        this.data=response;

    }

    @Override
    public TransationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share the item_transation layout, inflated without attaching because the
        // RecyclerView adds it.
        View view= LayoutInflater.from(mActivity).inflate(R.layout.item_transation,parent,false);
        return new TransationHolder(view);
    }

    @Override
    public void onBindViewHolder(TransationHolder holder, int position) {
        // Each field is read from the list entry at the same position, so row n shows entry n.
        holder.title.setText(data.getData().get(position).getTitle());
        holder.account.setText(data.getData().get(position).getAccount());
        holder.add_time.setText(data.getData().get(position).getAdd_time());
        holder.money.setText(data.getData().get(position).getMoney());

    }

    @Override
    public int getItemCount() {
        return (data==null||data.getData()==null)?0:data.getData().size();
    }
}
