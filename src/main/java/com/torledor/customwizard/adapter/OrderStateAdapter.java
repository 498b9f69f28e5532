/*
 * Shows one item_list_order_state row per entry in an OrderStateWrapper's list. Unlike the other
 * list adapters here, binding hands the holder the whole wrapper plus the position rather than a
 * single entry, which leaves the lookup of the entry to the holder. setData forces a full refresh,
 * and the listener from setListener reaches holders only at creation.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.OrderStateHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.OrderStateWrapper;

public class OrderStateAdapter extends RecyclerView.Adapter<OrderStateHolder> {

    private FragmentActivity mActivity;
    private OrderStateWrapper data;
    private MyItemClickListener listener;

    public OrderStateAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public void setData(OrderStateWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OrderStateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_order_state, parent, false);
        return new OrderStateHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(OrderStateHolder holder, int position) {
        // Only reached when getItemCount found a non-null list, so the position is a valid index
        // into data.getData().
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
