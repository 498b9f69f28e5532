/*
 * Feeds the entries of a MyCollectionWrapper to MyCollectionHolder rows inflated from
 * item_list_collection. The holder does the binding through bind(entry) and receives the wrapper
 * and the listener when it is created. getItemViewType returns the position, so every position is
 * its own view type. As a result the RecyclerView creates a holder for each position rather than
 * reusing one holder across positions.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MyCollectionHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyCollectionWrapper;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionHolder> {

    private FragmentActivity mActivity;
    private MyCollectionWrapper data;
    private MyItemClickListener listener;

    public MyCollectionAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(MyCollectionWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_collection, parent, false);
        // The holder gets the wrapper and listener current at this moment. A listener set later
        // reaches only holders created after that call.
        return new MyCollectionHolder(view, data, listener);
    }

    @Override
    public void onBindViewHolder(MyCollectionHolder holder, int position) {
        holder.bind(data.getData().get(position));
    }

    @Override
    public int getItemCount() {
        // Zero when there is no wrapper yet or its list is null.
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to a single row.
        return position;
    }
}
