/*
 * Looks up the child views of one birthday import row once and exposes them as public fields for
 * the adapter to fill in; it binds no data and sets no listeners.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;

public class BirthdayImportHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView title, name, phone, birthday, tip;
    public ImageView img_head, ic_yun;
    public BirthdayImportHolder(View itemView) {
        super(itemView);
        view = itemView;
        title = (TextView) itemView.findViewById(R.id.title);
        img_head = (ImageView) itemView.findViewById(R.id.img_head);
        name = (TextView) itemView.findViewById(R.id.name);
        ic_yun = (ImageView) itemView.findViewById(R.id.ic_yun);
        phone = (TextView) itemView.findViewById(R.id.phone);
        birthday = (TextView) itemView.findViewById(R.id.birthday);
        tip = (TextView) itemView.findViewById(R.id.tip);
        // checkbox is declared below the constructor but is an ordinary field, so it is assigned
        // here with the others.
        checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
    }
    public CheckBox checkbox;
}
