/*
 * Builds a detail list from one item held in an OptionDetailWrapper: a header row, then body rows
 * whose count is the sum of three lists on that item. onCreateViewHolder picks the head or body
 * layout by view type, which equals the position. onBindViewHolder passes the item to bind_head at
 * position 0, or to bind_body with the position minus one. The listener reaches holders only at
 * creation.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.OptionDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OptionDetailWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OptionDetailAdapter extends RecyclerView.Adapter<OptionDetailHolder> {

    private OptionDetailWrapper data;
    private FragmentActivity activity;
    MyItemClickListener listener;

    public void setData(OptionDetailWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public OptionDetailAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view;
        // View type 0 only occurs for position 0, so only the first row uses item_list_opt_head.
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.item_list_opt_head, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.item_list_opt_body, parent, false);
        }

        return new OptionDetailHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(OptionDetailHolder holder, int position) {
        if (position == 0) {
            holder.bind_head(data.getItem(), activity);
        } else {
            // The shifted index runs from 0 up to the combined size of the three lists minus one;
            // how it maps into each list is left to bind_body.
            holder.bind_body(data.getItem(), position - 1);
        }

        ImageLoader.getInstance();
        AppUtil.getNormalImageOptions();
    }

    @Override
    public int getItemCount() {
        // Only the wrapper is null-checked; getItem() and its three lists must be non-null. Count
        // is the head row plus their summed sizes, e.g. 1 + 2 + 3 + 1 = 7 rows.
        return data == null ? 0 : 1 + data.getItem().getTx().size() + data.getItem().getXl().size() + data.getItem().getMylike().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
