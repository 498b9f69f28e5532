/*
 * Lists orders from an OrderWrapper, one item_list_order row per entry. Two hooks are kept apart.
 * The item click listener and the wrapper go to each holder once, at creation. The MyCallBack from
 * setMyCallBack is passed on every bind, so a change to it reaches a row the next time that row is
 * bound. setData swaps the wrapper and refreshes all rows.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.OrderHolder;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.OrderWrapper;

public class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {

    MyItemClickListener listener;

    private MyCallBack myCallBack;
    public void setMyCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    private final FragmentActivity activity;
    private OrderWrapper data;

    public OrderAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_order, parent, false);
        // The holder receives the activity, listener and wrapper current at this moment; a later
        // setData passes nothing to holders already created.
        return new OrderHolder(view, activity, listener, data);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        // Only reached with a non-null list, since getItemCount reports zero otherwise.
        holder.bind(data.getData().get(position), myCallBack);
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : (data.getData() == null) ? 0 : data.getData().size();
    }

    public void setData(OrderWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
