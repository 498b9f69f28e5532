/*
 * Binds one step of an order's log timeline. The constructor looks up the views and forwards any
 * tap on the row to the listener with no arguments. `bind` takes the whole `OrderStateWrapper`
 * plus the row position so it can tell the first and last entries apart. The first row hides the
 * connector line above its icon, and the last row hides the line below it and uses the "_a" icon
 * variant; rows in between use the "_b" variants.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.OrderStateWrapper;

public class OrderStateHolder extends RecyclerView.ViewHolder {

    private ImageView line_up, line_down, ic_status;
    private TextView name, log_time, msg;

    public OrderStateHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        initView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onMyItemClick();
                }
            }
        });
    }

    private void initView(View item) {
        line_up = item.findViewById(R.id.line_up);
        line_down = item.findViewById(R.id.line_down);
        ic_status = item.findViewById(R.id.ic_status);
        name = item.findViewById(R.id.name);
        log_time = item.findViewById(R.id.log_time);
        msg = item.findViewById(R.id.msg);
    }

    /**
     * `position` must be a valid index into `getData()`. With three entries, position 0 hides
     * `line_up`, and position 2 hides `line_down` and gets the "_a" icon. A status outside "1"–"4"
     * leaves `bg` at 0, which clears the icon and keeps `line_down` visible even on the last row.
     */
    public void bind(OrderStateWrapper orderStateWrapper, int position) {

        if (position == 0)
            line_up.setVisibility(View.INVISIBLE);

        OrderStateWrapper.DataEntity data = orderStateWrapper.getData().get(position);

        name.setText(data.getName());
        log_time.setText(data.getLog_time());
        msg.setText(data.getMsg());

        // the last entry gets the highlighted icon and no line below it
        int bg = 0;
        switch (data.getStatus()) {
            case "1":
                if (position == orderStateWrapper.getData().size() - 1) {
                    bg = R.drawable.ic_status1_a;
                    line_down.setVisibility(View.INVISIBLE);
                } else
                    bg = R.drawable.ic_status1_b;
                break;
            case "2":
                if (position == orderStateWrapper.getData().size() - 1) {
                    bg = R.drawable.ic_status2_a;
                    line_down.setVisibility(View.INVISIBLE);
                } else
                    bg = R.drawable.ic_status2_b;
                break;
            case "3":
                if (position == orderStateWrapper.getData().size() - 1) {
                    bg = R.drawable.ic_status3_a;
                    line_down.setVisibility(View.INVISIBLE);
                } else
                    bg = R.drawable.ic_status3_b;
                break;
            case "4":
                if (position == orderStateWrapper.getData().size() - 1) {
                    bg = R.drawable.ic_status4_a;
                    line_down.setVisibility(View.INVISIBLE);
                } else
                    bg = R.drawable.ic_status4_b;
                break;
        }
        ic_status.setBackgroundResource(bg);
    }
}
