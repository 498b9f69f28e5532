/*
 * Holds public view references for several row kinds of a list: a pager with a dot indicator row,
 * eight navigation icon/label pairs gathered into parallel arrays, and a product card with image,
 * title, sales and like texts. A tap turns the row's view type into an index into the
 * `QmiWrapper`'s `data2` list, then passes that entry's id and jump value to the listener. The
 * first two view types map to no entry and are ignored.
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
import com.torledor.customwizard.wrapper.QmiWrapper;

public class QmiHolder extends RecyclerView.ViewHolder {

    public ViewPager viewPager;
    public LinearLayout nav_layout, dot_layout;
    public ImageView img;
    public TextView sales, like, title;
    /**
     * `img_nav[i]` and `text_nav[i]` belong to the same navigation slot, so index 0 pairs
     * `img_nav1` with `tv_nav1` and binding code can loop over both arrays together.
     */
    public ImageView[] img_nav;
    public TextView[] text_nav;
    public LinearLayout layout_nav4,navigation_layout2;

    /**
     * `data` is captured by the click handler and read at tap time, so `data2` must have an entry
     * for every view type from 2 up that the list creates. `listener` must be non-null.
     */
    public QmiHolder(View itemView, final MyItemClickListener listener, final QmiWrapper data) {
        super(itemView);
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first two view types are header rows, the rest map onto data2
                int index = getItemViewType() - 2;
                // With view type 4, the index is 2 and `data2.get(2)` supplies the id and jump.
                // `Log.e` writes the index at error level under tag "a".
                if (index >= 0) {
                    Log.e("a", index + "");
                    listener.onMyItemClick(data.getData2().get(index).getId(), data.getData2().get(index).getJump());
                }
            }
        });
    }

    /**
     * The icon and label arrays are filled in id order 1 to 8, so array index i holds the views
     * with id number i + 1.
     */
    private void findView() {
        viewPager = itemView.findViewById(R.id.viewpager);
        nav_layout = itemView.findViewById(R.id.nav_layout);
        dot_layout = itemView.findViewById(R.id.dot_layout);
        img = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.title);
        sales = itemView.findViewById(R.id.sales);
        like = itemView.findViewById(R.id.like);

        ImageView img_nav1 = itemView.findViewById(R.id.img_nav1);
        ImageView img_nav2 = itemView.findViewById(R.id.img_nav2);
        ImageView img_nav3 = itemView.findViewById(R.id.img_nav3);
        ImageView img_nav4 = itemView.findViewById(R.id.img_nav4);
        ImageView img_nav5 = itemView.findViewById(R.id.img_nav5);
        ImageView img_nav6 = itemView.findViewById(R.id.img_nav6);
        ImageView img_nav7 = itemView.findViewById(R.id.img_nav7);
        ImageView img_nav8 = itemView.findViewById(R.id.img_nav8);

        img_nav = new ImageView[]{img_nav1, img_nav2, img_nav3, img_nav4, img_nav5, img_nav6, img_nav7, img_nav8};

        TextView text_nav1 = itemView.findViewById(R.id.tv_nav1);
        TextView text_nav2 = itemView.findViewById(R.id.tv_nav2);
        TextView text_nav3 = itemView.findViewById(R.id.tv_nav3);
        TextView text_nav4 = itemView.findViewById(R.id.tv_nav4);
        TextView text_nav5 = itemView.findViewById(R.id.tv_nav5);
        TextView text_nav6 = itemView.findViewById(R.id.tv_nav6);
        TextView text_nav7 = itemView.findViewById(R.id.tv_nav7);
        TextView text_nav8 = itemView.findViewById(R.id.tv_nav8);
        text_nav = new TextView[]{text_nav1, text_nav2, text_nav3, text_nav4, text_nav5, text_nav6, text_nav7, text_nav8};

        layout_nav4 = itemView.findViewById(R.id.layout_nav4);
        navigation_layout2=itemView.findViewById(R.id.navigation_layout2);
    }

}
