/*
 * Binds one liked-goods row: image, title and price, plus two click targets that report through
 * different MyItemClickListener overloads, so the listener can tell opening the goods (three
 * strings) from removing the like (two strings). The constructor only looks up views; bind must
 * run for each position before the row is shown.
 */
package com.torledor.customwizard.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MyLikeWrapper;

/**
 * 我喜欢的：点击打开商品 (jump, store_id, id)，"取消喜欢" 报告 (id, store_id)
 */
public class MyLikeHolder extends RecyclerView.ViewHolder {

    private ImageView img;
    private TextView title, price, delete;

    public MyLikeHolder(View itemView, MyLikeWrapper data, MyItemClickListener listener, FragmentActivity activity) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        price = (TextView) itemView.findViewById(R.id.price);
        delete = (TextView) itemView.findViewById(R.id.delete);
    }

    /**
     * Listeners are set again on every bind because RecyclerView reuses holders; each new listener
     * replaces the old one, so a tap reports the entry bound last, not one shown earlier in this
     * view.
     */
    public void bind(final MyLikeWrapper.DataEntity data, final MyItemClickListener listener) {
        ImageLoader.getInstance().displayImage(data.getImg(), img, AppUtil.getNormalImageOptions());
        title.setText(data.getTitle());
        price.setText("￥" + data.getPrice());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick(data.getJump(), data.getStore_id(), data.getId());
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick(data.getId(), data.getStore_id());
            }
        });
    }
}
