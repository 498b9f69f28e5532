/*
 * Holds the views of main-list rows. These run from a header with a ViewPager, dot indicator and
 * four navigation images to item rows with image, title, sales and like count. A tap on a row
 * whose view type is 2 or more reads the entry at the adapter position from the given Data2Entity
 * list. It then passes the entry's jump, the view type as text, its id and its title to the
 * listener.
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
import com.torledor.customwizard.wrapper.MainWrapper;

import java.util.List;

public class MainWithListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv1,iv2,iv3,iv4;
    public ViewPager viewPager;
    public LinearLayout nav_layout;
    public View view;
    public LinearLayout dot_layout;

    public ImageView img;
    public TextView title;
    public TextView sales;
    public LinearLayout like_layout;
    public TextView like;
    /**
     * The four navigation ImageViews are reached through this array; findView writes each view it
     * looks up into its slot.
     */
    public ImageView[] imglist={iv1,iv2,iv3,iv4};

    public MainWithListViewHolder(View itemView, final List<MainWrapper.Data2Entity> data,final MyItemClickListener listener) {
        super(itemView);

        findView();
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position=getItemViewType();
                    // Taps on view types 0 and 1 are not reported. The entry is looked up by
                    // getAdapterPosition(), not by view type, so the list must line up with
                    // adapter positions; for example, adapter position 5 reads data.get(5).
                    if (position>=2){
                    String jump = data.get(getAdapterPosition()).getJump();
                    String s = String.valueOf(getItemViewType());
                  String id=  data.get(getAdapterPosition()).getId();
                String title=  data.get(getAdapterPosition()).getTitle();
                    listener.onMyItemClick(jump,s,id,title);


                }

                }
        });

    }

    private void findView() {
        viewPager= (ViewPager) itemView.findViewById(R.id.viewpager);
       imglist[0] = (ImageView) itemView.findViewById(R.id.img_nav1);
        imglist[1] = (ImageView) itemView.findViewById(R.id.img_nav2);
        imglist[2] = (ImageView) itemView.findViewById(R.id.img_nav3);
        imglist[3] = (ImageView) itemView.findViewById(R.id.img_nav4);
        view= itemView.findViewById(R.id.view);
        nav_layout= (LinearLayout) itemView.findViewById(R.id.nav_layout);
        dot_layout= (LinearLayout) itemView.findViewById(R.id.dot_layout);
        img= (ImageView) itemView.findViewById(R.id.img);
        title= (TextView) itemView.findViewById(R.id.title);
        sales= (TextView) itemView.findViewById(R.id.sales);
        like_layout= (LinearLayout) itemView.findViewById(R.id.like_layout);
        like= (TextView) itemView.findViewById(R.id.like);

    }


}
