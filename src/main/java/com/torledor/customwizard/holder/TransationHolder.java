/*
 * Caches the five text views and the total container of one transaction list row, looked up once
 * so the adapter can fill them without repeated findViewById calls; an id missing from the layout
 * leaves its field null.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;

public class TransationHolder extends RecyclerView.ViewHolder {
    public TextView add_time, totle_account, money, account,title;
    public LinearLayout lyout_totle;

    public TransationHolder(View itemView) {
        super(itemView);
        title=(TextView)itemView.findViewById(R.id.title);
        account = (TextView) itemView.findViewById(R.id.account);
        money = (TextView) itemView.findViewById(R.id.money);
        totle_account = (TextView) itemView.findViewById(R.id.totle_account);
        add_time = (TextView) itemView.findViewById(R.id.add_time);
        lyout_totle = (LinearLayout) itemView.findViewById(R.id.lyout_totle);
    }
}
