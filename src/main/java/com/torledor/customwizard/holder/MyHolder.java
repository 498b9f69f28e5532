/*
 * Holds a row's tab label, city name and city layout; it only looks them up and leaves binding and
 * clicks to the code that creates it.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;

public class MyHolder extends RecyclerView.ViewHolder {

    public TextView btn_tab;
    public TextView city_name;
    public LinearLayout city_layout;
    public MyHolder(View itemView) {
        super(itemView);

        // The tab label is read from the checkbox_opt id and is held as a TextView.
        btn_tab= (TextView) itemView.findViewById(R.id.checkbox_opt);
        city_name=(TextView) itemView.findViewById(R.id.city_name);
        city_layout= (LinearLayout) itemView.findViewById(R.id.city_layout);
    }


}
