/*
 * Lists the entries of either getV_list or getDiscount_list from a SubmitOrderWrapper, chosen by
 * jump, and keeps the rows' checkboxes to a single choice. setData supplies both values and
 * redraws, and each holder's bind renders its row from the same wrapper, jump and position.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.SelectDiscountHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;

public class SelectDiscountAdapter extends RecyclerView.Adapter<SelectDiscountHolder> {

    private SubmitOrderWrapper data;
    private FragmentActivity mActivity;
    /**
     * The checkbox checked last. Checking another one unchecks this one and takes its place. That
     * programmatic uncheck fires this box's listener with false, which changes nothing.
     */
    private CheckBox youhui;
    private String jump;
    private MyItemClickListener listener;

    public SelectDiscountAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectDiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_select_discount,parent, false);

        return new SelectDiscountHolder(convertView, listener);
    }

    @Override
    public void onBindViewHolder(SelectDiscountHolder holder, int position) {
        holder.bind(data,jump,position);

        holder.dis_info.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (youhui != null) {
                        youhui.setChecked(false);
                    }
                    youhui = (CheckBox) buttonView;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data == null){
            return 0;
        }else {
            // jump "4" counts from getV_list and any other value from getDiscount_list, so jump
            // must be set together with the data.
            return jump.equals("4")?data.getV_list().size():data.getDiscount_list().size();
        }
    }

    public void setData(SubmitOrderWrapper data, String jump) {
        this.data = data;
        this.jump = jump;
        notifyDataSetChanged();
    }

    /**
     * Each position is its own view type.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
