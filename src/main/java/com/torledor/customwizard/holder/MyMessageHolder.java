/*
 * Shows one message row: its text, its time, and a marker that is visible only for entries flagged
 * as new.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.MyMessageWrapper;

/**
 * 系统消息一行；new_status 为 "1" 时标 "新"
 */
public class MyMessageHolder extends RecyclerView.ViewHolder {

    private TextView info, add_time, new_status;

    public MyMessageHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        info = (TextView) itemView.findViewById(R.id.info);
        add_time = (TextView) itemView.findViewById(R.id.add_time);
        new_status = (TextView) itemView.findViewById(R.id.new_status);
    }

    public void bind(MyMessageWrapper.DataEntity data) {
        info.setText(data.getInfo());
        add_time.setText(data.getAdd_time());
        // Comparing from the literal keeps a null status from throwing; any value other than "1",
        // null included, hides the marker, and GONE lets the row close the space it took.
        new_status.setVisibility("1".equals(data.getNew_status()) ? View.VISIBLE : View.GONE);
    }
}
