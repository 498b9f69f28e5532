/*
 * Shows one option entry as a card: name, price with a currency sign, two further texts and an
 * image, with tv_send hidden. bind stores the entry it shows, and the click listener set in the
 * constructor reads that stored entry. bind must therefore run before the card can be clicked.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OptionWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OptionHolder extends RecyclerView.ViewHolder {
    public OptionHolder(View itemView, final OptionWrapper data, final MyItemClickListener listener) {
        super(itemView);
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry last bound is the one the card shows.
                int is_view = entity.getIs_view();
                // For example, is_view 1 calls onMyItemClick(id, 1), and is_view 0 or any other
                // value calls onMyItemClick(url, is_view).
                if (is_view == 1) {
                    listener.onMyItemClick(entity.getId(), is_view);
                } else {
                    listener.onMyItemClick(entity.getUrl(), is_view);
                }
            }
        });
    }

    private void findView() {
        img = (ImageView)itemView.findViewById(R.id.img_item_card);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_occ = (TextView) itemView.findViewById(R.id.tv_occ);
        tv_faner = (TextView) itemView.findViewById(R.id.tv_faner);
        tv_send = (TextView) itemView.findViewById(R.id.tv_send);
    }

    public void bind(OptionWrapper.DataEntity data) {
        entity = data;
        // tv_send is set to GONE on each bind, so a recycled card does not keep it visible from an
        // earlier entry.
        tv_send.setVisibility(View.GONE);
        tv_name.setText(data.getTitle());
        tv_price.setText("￥" + data.getPrice());
        tv_occ.setText(data.getOcc());
        tv_faner.setText(data.getFaner());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getImg(), img, options);
    }

    /**
     * Entry from the latest bind call; it is null before the first bind.
     */
    private OptionWrapper.DataEntity entity;
    public ImageView img;
    public TextView tv_name;
    public TextView tv_price;
    public TextView tv_occ;
    public TextView tv_faner;
    public TextView tv_send;
}
