/*
 * Shows a collected store's name and logo and reports taps with the store's jump value and id. The
 * constructor finds both views and installs a click handler over the whole MyCollectionWrapper.
 * bind sets the name and loads the logo, cropped to fill the view.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MyCollectionWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCollectionHolder extends RecyclerView.ViewHolder {
    TextView name;
    ImageView img;
    public MyCollectionHolder(View view,final MyCollectionWrapper data,final MyItemClickListener listener) {
        super(view);
        name= (TextView) view.findViewById(R.id.name);
        img= (ImageView) view.findViewById(R.id.img);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view type is used as the index into data.getData(). The listener is called
                // without a null check, so one must be supplied.
                int position=getItemViewType();
                String jump = data.getData().get(position).getJump();
                String store_id=data.getData().get(position).getId();
                listener.onMyItemClick(jump,store_id);

            }
        });
    }

    public void bind(MyCollectionWrapper.DataEntity data) {
        name.setText(data.getStore_name());
        // CENTER_CROP scales the logo to cover the whole view and cuts off whatever overflows.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getStore_logo(),img, options);
    }
}
