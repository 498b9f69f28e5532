/*
 * Feeds a RecyclerView one row per entry of a MyLikeWrapper's list, inflating item_list_mylike for
 * each row. setData swaps the wrapper and triggers a full rebind. The listener set by setListener
 * is handed to each new holder and is passed again on every bind call.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MyLikeHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyLikeWrapper;

public class MyLikeAdapter extends RecyclerView.Adapter<MyLikeHolder> {

    private FragmentActivity mActivity;
    private MyLikeWrapper data;
    private MyItemClickListener listener;

    public MyLikeAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole wrapper and asks for a full refresh; passing null, or a wrapper whose
     * list is null, leaves the list empty.
     */
    public void setData(MyLikeWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyLikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_mylike, parent, false);
        // The holder receives the wrapper and listener as they stand at creation time, while bind
        // later passes the listener current at that moment.
        return new MyLikeHolder(view, data, listener, mActivity);
    }

    @Override
    public void onBindViewHolder(MyLikeHolder holder, int position) {
        holder.bind(data.getData().get(position), listener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position index.
        return position;
    }
}
