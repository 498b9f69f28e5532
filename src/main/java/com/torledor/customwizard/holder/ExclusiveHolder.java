/*
 * Shows the image of one exclusive-list entry and reports the entry's id when the row is tapped.
 * The constructor finds the image view and keeps the whole ExclusiveWrapper; bind loads the
 * entry's image via the ImageLoader singleton with the app's normal display options.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.ExclusiveWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExclusiveHolder extends RecyclerView.ViewHolder {
    public ImageView img;
    public TextView title;

    public ExclusiveHolder(View itemView, final ExclusiveWrapper data, final MyItemClickListener listener) {
        super(itemView);

        findView();

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view type doubles as the list index, so an entry at index 3 needs view type
                // 3 for its id to be read.
                int position=getItemViewType();
                String id=data.getData().get(position).getId();
                if (listener!=null){
                    listener.onMyItemClick(id);
                }
            }
        });
    }

    private void findView() {
        img = (ImageView) itemView.findViewById(R.id.img);

    }

    public void bind(ExclusiveWrapper.DataEntity data) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getImg(), img, options);
    }
}
