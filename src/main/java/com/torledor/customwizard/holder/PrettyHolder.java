/*
 * Holds public references to every view of one row layout, so code outside the holder can fill
 * them directly. The holder itself only looks up the views and handles taps. The layout covers a
 * second navigation strip of eight icon/label pairs, sales texts, a number, title, price with a
 * currency label, a button and an image. A tap reports the row's view type rather than its adapter
 * position, and view type 0 is never reported.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;

public class PrettyHolder extends RecyclerView.ViewHolder {

    /**
     * These are public and mutable, because the binding code writes into them directly. Each
     * numbered icon is paired with the label of the same number, for example `img_nav1` with
     * `tv_nav1`.
     */
    public LinearLayout navigation_layout2;
    public ImageView img_nav1, img_nav2, img_nav3, img_nav4, img_nav5, img_nav6, img_nav7, img_nav8;
    public TextView tv_nav1, tv_nav2, tv_nav3, tv_nav4, tv_nav5, tv_nav6, tv_nav7, tv_nav8;
    public TextView sales_up, sales_down, number, title, price, rmb;
    public Button look_look;
    public ImageView images;

    /**
     * `listener` must be non-null, because a tap on any row with a non-zero view type calls it
     * without a check.
     */
    public PrettyHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view type serves as the row identifier, so a row created with view type 5
                // reports 5.
                final int position = getItemViewType();
                if (position != 0) {
                    listener.onMyItemClick(position);
                }
            }
        });
    }

    /**
     * Reads from `itemView`, which `super(itemView)` has already set, so this must run after the
     * super call. A view whose id is not in the inflated layout comes back null.
     */
    private void findView() {
        navigation_layout2 = itemView.findViewById(R.id.navigation_layout2);
        tv_nav1 = itemView.findViewById(R.id.tv_nav1);
        tv_nav2 = itemView.findViewById(R.id.tv_nav2);
        tv_nav3 = itemView.findViewById(R.id.tv_nav3);
        tv_nav4 = itemView.findViewById(R.id.tv_nav4);
        tv_nav5 = itemView.findViewById(R.id.tv_nav5);
        tv_nav6 = itemView.findViewById(R.id.tv_nav6);
        tv_nav7 = itemView.findViewById(R.id.tv_nav7);
        tv_nav8 = itemView.findViewById(R.id.tv_nav8);
        img_nav1 = itemView.findViewById(R.id.img_nav1);
        img_nav2 = itemView.findViewById(R.id.img_nav2);
        img_nav3 = itemView.findViewById(R.id.img_nav3);
        img_nav4 = itemView.findViewById(R.id.img_nav4);
        img_nav5 = itemView.findViewById(R.id.img_nav5);
        img_nav6 = itemView.findViewById(R.id.img_nav6);
        img_nav7 = itemView.findViewById(R.id.img_nav7);
        img_nav8 = itemView.findViewById(R.id.img_nav8);

        sales_up = itemView.findViewById(R.id.sales_up);
        sales_down = itemView.findViewById(R.id.sales_down);
        number = itemView.findViewById(R.id.number);
        title = itemView.findViewById(R.id.title);
        look_look = itemView.findViewById(R.id.look_look);
        price = itemView.findViewById(R.id.price);
        rmb = itemView.findViewById(R.id.rmb);
        images = itemView.findViewById(R.id.images);
    }
}
