/*
 * Binds one birthday reminder entry from the grouped tips list of a BirthdayWrapper into a row.
 * The view type serves as the group index, and bind turns the flat adapter position into an index
 * inside that group by summing the sizes of the groups before it. The first row of each group also
 * shows that group's title. A tap reports the entry id to a MyItemClickListener, and a long press
 * reports it with the tag "del".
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

public class BirthdayOneHolder extends RecyclerView.ViewHolder {

    private View view;
    private TextView title;
    private TextView name, birthday, days, desc;
    private ImageView img_head;

    public BirthdayOneHolder(View itemView) {
        super(itemView);
        view = itemView;
        title = (TextView) itemView.findViewById(R.id.title);
        img_head = (ImageView) itemView.findViewById(R.id.img_head);
        name = (TextView) itemView.findViewById(R.id.name);
        birthday = (TextView) itemView.findViewById(R.id.birthday);
        days = (TextView) itemView.findViewById(R.id.days);
        desc = (TextView) itemView.findViewById(R.id.desc);
    }

    /**
     * position must be the row's flat adapter position and must fall inside the group chosen by
     * the view type, or the data lookup throws. Example: with sizes 2, 3 and 1 and view type 1,
     * positions 2 to 4 are accepted, while position 5 gives index 3 in a group of 3.
     */
    public void bind(BirthdayWrapper data, int position, final MyItemClickListener listener) {
        // groupStart[i] becomes the flat index where group i starts. It is filled only up to the current
        // view type. Example: group sizes 2, 3, 1 and view type 1 give groupStart[0]=0 and groupStart[1]=2, so
        // position 3 maps to entry 1 of group 1.
        int count = 0;
        int[] groupStart = new int[data.getTips().size()];
        for (int i = 0; i < getItemViewType() + 1; i++) {
            groupStart[i] = count;
            count = count + data.getTips().get(i).getData().size();
        }
        BirthdayWrapper.TipsEntity tipsEntity = data.getTips().get(getItemViewType());
        // When show is not 1, nothing is set, so a reused holder keeps the texts, image and
        // listeners of the row it showed before.
        if (tipsEntity.getShow() == 1) {
            final BirthdayWrapper.TipsEntity.DataEntity dataEntity = tipsEntity.getData().get(position - groupStart[getItemViewType()]);
            if (groupStart[getItemViewType()] == position) {
                title.setVisibility(View.VISIBLE);
                title.setText(tipsEntity.getTitle());
            } else {
                title.setVisibility(View.GONE);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(dataEntity.getBigimg(), img_head, options);

            name.setText(dataEntity.getName());
            birthday.setText(dataEntity.getBirthday());
            // A days value of 0 shows neither days nor desc.
            if (dataEntity.getDays() != 0) {
                days.setText(dataEntity.getDays() + "");
                desc.setText(dataEntity.getDesc());
            } else {
                days.setText("");
                desc.setText("");
            }
            // Both listeners are set again on every bind, so each one captures the entry bound
            // last.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick(dataEntity.getId());
                }
            });
            // Returning true consumes the long press, so releasing it does not also trigger the
            // click listener.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMyItemClick("del",dataEntity.getId());
                    return true;
                }
            });
        }
    }
}
