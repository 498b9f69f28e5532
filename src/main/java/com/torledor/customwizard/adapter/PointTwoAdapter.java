/*
 * Shows the second list of a MyPointWrapper, one item_list_point_two row per entry, with no header
 * rows. The row count is taken from getRecords2, and each position binds the entry at the same
 * index of getData2. That list must therefore hold at least getRecords2 entries.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.PointTwoHolder;
import com.torledor.customwizard.wrapper.MyPointWrapper;

public class PointTwoAdapter extends RecyclerView.Adapter<PointTwoHolder> {

    private FragmentActivity mActivity;
    private MyPointWrapper data;

    public PointTwoAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public PointTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_point_two, parent, false);
        return new PointTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(PointTwoHolder holder, int position) {
        holder.bind(data.getData2().get(position));
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setData supplies a non-null wrapper; a getRecords2 of 0 also
        // gives none.
        return data == null ? 0 : data.getRecords2();
    }


    public void setData(MyPointWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
