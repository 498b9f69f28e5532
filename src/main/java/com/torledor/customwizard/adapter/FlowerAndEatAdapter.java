/*
 * Lists the entries of a RowIndexWrapper's getData list with FlowerAndEatHolder, choosing the row
 * layout from the jump string fixed at construction. Because the view type equals the position,
 * onCreateViewHolder uses it as an index to give the holder its entry at creation, and
 * onBindViewHolder binds the same entry again.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.FlowerAndEatHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.RowIndexWrapper;

public class FlowerAndEatAdapter extends RecyclerView.Adapter<FlowerAndEatHolder> {
    private FragmentActivity activity;
    private RowIndexWrapper data;
    MyItemClickListener listener;
    private String jump;
    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * jump is kept for the adapter's life; it selects the layout and is passed to every holder.
     */
    public FlowerAndEatAdapter(FragmentActivity activity, String jump) {
        this.activity = activity;
        this.jump = jump;
    }
    public void setOnMyItemClickListener(MyItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public FlowerAndEatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = null;
        // Both "flower" and "takeout" inflate the same row layout.
        switch (jump) {
            case "flower":
                view = layoutInflater.inflate(R.layout.item_list_flower, parent, false);
                break;
            case "takeout":
                view = layoutInflater.inflate(R.layout.item_list_flower, parent, false);
                break;
        }
        // viewType is the position, so viewType 3 hands the holder getData().get(3); data must
        // already be set when rows are created.
        return new FlowerAndEatHolder(view, jump, data.getData().get(viewType), listener);
    }

    @Override
    public void onBindViewHolder(FlowerAndEatHolder holder, int position) {
        holder.bind(data.getData().get(position));

    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a wrapper.
        return data == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
