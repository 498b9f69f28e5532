/*
 * Binds each entry in the data list of a RowIndexWrapper to a row inflated from item_list_meet,
 * showing its title and description and loading its image through the shared ImageLoader with the
 * app's normal options. setData replaces the whole wrapper and redraws every row. Until setData is
 * called, or while the wrapper's list is null, getItemCount reports 0, so onBindViewHolder never
 * runs. The click listener may be set before or after the data, because each row's click handler
 * reads the listener field at tap time.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;

/**
 * Venue list of MeetFragment. A tap reports the venue id through onMyItemClick(Object).
 */
public class MeetAdapter extends RecyclerView.Adapter<MeetAdapter.MeetHolder> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private FragmentActivity mActivity;
    private RowIndexWrapper data;
    private MyItemClickListener listener;

    public MeetAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MeetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_meet, parent, false);
        return new MeetHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetHolder holder, int position) {
        // entity is final so the click handler below captures the entry of this bind. A recycled
        // row gets a new handler on its next bind, so a tap reports the id of the entry the row
        // shows now.
        final RowIndexWrapper.DataEntity entity = data.getData().get(position);
        holder.title.setText(entity.getTitle());
        holder.desc.setText(entity.getDesc());
        ImageLoader.getInstance().displayImage(entity.getImg(), holder.img, AppUtil.getNormalImageOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMyItemClick(entity.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checking both the wrapper and its list lets the adapter be attached to the list before
        // any response has arrived.
        return data == null || data.getData() == null ? 0 : data.getData().size();
    }

    static class MeetHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView desc;

        MeetHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_meet_img);
            title = (TextView) itemView.findViewById(R.id.tv_meet_title);
            desc = (TextView) itemView.findViewById(R.id.tv_meet_desc);
        }
    }
}
