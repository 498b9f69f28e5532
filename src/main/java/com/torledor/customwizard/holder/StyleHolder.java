/*
 * Caches the views of a styled list row once, at construction: a ViewPager with its dot container,
 * three navigation image and text pairs, and the question, answer, time and image views of a
 * single entry. Any id that the inflated layout lacks leaves its field null, so binding code needs
 * a null check before it uses that field.
 */
package com.torledor.customwizard.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.StyleWrapper;

/**
 * 样式
 */
public class StyleHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ViewPager viewPager;
    public LinearLayout navigation_layout2;
    public LinearLayout dot_layout;
    public TextView tv_nav1, tv_nav2, tv_nav3;
    public TextView[] text_nav;
    public TextView q_tv;
    public TextView a_tv;
    public TextView time;
    public ImageView style_two_img;
    public ImageView img_nav1, img_nav2, img_nav3;

    /**
     * img_nav and text_nav are parallel, so index 0 pairs img_nav1 with tv_nav1 and index 2 pairs
     * img_nav3 with tv_nav3.
     */
    public ImageView[] img_nav;

    public LinearLayout mLayout;

    public StyleHolder(View itemView, MyItemClickListener listener, StyleWrapper mWrapper, boolean isChecked) {
        super(itemView);
        findView();
        // Looked up after findView; the order does not matter because each lookup reads only
        // itemView.
        mLayout = (LinearLayout) itemView.findViewById(R.id.ly_out);
    }

    private void findView(){
         viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
        dot_layout = (LinearLayout) itemView.findViewById(R.id.dot_layout);
        img_nav1=(ImageView)itemView.findViewById(R.id.img_nav1);
        img_nav2=(ImageView)itemView.findViewById(R.id.img_nav2);
        img_nav3=(ImageView)itemView.findViewById(R.id.img_nav3);
        img_nav=new ImageView[]{img_nav1,img_nav2,img_nav3};
        tv_nav1 = (TextView) itemView.findViewById(R.id.tv_nav1);
        tv_nav2 = (TextView) itemView.findViewById(R.id.tv_nav2);
        tv_nav3 = (TextView) itemView.findViewById(R.id.tv_nav3);
        time = (TextView) itemView.findViewById(R.id.item_list_styele_time);
        text_nav=new TextView[]{tv_nav1,tv_nav2,tv_nav3};
        q_tv = (TextView) itemView.findViewById(R.id.item_list_q_style_tv);
        a_tv = (TextView) itemView.findViewById(R.id.item_list_a_style_tv);
        style_two_img = (ImageView) itemView.findViewById(R.id.item_list_style_two_img);

    }

}
