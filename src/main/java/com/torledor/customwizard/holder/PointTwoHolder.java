/*
 * Fills a title and intro text from one MyPointWrapper.Data2Entity; views are looked up once in
 * the constructor, and bind can run again when the holder is reused.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.MyPointWrapper;

public class PointTwoHolder extends RecyclerView.ViewHolder {

    private TextView title, intro;

    public PointTwoHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        intro = (TextView) itemView.findViewById(R.id.intro);
    }

    public void bind(MyPointWrapper.Data2Entity data) {
        title.setText(data.getTitle());
        intro.setText(data.getIntro());
    }
}
