/*
 * Holds the views for the rows of a drink and dessert list: a pager with dot indicators, up to
 * eight pairs of navigation icons and labels, and product rows. A row tap uses the holder's view
 * type to pick an entry from the RowIndexWrapper's second data list and sends that entry's product
 * id to a MyItemClickListener.
 */
package com.torledor.customwizard.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.RowIndexWrapper;

public class DrinkAndSweetyHolder extends RecyclerView.ViewHolder {

    public ViewPager viewPager;
    public LinearLayout nav_layout, dot_layout;
    public LinearLayout navigation_layout2,layout_nav4;

    public ImageView[] img_nav;
    public TextView[] text_nav;

    public ImageView img;
    public TextView title, sales, like;

    public ImageView images;
    public TextView sales_up, number, look_look, price, rmb;

    /**
     * data is captured when the holder is built, and data2 is read again at each tap.
     */
    public DrinkAndSweetyHolder(View itemView, final MyItemClickListener listener, final RowIndexWrapper data) {
        super(itemView);
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View types 0 and 1 report nothing; a type of 2 or more selects entry (type minus
                // 2) of data2. Example: view type 4 reports the id of data2 entry 2. A type beyond
                // the size of data2 throws.
                int index = getItemViewType() - 2;
                if (index >= 0) {
                    // Logs the computed index under the tag "a" before reporting.
                    Log.i("a", index + "");
                    listener.onMyItemClick(data.getData2().get(index).getId());
                }

            }
        });
    }

    /**
     * Every id is looked up in every row layout, and the ones a layout lacks come back as null,
     * including entries of the nav arrays.
     */
    private void findView() {
        viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
        nav_layout = (LinearLayout) itemView.findViewById(R.id.nav_layout);
        dot_layout = (LinearLayout) itemView.findViewById(R.id.dot_layout);


        img = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        sales = (TextView) itemView.findViewById(R.id.sales);
        like = (TextView) itemView.findViewById(R.id.like);

        ImageView img_nav1 = (ImageView) itemView.findViewById(R.id.img_nav1);
        ImageView img_nav2 = (ImageView) itemView.findViewById(R.id.img_nav2);
        ImageView img_nav3 = (ImageView) itemView.findViewById(R.id.img_nav3);
        ImageView img_nav4 = (ImageView) itemView.findViewById(R.id.img_nav4);
        ImageView img_nav5 = (ImageView) itemView.findViewById(R.id.img_nav5);
        ImageView img_nav6 = (ImageView) itemView.findViewById(R.id.img_nav6);
        ImageView img_nav7 = (ImageView) itemView.findViewById(R.id.img_nav7);
        ImageView img_nav8 = (ImageView) itemView.findViewById(R.id.img_nav8);
        // Array order follows the numbering, so img_nav[0] is img_nav1, and text_nav[i] holds the
        // tv_nav view with the same number as img_nav[i].
        img_nav = new ImageView[]{img_nav1, img_nav2, img_nav3, img_nav4,
                img_nav5, img_nav6, img_nav7, img_nav8};
        TextView tv_nav1 = (TextView) itemView.findViewById(R.id.tv_nav1);
        TextView tv_nav2 = (TextView) itemView.findViewById(R.id.tv_nav2);
        TextView tv_nav3 = (TextView) itemView.findViewById(R.id.tv_nav3);
        TextView tv_nav4 = (TextView) itemView.findViewById(R.id.tv_nav4);
        TextView tv_nav5 = (TextView) itemView.findViewById(R.id.tv_nav5);
        TextView tv_nav6 = (TextView) itemView.findViewById(R.id.tv_nav6);
        TextView tv_nav7 = (TextView) itemView.findViewById(R.id.tv_nav7);
        TextView tv_nav8 = (TextView) itemView.findViewById(R.id.tv_nav8);
        text_nav = new TextView[]{tv_nav1, tv_nav2, tv_nav3, tv_nav4,
                tv_nav5, tv_nav6, tv_nav7, tv_nav8};

        layout_nav4 = (LinearLayout) itemView.findViewById(R.id.layout_nav4);
        navigation_layout2 = (LinearLayout) itemView.findViewById(R.id.navigation_layout2);

    }

}
