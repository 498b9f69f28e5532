/*
 * Shows one points-shop item with its image, title and required score, and reports the item id
 * when its button is tapped. Views are looked up once; bind sets all content and the click target
 * for the current position.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.ShopWrapper;

/**
 * 积分商城一行："兑换" 报告商品 id (String)
 */
public class ShopHolder extends RecyclerView.ViewHolder {

    private ImageView img;
    private TextView title, score, btn;

    public ShopHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        score = (TextView) itemView.findViewById(R.id.score);
        btn = (TextView) itemView.findViewById(R.id.btn);
    }

    public void bind(final ShopWrapper.DataEntity data, final MyItemClickListener listener) {
        ImageLoader.getInstance().displayImage(data.getImg(), img, AppUtil.getNormalImageOptions());
        title.setText(data.getTitle());
        score.setText("所需积分：" + data.getScore());
        // Only the button is clickable, not the whole row; the listener is replaced on every bind,
        // so a reused holder reports the id of the item bound last.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick(data.getId());
            }
        });
    }
}
