/*
 * Serves three row kinds of a points list from one layout with three texts and three lines.
 * `bind_head1` shows the point total and hides the first two lines, `bind_head2` writes fixed
 * column titles, and `bind` fills one record with its note, value and update time.
 */
package com.torledor.customwizard.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.MyPointWrapper;

public class PointOneHolder extends RecyclerView.ViewHolder {

    private TextView text1, text2, text3;
    private View line1, line2, line3;

    public PointOneHolder(View itemView) {
        super(itemView);
        text1 = itemView.findViewById(R.id.text1);
        text2 = itemView.findViewById(R.id.text2);
        text3 = itemView.findViewById(R.id.text3);
        line1 = itemView.findViewById(R.id.line1);
        line2 = itemView.findViewById(R.id.line2);
        line3 = itemView.findViewById(R.id.line3);
    }

    /**
     * Only `text1` and `text2` are written here; `text3` and `line3` keep what the layout gave
     * them.
     */
    public void bind_head1(String data) {
        text1.setText("我的积分：");
        text2.setText(data);
        text2.setTextColor(Color.rgb(255, 20, 147));
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
    }

    public void bind_head2() {
        text1.setText("详情");
        text2.setText("积分");
        text3.setText("时间");
    }

    public void bind(MyPointWrapper.Data1Entity data) {
        text1.setText(data.getNote());
        text2.setText(data.getScorevalue());
        // The point value uses the colour #ff67b6, a different pink from the header total's
        // rgb(255, 20, 147).
        text2.setTextColor(Color.parseColor("#ff67b6"));
        text3.setText(data.getUpdatetime());
    }
}
