/*
 * Shows one product row of an exclusive-detail list, with its image, title and price, and turns a
 * tap on the row into a listener call. The constructor looks up the child views once and keeps the
 * whole ExclusiveDetailWrapper, so the click handler can read the tapped entry. bind fills the
 * views from one DataEntity and loads the image asynchronously through the shared ImageLoader
 * singleton.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.ExclusiveDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExclusiveDetailHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public TextView title;
    private TextView price;

    public ExclusiveDetailHolder(View itemView, final ExclusiveDetailWrapper data, final MyItemClickListener listener) {
        super(itemView);

        findView();

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value from getItemViewType() is used as the index into data.getData(), so
                // the adapter must give each row a view type equal to its list index.
                int position=getItemViewType();
                String jump = data.getData().get(position).getJump();
                String store_id=data.getData().get(position).getStore_id();
                String id=data.getData().get(position).getId();
                // With no listener the tap is ignored; otherwise the entry's jump, store_id and id
                // are passed on in that order.
                if (listener!=null){
                    listener.onMyItemClick(jump,store_id,id);
                }
            }
        });
    }


    private void findView() {
        img = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        price = (TextView) itemView.findViewById(R.id.price);
    }

    public void bind(ExclusiveDetailWrapper.DataEntity data) {
        title.setText(data.getTitle());
        price.setText(data.getPrice());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getImg(), img, options);

    }
}
