/*
 * Shows one product card from a RowIndexWrapper entry, with image, name, price, sales and
 * description, and reports taps. The constructor receives the jump string and a single entity, and
 * the click handler forwards exactly those. The reported id is therefore fixed when the holder is
 * created, and later bind calls do not change it. bind fills the texts and starts the image load.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FlowerAndEatHolder extends RecyclerView.ViewHolder {

    public  ImageView img;
    public  TextView tv_name;
    public  TextView tv_price;
    public  TextView tv_occ;
    public  TextView tv_send;
    public  TextView tv_faner;

    public FlowerAndEatHolder(View itemView,final String jump, final RowIndexWrapper.DataEntity dataEntity, final MyItemClickListener listener) {
        super(itemView);

       findView();

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener!=null){
                // With a null listener, taps do nothing.
                listener.onMyItemClick(jump,dataEntity.getId());}
            }


        });



    }

    private void findView() {
        img= (ImageView) itemView.findViewById(R.id.img_item_card);
        tv_name= (TextView) itemView.findViewById(R.id.tv_name);
        tv_price= (TextView) itemView.findViewById(R.id.tv_price);
        tv_occ= (TextView) itemView.findViewById(R.id.tv_occ);
        tv_send= (TextView) itemView.findViewById(R.id.tv_send);
    }

    public void  bind(RowIndexWrapper.DataEntity data){

        tv_name.setText(data.getTitle());
        // The price gets a yuan-sign prefix, so a price of "12.5" shows as "￥12.5".
        tv_price.setText("￥"+data.getPrice());
        tv_occ.setText(data.getSales());
        tv_send.setText(data.getDesc());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getImg(),img, options);
    }

}
