/*
 * Adapts a BirthdayWrapper into a flat RecyclerView list where every entry of every friend group's
 * data list becomes one row. All rows use one layout. Each holder binds itself from the whole
 * wrapper and its flat position, and forwards clicks to the listener from setListener. setData
 * must run before layout, because the counting methods read the wrapper directly.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.BirthdayTwoHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.BirthdayWrapper;

public class BirthdayTwoAdapter extends RecyclerView.Adapter<BirthdayTwoHolder> {

    private FragmentActivity mActivity;
    private BirthdayWrapper data;
    private MyItemClickListener listener;

    public BirthdayTwoAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BirthdayTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_birthday_two, parent, false);
        return new BirthdayTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayTwoHolder holder, int position) {

        holder.bind(data, position, listener);

    }

    /**
     * Sums the sizes of each friend's data list. With groups of 3 and 2 entries the count is 5; a
     * null friend list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (data.getFriend() != null) {
            for (BirthdayWrapper.FriendEntity friendEntity : data.getFriend()) {
                friendEntity.getData();
                friendEntity.getData().size();
                count += friendEntity.getData().size();
            }
        }
        return count;
    }

    public void setData(BirthdayWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the friend group holding the flat position. For groups of 3 and 2
     * entries, positions 0 to 2 give 0 and positions 3 and 4 give 1. A position past every group
     * is returned unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        int count=0;
        int len=0;
        for (len=0; len<data.getFriend().size(); len++){
            count+=data.getFriend().get(len).getData().size();
            if(position<count){
                return len;
            }
        }
        return position;
    }
}
