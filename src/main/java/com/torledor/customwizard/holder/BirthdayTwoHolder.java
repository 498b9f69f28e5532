/*
 * Binds one friend birthday entry from the grouped friend list of a BirthdayWrapper into a row. It
 * uses the view type as the group index and turns the flat position into an index within that
 * group. The first row of a group shows the group title. Only the row's button reports a tap, and
 * it passes the whole entry to a MyItemClickListener.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.BirthdayWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BirthdayTwoHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView name, phone, birthday,btn;
    private ImageView img_head;

    public BirthdayTwoHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        img_head = (ImageView) itemView.findViewById(R.id.img_head);
        name = (TextView) itemView.findViewById(R.id.name);
        phone = (TextView) itemView.findViewById(R.id.phone);
        birthday = (TextView) itemView.findViewById(R.id.birthday);
        btn = (TextView) itemView.findViewById(R.id.btn);
    }

    /**
     * position must fall inside the group chosen by the view type, or the data lookup throws.
     */
    public void bind(BirthdayWrapper data, int position, final MyItemClickListener listener) {
        // groupStart[i] holds the flat start index of group i, filled up to the current view type.
        // Example: group sizes 4 and 2 with view type 1 give groupStart[1]=4, so position 5 is entry 1
        // of that group.
        int count = 0;
        int[] groupStart = new int[data.getFriend().size()];
        for (int i = 0; i < getItemViewType() + 1; i++) {
            groupStart[i] = count;
            count = count + data.getFriend().get(i).getData().size();
        }
        BirthdayWrapper.FriendEntity friendEntity = data.getFriend().get(getItemViewType());
        // A group whose show is not 1 leaves the holder untouched, so a reused holder keeps
        // whatever it showed before.
        if (friendEntity.getShow() == 1) {
            final BirthdayWrapper.FriendEntity.DataEntity dataEntity = friendEntity.getData().get(position - groupStart[getItemViewType()]);
            // Only the row at the group's start index shows the title; the other rows use GONE, so
            // the hidden title takes no space.
            if (groupStart[getItemViewType()] == position) {
                title.setVisibility(View.VISIBLE);
                title.setText(friendEntity.getTitle());
            } else {
                title.setVisibility(View.GONE);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(dataEntity.getBigimg(), img_head, options);

            name.setText(dataEntity.getName());
            phone.setText(dataEntity.getPhone());
            birthday.setText(dataEntity.getBirthday());
            btn.setText(dataEntity.getButton_name());

            // The button listener is replaced on each bind and carries the full entry rather than
            // an id.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick(dataEntity);
                }
            });
        }
    }
}
