/*
 * Lists the contacts in the first import group (getData1) with avatar, name, phone and birthday. A
 * cloud icon marks contacts already bound to an account. Each row's checkbox reports "add" or
 * "remove" with group tag "1" and the contact id to the listener, which keeps the selection.
 * setData must run before the list lays out, because getItemCount reads data directly.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.BirthdayImportHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.BirthdayImportWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BirthdayImportOneAdapter extends RecyclerView.Adapter<BirthdayImportHolder> {

    private FragmentActivity mActivity;

    public BirthdayImportOneAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    private BirthdayImportWrapper data;
    /**
     * Must be set before any box is toggled, because the checkbox callback calls it directly.
     */
    private MyItemClickListener listener;

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BirthdayImportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_import_birthday_one, parent, false);
        return new BirthdayImportHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayImportHolder holder, int position) {
        BirthdayImportWrapper.Data1Entity dataEntity = data.getData1().get(position);
        // The id is captured final so the checkbox callback reports the contact of this row.
        final String id = dataEntity.getId();

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(dataEntity.getBigimg(), holder.img_head, options);
        // The icon is only ever turned on here. That is enough because each holder serves one
        // position, so it never shows an unbound contact.
        if (dataEntity.getUid() != 0) {     //是否绑定，根据Uid判断
            holder.ic_yun.setVisibility(View.VISIBLE);
        }
        holder.name.setText(dataEntity.getName());
        // Appending an empty string turns the phone value into a String for setText.
        holder.phone.setText(dataEntity.getPhone() + "");
        holder.birthday.setText(dataEntity.getBirthday());
        holder.checkbox.setVisibility(View.VISIBLE);
        // A holder only ever shows this row (view type = position), so its box keeps the row's
        // check state across rebinds, matching the selection the listener holds.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listener.onMyItemClick("1", "add", id);
                } else {
                    listener.onMyItemClick("1", "remove", id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null first group counts as empty, but data itself must already be set.
        return data.getData1() != null ? data.getData1().size() : 0;
    }

    public void setData(BirthdayImportWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type stops holders from being shared between rows.
        return position;
    }
}
