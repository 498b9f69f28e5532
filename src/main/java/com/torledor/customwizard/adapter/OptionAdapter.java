/*
 * Renders each entry of an OptionWrapper's list as a card inflated from item_card. setData
 * replaces the wrapper and refreshes all rows. The click listener and the wrapper are given to
 * each holder when it is created, and binding passes only the entry at that position.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.OptionHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.OptionWrapper;

public class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {

    private FragmentActivity activity;
    MyItemClickListener listener;
    private OptionWrapper data;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public OptionAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_card, parent, false);
        // bind passes neither the listener nor the wrapper, so this is their only hand-off; set
        // the listener before the first layout.
        return new OptionHolder(view, data, listener);
    }

    public void setData(OptionWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final OptionHolder holder, final int position) {
        holder.bind(data.getData().get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the view type equal to the position, each row gets its own inflated card, and
        // holders are only reused at the same index.
        return position;
    }
}
