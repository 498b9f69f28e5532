/*
 * Binds one row of an order-submission list. Depending on the jump code given to `bind`, the row
 * shows either an image from `v_list` or a checkable discount entry from `discount_list`. Taps
 * report the row's view type to the listener, which must be non-null.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectDiscountHolder extends RecyclerView.ViewHolder {

    public CheckBox dis_info;//优惠信息
    public TextView line;
    public ImageView img;

    public SelectDiscountHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        dis_info = itemView.findViewById(R.id.dis_info);
        line = itemView.findViewById(R.id.line);
        img = itemView.findViewById(R.id.img);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick(getItemViewType());
            }
        });
    }

    /**
     * `jump` must be non-null, and `position` must be in range for whichever list is chosen. Jump
     * "4" shows only the `v_list` image and hides the checkbox and divider. Any other jump hides
     * the image and shows the discount title.
     */
    public void bind(SubmitOrderWrapper data, String jump, int position) {
        if (jump.equals("4")) {
            SubmitOrderWrapper.VListEntity vListEntity = data.getV_list().get(position);
            ImageLoader.getInstance().displayImage(vListEntity.getImg(), img);
            dis_info.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // With a single discount the checkbox is disabled, so the only choice cannot be
            // toggled.
            if (data.getDiscount_list().size() == 1) {
                dis_info.setEnabled(false);
            }
            SubmitOrderWrapper.DiscountListEntity discountListEntity = data.getDiscount_list().get(position);
            dis_info.setText(discountListEntity.getTitle());
            // The row is checked when the order's `dis_id` equals this entry's `dis_n`; `dis_id`
            // "7" checks only the entry whose `dis_n` is "7". `getDis_id()` must be non-null.
            dis_info.setChecked(data.getDis_id().equals(discountListEntity.getDis_n()));
            img.setVisibility(View.GONE);
            // The last discount row hides its divider, so no line is drawn below the list.
            if (position == data.getDiscount_list().size() - 1)
                line.setVisibility(View.GONE);
        }
    }
}
