package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.HotFoodWrapper;

/**
 * One cell of the hot-category grid. The adapter binds the image; a tap reports the entry's jump
 * and its index, which is the view type (HotFoodAdapter gives each position its own type).
 */
public class HotFoodHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public HotFoodHolder(View itemView, final MyItemClickListener listener, final HotFoodWrapper data) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.img);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getItemViewType();
                listener.onMyItemClick(data.getData().get(position).getJump(), position);
            }
        });
    }
}
