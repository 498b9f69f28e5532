/*
 * Holds the views of a limited-shop detail screen drawn as RecyclerView rows. These are a top bar,
 * a danmaku view with its input field and switch, share and detail images, and several text
 * fields. The holder only looks up views and sets up click handling; filling them is left to the
 * code that owns it. findViewById returns null for ids absent from the inflated layout, so fields
 * whose id a row layout lacks stay null.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.view.SwitchView_tip;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LimitShopDetailHolder extends RecyclerView.ViewHolder {
    public TextView top_left;
    public TextView top_title;
    public EditText limit_shop_detail_danmu_et;
    public SwitchView_tip limit_shop_detail_danmu_btn;
    public DanmakuView sv_danmaku;
    public Button look_look;
    public ImageView images;
    public ImageView img_limit_share;
    public TextView title;
    public TextView tv_time;
    public TextView tv_content;
    public TextView desc;
    public TextView tv_money;
    public ImageView img_detai;

    public LimitShopDetailHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);

        findView();

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view type is treated as the position. The listener gets it minus one, so
                // view type 1 is reported as 0 and the leading row is skipped in the count.
                int position=getItemViewType();
                if(position==0){
                    // A type-0 row whose layout contains img_nav1 is the navigation header, and
                    // taps on it are dropped. Any other type-0 row reports -1.
                    if (itemView.findViewById(R.id.img_nav1)!=null){
                        // the header with navigation images is not clickable
                    }else{
                        listener.onMyItemClick(position-1);
                    }
                }else{
                    listener.onMyItemClick(position-1);
                }
            }
        });
    }

    private void findView() {
        top_left = (TextView) itemView.findViewById(R.id.top_left);
        top_title = (TextView) itemView.findViewById(R.id.top_title);
        limit_shop_detail_danmu_et = (EditText) itemView.findViewById(R.id.limit_shop_detail_danmu_et);
        limit_shop_detail_danmu_btn = (SwitchView_tip) itemView.findViewById(R.id.limit_shop_detail_danmu_btn);
        look_look = (Button) itemView.findViewById(R.id.look_look);
        images = (ImageView) itemView.findViewById(R.id.images);
        sv_danmaku = (DanmakuView) itemView.findViewById(R.id.sv_danmaku);
        img_limit_share= (ImageView) itemView.findViewById(R.id.img_limit_share);
        title= (TextView) itemView.findViewById(R.id.tv_title);
        tv_time= (TextView) itemView.findViewById(R.id.tv_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        desc = (TextView) itemView.findViewById(R.id.desc);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        img_detai = (ImageView) itemView.findViewById(R.id.img_detai);
    }
}
