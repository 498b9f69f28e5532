/*
 * Holds the views of one address row and reports three kinds of taps to a shared
 * MyItemClickListener: taps on the edit label, taps on the delete label, and taps anywhere else on
 * the row. Each report pairs a tag string with the holder's view type, which is the only row value
 * the listener receives.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;

public class AddressHolder extends RecyclerView.ViewHolder {
    public CheckBox default_address;
    public TextView name, address, edit_address, delete_address, type, phone;
    public LinearLayout linearLayout;
    public AddressHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        default_address = (CheckBox)itemView.findViewById(R.id.default_address);
        linearLayout = (LinearLayout)itemView.findViewById(R.id.linearLayout);
        name = (TextView) itemView.findViewById(R.id.name);
        address = (TextView) itemView.findViewById(R.id.address);
        edit_address = (TextView) itemView.findViewById(R.id.edit_address);
        delete_address = (TextView) itemView.findViewById(R.id.delete_address);
        type = (TextView) itemView.findViewById(R.id.type);
        phone = (TextView) itemView.findViewById(R.id.phone);

        edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick("edit",getItemViewType());
            }
        });
        delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyItemClick("delete", getItemViewType());
            }
        });
        // Taps on the edit and delete labels are taken by their own listeners, so only taps
        // elsewhere in the row arrive here with the tag "item".
        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                listener.onMyItemClick("item",getItemViewType());
            }
        });
    }
}
