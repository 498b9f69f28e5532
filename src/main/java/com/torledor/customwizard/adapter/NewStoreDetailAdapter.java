/*
 * Lays out a header row followed by one row per entry in a NewStoreDetailWrapper's list. Position
 * 0 binds the whole wrapper as a header. Every later position binds the same wrapper together with
 * the jump string and the entry index shifted down by one. setData triggers a full refresh, but
 * setJump does not, so its value only appears in rows bound afterwards.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.NewStoreDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.NewStoreDetailWrapper;

public class NewStoreDetailAdapter extends RecyclerView.Adapter<NewStoreDetailHolder> {

    private final FragmentActivity activity;
    private NewStoreDetailWrapper data;
    private String jump;

    MyItemClickListener listener;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public NewStoreDetailAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public NewStoreDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view;
        // Because getItemViewType returns the position, view type 0 is exactly the first row,
        // which gets the header layout.
        if (viewType == 0) {
            view = layoutInflater.inflate(R.layout.item_list_new_store__detail_head, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.item_list_new_store_detail, parent, false);
        }

        return new NewStoreDetailHolder(view, listener, data);
    }


    @Override
    public void onBindViewHolder(NewStoreDetailHolder holder, int position) {
        if (position == 0) {
            holder.bind_head(data, activity);
        } else {
            // The header occupies position 0, so position 3 binds entry index 2.
            holder.bind_item(data, jump, position - 1, activity);
        }
    }

    @Override
    public int getItemCount() {
        // The header row is counted only when the list is non-null; for example, a list of 4 gives
        // 5 rows, and an empty list still gives 1.
        return data == null ? 0 : data.getData() == null ? 0 : data.getData().size() + 1;
    }

    public void setData(NewStoreDetailWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

}
