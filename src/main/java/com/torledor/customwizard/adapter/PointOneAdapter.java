/*
 * Shows a points list with two fixed header rows. Position 0 shows the total score and position 1
 * a second header bound without data. Later positions show entries of the wrapper's first list.
 * The row count comes from getRecords1, not from that list's size.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.PointOneHolder;
import com.torledor.customwizard.wrapper.MyPointWrapper;

public class PointOneAdapter extends RecyclerView.Adapter<PointOneHolder> {

    private FragmentActivity mActivity;
    private MyPointWrapper data;

    public PointOneAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public PointOneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_point_one, parent, false);
        return new PointOneHolder(view);
    }

    @Override
    public void onBindViewHolder(PointOneHolder holder, int position) {
        if (position == 0) {
            holder.bind_head1(data.getSum_sco());
        } else if (position == 1) {
            holder.bind_head2();
        } else {
            // Position 2 maps to index 0, so getData1 must hold at least getRecords1 entries.
            holder.bind(data.getData1().get(position - 2));
        }
    }

    @Override
    public int getItemCount() {
        // With getRecords1 of 3 there are 5 rows, two headers and entries 0 to 2; with no data
        // there are zero rows.
        return data == null ? 0 : data.getRecords1() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setData(MyPointWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
