/*
 * Caches the views of one order-submission row and turns taps on them into checkbox changes and
 * MyCallBack calls. The constructor finds the views and hands the address view to the fragment.
 * When oid is 0, it also makes the address row open AddressActivity for a result. bind must run
 * before any tap is handled, since it stores the callback and registers this holder as click and
 * checked-change listener. onClick maps row taps to checkbox toggles or callback calls, and
 * onCheckedChanged keeps checkbox_zhifubao, checkbox_weixin and checkbox_yu_e mutually exclusive
 * and reports each choice.
 */
package com.torledor.customwizard.holder;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.AddressActivity;
import com.torledor.customwizard.adapter.SubmitOrderAdapter;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;

public class SubmitOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView goods_name;
    public TextView price;
    public TextView msg;
    public ImageView img;
    public TextView quantity;
    public TextView store_name;
    public TextView time;
    public TextView send_time;
    public TextView address, send_msg, send_text;
    public TextView ship_fee;
    public TextView dis_info;
    public TextView service_time;
    public TextView vouchers_name;
    public TextView yu_e;

    public LinearLayout time_layout;
    public LinearLayout send_layout;
    public LinearLayout address_layout;
    public LinearLayout discount_layout;
    public LinearLayout vouchers_layout;
    public LinearLayout zhifubao_layout;
    public LinearLayout send_cost;
    public LinearLayout weixin_layout;
    public LinearLayout yu_e_layout;

    public CheckBox checkbox_youhui;
    public CheckBox checkbox_use_quan;
    public CheckBox checkbox_zhifubao;
    public CheckBox checkbox_weixin;
    public CheckBox checkbox_yu_e;
    public CheckBox default_address;
    /**
     * Set only by bind; the handlers dereference it without a check, and they can fire only after
     * bind, which registers them after storing it.
     */
    private MyCallBack myCallBack;

    /**
     * fragment is dereferenced only when the layout has an address view; mActivity is captured by
     * the address click listener and is the activity that receives the result.
     */
    public SubmitOrderHolder(View itemView, MyItemClickListener listener, final FragmentActivity mActivity,
                             final int address_add, final int oid,
                             SubmitOrderFragment fragment, SubmitOrderAdapter submitOrderAdapter) {
        super(itemView);
        goods_name = (TextView) itemView.findViewById(R.id.goods_name);
        price = (TextView) itemView.findViewById(R.id.price);
        msg = (TextView) itemView.findViewById(R.id.msg);
        img = (ImageView) itemView.findViewById(R.id.img);
        quantity = (TextView) itemView.findViewById(R.id.quantity);
        store_name = (TextView) itemView.findViewById(R.id.store_name);
        time = (TextView) itemView.findViewById(R.id.time);
        send_time = (TextView) itemView.findViewById(R.id.send_time);
        address = (TextView) itemView.findViewById(R.id.address);
        send_msg = (TextView) itemView.findViewById(R.id.send_msg);
        send_text = (TextView) itemView.findViewById(R.id.send_text);
        ship_fee = (TextView) itemView.findViewById(R.id.ship_fee);
        dis_info = (TextView) itemView.findViewById(R.id.dis_info);
        service_time = (TextView) itemView.findViewById(R.id.service_time);
        vouchers_name = (TextView) itemView.findViewById(R.id.vouchers_name);
        yu_e = (TextView) itemView.findViewById(R.id.yu_e);


        time_layout = (LinearLayout) itemView.findViewById(R.id.time_layout);
        send_layout = (LinearLayout) itemView.findViewById(R.id.send_layout);
        address_layout = (LinearLayout) itemView.findViewById(R.id.address_layout);
        discount_layout = (LinearLayout) itemView.findViewById(R.id.discount);
        vouchers_layout = (LinearLayout) itemView.findViewById(R.id.vouchers);

        zhifubao_layout = (LinearLayout) itemView.findViewById(R.id.zhifubao_layout);
        send_cost = (LinearLayout) itemView.findViewById(R.id.send_cost);
        weixin_layout = (LinearLayout) itemView.findViewById(R.id.weixin_layout);
        yu_e_layout = (LinearLayout) itemView.findViewById(R.id.yu_e_layout);

        checkbox_youhui = (CheckBox) itemView.findViewById(R.id.youhui);
        checkbox_use_quan = (CheckBox) itemView.findViewById(R.id.use_quan);
        checkbox_zhifubao = (CheckBox) itemView.findViewById(R.id.checkbox_zhifubao);
        checkbox_weixin = (CheckBox) itemView.findViewById(R.id.checkbox_weixin);
        checkbox_yu_e = (CheckBox) itemView.findViewById(R.id.checkbox_yu_e);



        // This hands the address view to the fragment for later updates. Only a row whose layout
        // has the address view sets the field, so rows built later do not clear it.
        if (address != null) {
            fragment.address_change = address;
        }

        if (address_layout != null) {
            // Only when oid is 0 does the address row get a click action; for any other oid, taps
            // on it do nothing here.
            if (oid == 0) {
                address_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AddressActivity.class);
                        // The extra is true only when address_add is exactly 1, so 0 and 2 both
                        // send false.
                        intent.putExtra("add", (address_add == 1) ? true : false);

                        // Request code 11 marks this launch when the result comes back to
                        // mActivity's onActivityResult.
                        mActivity.startActivityForResult(intent, 11);
                    }
                });
            }
        }


    }

    /**
     * None of the views used here is null-checked, so a row layout without, for example,
     * zhifubao_layout throws NullPointerException. Storing the callback first keeps the handlers
     * from ever seeing it null.
     */
    public void bind(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
        this.zhifubao_layout.setOnClickListener(this);
        this.checkbox_zhifubao.isChecked();
        this.checkbox_weixin.isChecked();
        this.checkbox_yu_e.isChecked();

        this.zhifubao_layout.setOnClickListener(this);
        this.weixin_layout.setOnClickListener(this);
        this.yu_e_layout.setOnClickListener(this);
        this.discount_layout.setOnClickListener(this);


        // Registering a listener does not fire it for the current state, so an already-checked box
        // sends nothing until it changes.
        this.checkbox_zhifubao.setOnCheckedChangeListener(this);
        this.checkbox_weixin.setOnCheckedChangeListener(this);
        this.checkbox_yu_e.setOnCheckedChangeListener(this);
        this.checkbox_youhui.setOnCheckedChangeListener(this);
        this.checkbox_use_quan.setOnCheckedChangeListener(this);
        vouchers_name.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a payment layout only flips its checkbox; the change then reaches
            // onCheckedChanged, which does the callback work.
            case R.id.zhifubao_layout:
                this.checkbox_zhifubao.setChecked((this.checkbox_zhifubao.isChecked()) ? false : true);
                break;
            case R.id.weixin_layout:
                this.checkbox_weixin.setChecked((this.checkbox_weixin.isChecked()) ? false : true);
                break;
            case R.id.yu_e_layout:
                this.checkbox_yu_e.setChecked((this.checkbox_yu_e.isChecked()) ? false : true);
                break;
            case R.id.discount:
                // Example: a tap while youhui is unchecked only checks it, and onCheckedChanged
                // then clears use_quan and sends "10"; a tap while it is already checked sends
                // "12" with dis_info instead.
                if (this.checkbox_youhui.isChecked()) {
                    this.myCallBack.onCallBack("12", dis_info, null);
                } else {
                    this.checkbox_youhui.setChecked(true);
                }

                break;
            case R.id.vouchers_name:
                // The callback gets "13" first; setChecked(true) then fires onCheckedChanged with
                // "11" only if use_quan was unchecked, because an unchanged state raises no event.
                this.myCallBack.onCallBack("13", vouchers_name, null);
                this.checkbox_use_quan.setChecked(true);
                break;
            case R.id.use_quan:
                if (this.checkbox_use_quan.isChecked()) {
                    this.checkbox_use_quan.setChecked(false);
                    this.myCallBack.onCallBack("11", vouchers_name, false);
                } else {
                    this.checkbox_use_quan.setChecked(true);
                    this.myCallBack.onCallBack("11", vouchers_name, true);
                }

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events go to the else branch, which reacts only to use_quan, so a payment box
        // cleared here sends no callback.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.checkbox_zhifubao:
                    // Example: with weixin checked, checking zhifubao unchecks weixin (its false
                    // event is ignored below), leaves yu_e alone if it is already unchecked, then
                    // sends 1; the other two payment cases follow the same pattern with 2 and 4.
                    this.checkbox_weixin.setChecked(false);
                    this.checkbox_yu_e.setChecked(false);

                    this.myCallBack.onCallBack(1);
                    break;
                case R.id.checkbox_weixin:
                    this.checkbox_zhifubao.setChecked(false);
                    this.checkbox_yu_e.setChecked(false);

                    this.myCallBack.onCallBack(2);

                    break;
                case R.id.youhui:
                    // If use_quan was checked, clearing it fires the else branch and sends "11"
                    // with false before "10" goes out.
                    this.checkbox_use_quan.setChecked(false);
                    this.myCallBack.onCallBack("10", dis_info);
                    break;
                case R.id.use_quan:
                    // Checking use_quan does not clear youhui, so the exclusion between these two
                    // runs one way only.
                    this.myCallBack.onCallBack("11", vouchers_name,true);
                    break;
                case R.id.checkbox_yu_e:
                    this.checkbox_zhifubao.setChecked(false);
                    this.checkbox_weixin.setChecked(false);

                    this.myCallBack.onCallBack(4);
                    break;
            }
        } else {
            switch (buttonView.getId()){
                case R.id.use_quan:
                    this.myCallBack.onCallBack("11",vouchers_name,false);
                    break;
            }
        }
    }
}
