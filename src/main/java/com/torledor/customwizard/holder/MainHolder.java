/*
 * Keeps the given MainWrapper and looks up the image and the MyListView of a main-screen row.
 * findView assigns only img and mListview. The other view fields and the listener argument are not
 * used here, so code that needs them must set them itself.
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
import com.torledor.customwizard.view.MyListView;
import com.torledor.customwizard.wrapper.MainWrapper;

public class MainHolder extends RecyclerView.ViewHolder {

 public MainWrapper data;

    public MyListView mListview;
    public TextView sales;
    public LinearLayout like_layout;
    public TextView like;
    public TextView title;
    public ImageView img;
    public LinearLayout dot_layout;
    public LinearLayout navigation_layout1;
    public LinearLayout navigation_layout2;
    public ViewPager viewPager;
    public MainHolder(View itemView, MainWrapper data, final MyItemClickListener listener) {
        super(itemView);
        this.data=data;
        findView();

    }

    private void findView() {
        img= (ImageView) itemView.findViewById(R.id.fragment_main_recyclerview_img);
        mListview = (MyListView) itemView.findViewById(R.id.fragment_main_recyclerview_listview);


    }


}
