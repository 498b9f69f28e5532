/*
 * Shows one row per entry of a MyMessageWrapper's list, inflating item_list_my_message for each
 * row. setData supplies the wrapper and forces a full rebind. The click listener from setListener
 * is given to holders only when they are created, and binding hands each holder just its own list
 * entry.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MyMessageHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyMessageWrapper;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageHolder> {

    private FragmentActivity mActivity;
    private MyMessageWrapper data;
    private MyItemClickListener listener;

    public MyMessageAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setData(MyMessageWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_my_message, parent, false);
        // bind receives no listener, so this constructor argument is the only place the adapter
        // passes one, and setListener should run before rows are first created.
        return new MyMessageHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(MyMessageHolder holder, int position) {
        // Only reached when getItemCount found a wrapper with a non-null list, so the position is
        // a valid index.
        holder.bind(data.getData().get(position));
    }

    @Override
    public int getItemCount() {
        // A null wrapper or a null list both count as zero rows; otherwise there is one row per
        // list entry.
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
