/*
 * Flattens grouped birthday reminders into one RecyclerView list. The number of rows is the total
 * entries across all tip groups. Each position's view type is the index of the group it falls in.
 * Drawing is left to BirthdayOneHolder.bind, which gets the whole wrapper and the flat position.
 * setData must run before the list lays out.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.BirthdayOneHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.BirthdayWrapper;

import java.util.List;

public class BirthdayOneAdapter extends RecyclerView.Adapter<BirthdayOneHolder> {

    private FragmentActivity mActivity;

    public BirthdayOneAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    private BirthdayWrapper data;
    private MyItemClickListener listener;

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BirthdayOneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_birthday_one, parent, false);
        return new BirthdayOneHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayOneHolder holder, int position) {
        // The holder gets the whole wrapper rather than one entry, so it must map the flat
        // position to its group and entry itself.
        holder.bind(data, position, listener);
    }

    @Override
    public int getItemCount() {
        // The count is the sum of the group sizes. With groups of 2 and 3 entries it is 5, and
        // with no tips it is 0.
        int count = 0;
        if (data.getTips() != null) {
            for (BirthdayWrapper.TipsEntity tip_list : data.getTips()) {
                List<BirthdayWrapper.TipsEntity.DataEntity> tip_data = tip_list.getData();
                tip_data.size();
                count += tip_data.size();
            }
        }
        return count;
    }

    public void setData(BirthdayWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        // Running totals find the group. With groups of 2 and 3, positions 0–1 give type 0 and
        // positions 2–4 give type 1.
        for (int i = 0; i < data.getTips().size(); i++) {
            count += data.getTips().get(i).getData().size();
            if (position < count) {
                return i;
            }
        }
        // This is reached only for a position at or past the total, and then the position itself
        // is returned.
        return position;
    }
}
