/*
 * Shows the entries of a MyCommentWrapper in rows inflated from item_list_my_comment, and leaves
 * binding and clicks to MyCommentHolder.bind. Each holder is handed the wrapper and the listener
 * at creation. Because the view type equals the position, the RecyclerView never rebinds a holder
 * to a different row.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MyCommentHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyCommentWrapper;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentHolder> {

    private FragmentActivity mActivity;
    private MyCommentWrapper data;
    private MyItemClickListener listener;

    public MyCommentAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(MyCommentWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_my_comment, parent, false);
        // The listener and data passed here are the ones set before this row was first laid out,
        // so setOnMyItemClickListener should come before setData.
        return new MyCommentHolder(view, data, listener);
    }

    @Override
    public void onBindViewHolder(MyCommentHolder holder, int position) {
        holder.bind(data.getData().get(position));
    }

    @Override
    public int getItemCount() {
        // A missing wrapper or a null list shows an empty list instead of failing.
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
