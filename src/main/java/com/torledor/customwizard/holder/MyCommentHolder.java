/*
 * Shows one of the user's comments on a store. It includes store name and time, delivery speed,
 * delivery and goods scores, the comment text, an optional recommendation, an optional store reply
 * and a star image. The constructor looks up every view once and keeps the MyCommentWrapper, so a
 * tap can report the tapped comment's id. bind fills all views from one DataEntity and sets
 * visibility each time, so a recycled row does not keep the previous entry's visibility.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyCommentWrapper;

public class MyCommentHolder extends RecyclerView.ViewHolder {


    private final TextView store_name;
    private final TextView comment_time;
    private final ImageView ic_star;
    private final TextView sc_time;
    private final TextView star_sc;
    private final TextView star_cp;
    private final TextView comment;
    private final TextView recommend;
    private final RelativeLayout replay_layout;
    private final TextView replay_time;
    private final TextView replay_text;


    public MyCommentHolder(View itemView, final MyCommentWrapper data, final MyItemClickListener listener) {
        super(itemView);
        store_name= (TextView) itemView.findViewById(R.id.store_name);
        comment_time= (TextView) itemView.findViewById(R.id.comment_time);

        ic_star = (ImageView) itemView.findViewById(R.id.ic_star);
        sc_time = (TextView) itemView.findViewById(R.id.sc_time);
        star_sc = (TextView) itemView.findViewById(R.id.star_sc);
        star_cp = (TextView) itemView.findViewById(R.id.star_cp);

        comment = (TextView) itemView.findViewById(R.id.comment);
        recommend = (TextView) itemView.findViewById(R.id.recommend);

        replay_layout= (RelativeLayout) itemView.findViewById(R.id.replay_layout);
        replay_time= (TextView) itemView.findViewById(R.id.replay_time);
        replay_text= (TextView) itemView.findViewById(R.id.replay_text);



        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The view type is the index into data.getData(), so a comment at index 2
                    // needs view type 2.
                    int position=getItemViewType();
                    listener.onMyItemClick(data.getData().get(position).getId());
                }
            }
        });


    }

    public void bind(MyCommentWrapper.DataEntity data) {
        store_name.setText(data.getStore_name());
        comment_time.setText(data.getComment_time());
        // The labels give delivery speed in minutes, then delivery and goods scores in points; for
        // example, an sc_time of "30" shows as 送餐速度：30分钟.
        sc_time.setText("送餐速度："+data.getSc_time()+"分钟");
        star_sc.setText("送餐："+data.getStar_sc()+"分");
        star_cp.setText("货品："+data.getStar_cp()+"分");
        comment.setText(data.getComment());
        // An empty recommendation hides the field. Both branches set visibility because a recycled
        // holder may have been hidden or shown by an earlier bind.
        if(data.getRecommend().equals("")){
            recommend.setVisibility(View.GONE);
        }else{
            recommend.setVisibility(View.VISIBLE);
            recommend.setText(data.getRecommend());
        }
        // The reply block shows only when the reply text is non-empty, and only then are its time
        // and text set.
        if(!data.getReplay_text().equals("")){
            replay_layout.setVisibility(View.VISIBLE);
            replay_time.setText(data.getReplay_time());
            replay_text.setText(data.getReplay_text());
        }else{
            replay_layout.setVisibility(View.GONE);
        }

        // map the star rating (in half steps) to an index 0..10
        int i;
        // Only the exact strings listed match. A value such as "3.0" or "4.00" falls to the
        // default, -1.
        switch (data.getComment_star()){
            case "0":
                i=0;
                break;
            case "0.5":
                i=1;
                break;
            case "1":
                i=2;
                break;
            case "1.5":
                i=3;
                break;
            case "2":
                i=4;
                break;
            case "2.5":
                i=5;
                break;
            case "3":
                i=6;
                break;
            case "3.5":
                i=7;
                break;
            case "4":
                i=8;
                break;
            case "4.5":
                i=9;
                break;
            case "5":
                i=10;
                break;
            default:
                i=-1;
                break;
        }
        int ic;
        // Each index picks a drawable; for example, "3.5" gives 7 and then star_3_5. A -1 from an
        // unmatched rating also shows star5.
        switch (i){
            case 0:
                ic=R.drawable.star0;
                break;
            case 1:
                ic=R.drawable.star_0_5;
                break;
            case 2:
                ic=R.drawable.star1;
                break;
            case 3:
                ic=R.drawable.star_1_5;
                break;
            case 4:
                ic=R.drawable.star2;
                break;
            case 5:
                ic=R.drawable.star_2_5;
                break;
            case 6:
                ic=R.drawable.star3;
                break;
            case 7:
                ic=R.drawable.star_3_5;
                break;
            case 8:
                ic=R.drawable.star4;
                break;
            case 9:
                ic=R.drawable.star_4_5;
                break;
            case 10:
                ic=R.drawable.star5;
                break;
            default:
                ic=R.drawable.star5;
                break;
        }
        // The star image is set as the view's background, not as its image source.
        ic_star.setBackgroundResource(ic);
    }
}
