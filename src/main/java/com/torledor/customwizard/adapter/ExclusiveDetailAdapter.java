/*
 * Lists each entry of an ExclusiveDetailWrapper's getData list in its own row, with
 * ExclusiveDetailHolder.bind filling the row from that entry. The holder is given the whole
 * wrapper and the click listener at creation, so the listener must be set before rows are created
 * for them to use it.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.ExclusiveDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.ExclusiveDetailWrapper;

public class ExclusiveDetailAdapter extends RecyclerView.Adapter<ExclusiveDetailHolder> {
    private FragmentActivity activity;
    private ExclusiveDetailWrapper data;
    MyItemClickListener listener;
    /**
     * Swaps in new data and redraws; a null wrapper or null list yields zero rows.
     */
    public void setData(ExclusiveDetailWrapper data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public ExclusiveDetailAdapter(FragmentActivity activity) {
        this.activity = activity;
    }
    public void setOnMyItemClickListener(MyItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public ExclusiveDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.item_list_exclusive_detail,parent,false);
        return new ExclusiveDetailHolder(view,data,listener);
    }

    @Override
    public void onBindViewHolder(ExclusiveDetailHolder holder, int position) {

        holder.bind(data.getData().get(position));

    }

    @Override
    public int getItemCount() {

        if (data==null||data.getData()==null) {
            return 0;
        }else {
            return data.getData().size();
        }

    }

    /**
     * Returning the position gives every row a unique view type, so a holder is only recycled back
     * into the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
