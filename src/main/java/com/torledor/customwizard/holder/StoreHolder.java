/*
 * Holds one store row in a list and binds six text fields from a StoreWrapper.DataEntity. A click
 * on the row saves the store's name to shared preferences, then reports the wrapper's jump value
 * and the store's numeric id to the listener.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.StoreWrapper;

public class StoreHolder extends RecyclerView.ViewHolder {
    public TextView s_county, store_name, tel, address, notice, time;

    public StoreHolder(final View itemView, final StoreWrapper data, final MyItemClickListener listener) {
        super(itemView);
        // findView runs after super so that itemView is already set.
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index into data.getData() is the holder's view type, so the adapter must
                // report each row's position as its view type for the right store to be picked.
                int position = getItemViewType();
                //把店名存入sharedPreferences
                ShpfUtil.setValue("store_name",data.getData().get(position).getStore_name());
                // The name is saved before the listener runs; a non-numeric id throws
                // NumberFormatException before the listener is reached.
                listener.onMyItemClick(data.getJump(),Integer.valueOf(data.getData().get(position).getId()));
            }
        });
    }

    private void findView() {
        s_county = (TextView) itemView.findViewById(R.id.s_county);
        store_name = (TextView) itemView.findViewById(R.id.store_name);
        tel = (TextView) itemView.findViewById(R.id.tv_tel);
        address = (TextView) itemView.findViewById(R.id.tv_address);
        notice = (TextView) itemView.findViewById(R.id.tv_notice);
        time = (TextView) itemView.findViewById(R.id.tv_time);
    }

    /**
     * Copies each field as given; a row's views show only the most recently bound entity.
     */
    public void bind(StoreWrapper.DataEntity data) {
        s_county.setText(data.getS_county());
        store_name.setText(data.getStore_name());
        tel.setText(data.getTel());
        address.setText(data.getAddress());
        notice.setText(data.getNotice());
        time.setText(data.getTime());
    }
}
