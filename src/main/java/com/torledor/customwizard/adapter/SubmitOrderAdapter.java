/*
 * Shows an order-confirmation screen as one RecyclerView list: a header row with store, address
 * and delivery time, one row per cart entry, and a footer with shipping text, discount, voucher
 * and balance. Each position is its own view type, so layout and binding are both chosen by
 * comparing the position with the cart size. Header binding keeps references to its time and
 * message views so the getters and the time dialog can use them later, and ship_name carries the
 * chosen time across rebinds. Footer binding preselects a voucher and writes its id into the
 * fragment's vouchers_id. setData must run before any row appears, because getItemCount returns 0
 * while data is null.
 */
package com.torledor.customwizard.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.fragment.AddAddressFragment;
import com.torledor.customwizard.fragment.AddressFragment;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.holder.SubmitOrderHolder;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.AddressWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderHolder> {

    private final FragmentActivity mActivity;
    /**
     * Set by setData; the row count and each view-type decision come from its cart size.
     */
    public SubmitOrderWrapper data;
    public int id;
    public String new_address;
    /**
     * When 1, the header address gets the R.color.pay colour and its layout stops taking clicks;
     * any other value uses R.color.txt_titlebar_red.
     */
    private int isWeixin;
    private MyItemClickListener listener;
    MyCallBack myCallBack;
    /**
     * Index into the voucher list of the voucher picked when the footer is bound.
     */
    public int posision_quan;
    /**
     * Receives the result of the schedule page (request code 11) and the chosen voucher id.
     */
    private SubmitOrderFragment fragment;
    public void setMyCallBack(MyCallBack myCallBack){
        this.myCallBack=myCallBack;
    }
    public void setFragment(SubmitOrderFragment fragment){
        this.fragment=fragment;
    }
    /**
     * Header time view kept from the last header bind so the time dialog's OK handler can write
     * into it.
     */
    public TextView send_time_adapter;

    public MyItemClickListener getListener() {
        return listener;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * send_text and send_msg stay null until the header row is bound, so getSendText and getMSG
     * need the header bound first.
     */
    public TextView send_text;
    private TextView send_msg;
    /**
     * Chosen delivery time text; an empty string means none, and a non-empty value is written back
     * into the header on every header bind.
     */
    private String ship_name="";
    public String getShipName(){
        return ship_name;
    }
    /**
     * The new value appears at the next header bind, because only binding copies it into the view.
     */
    public void setShip_name(String ship_name){
        this.ship_name=ship_name;
    }
    public String getMSG(){
        return send_msg.getText().toString();
    }

    public String getSendText(){
        return send_text.getText().toString();
    }
    public SubmitOrderAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public SubmitOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals position: with two cart entries, type 0 inflates the head layout, types
        // 1 and 2 the item layout, and type 3 the foot layout.
        View view = null;
        LayoutInflater lif = LayoutInflater.from(mActivity);
        if (viewType == 0) {
            view = lif.inflate(R.layout.item_list_submit_head, parent, false);
        } else if(viewType <= data.getCart().size()){
            view = lif.inflate(R.layout.item_list_submit, parent, false);
        }else {
            view = lif.inflate(R.layout.item_list_submit_foot, parent, false);
        }

        // Every holder, whatever its row, gets the same address flag, order id, fragment and this
        // adapter.
        return new SubmitOrderHolder(view,listener,mActivity,data.getAddress_add(),data.getOid(),fragment,this);
    }

    @Override
    public void onBindViewHolder(SubmitOrderHolder holder, int position) {
        if (position == 0) {
            // Captured here because showDate and the ship_name restore below write to this view
            // outside binding.
            this.send_time_adapter=holder.send_time;
            holder.send_time.setText(data.getLable_to());
            holder.service_time.setText(data.getLable_time());
            holder.store_name.setText(data.getStore().getStore_name());
            if(isWeixin==1){
                holder.address.setText(data.getAddress_text());
                holder.address.setTextColor(mActivity.getResources().getColor(R.color.pay));
                holder.address_layout.setClickable(false);
            }else {
                holder.address.setText(data.getAddress_text());
                holder.address.setTextColor(mActivity.getResources().getColor(R.color.txt_titlebar_red));
            }
            holder.time_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getGoods_type must be non-null here; "fingernail" orders pick a time on a
                    // web schedule page opened through the fragment with request code 11, and all
                    // other types use the native date and time dialog.
                    if(data.getGoods_type().equals("fingernail")){

                        Intent intent=new Intent(mActivity, MyWebViewActivity.class);
                        intent.putExtra("url","http://shop.example/index.php?g=weixin2016&m=item&a=app_schedule&store_id="+data.getStore().getStore_id());
                        intent.putExtra("title","选择预约时间");
                        fragment.startActivityForResult(intent,11);
                    }else {
                        showDate(send_time_adapter);
                    }
                }
            });
            // Restores a chosen time after the header row is rebound, since the setText calls
            // above reset it to the label.
            if(!ship_name.equals("")){
                send_time_adapter.setText(ship_name);
            }
            // Only "cake" orders show the send layout; other types leave its visibility as the
            // layout defines it.
            if(data.getGoods_type().equals("cake")){
                holder.send_layout.setVisibility(View.VISIBLE);
            }
            this.send_text=holder.send_text;
            this.send_msg=holder.send_msg;
        } else if(position <= data.getCart().size()){
            // Minus one because the header takes position 0, so position 1 binds cart entry 0.
            SubmitOrderWrapper.CartEntity dataEntity = data.getCart().get(position-1);
            holder.goods_name.setText(dataEntity.getGoods_name());
            holder.price.setText("￥"+dataEntity.getPrice());
            holder.quantity.setText("x"+dataEntity.getQuantity());
            holder.msg.setText(dataEntity.getMsg());
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            // Image loads through the shared ImageLoader singleton with the app's normal display
            // options.
            ImageLoader.getInstance().displayImage(dataEntity.getImg(),holder.img,options);
        }else {
            // With null or empty shipping text, send_cost keeps its visibility from the layout.
            if(data.getShip_text()==null||data.getShip_text().equals("")){

            } else {
                holder.send_cost.setVisibility(View.VISIBLE);
            }

            // Null shipping text becomes "" because Html.fromHtml is given the text directly.
            holder.ship_fee.setText(Html.fromHtml(data.getShip_text()==null?"":data.getShip_text()));
            // setTextSize with a plain float uses sp units.
            holder.ship_fee.setTextSize(13);
            // A null discount list hides the whole discount row; otherwise only the title with a "
            // >" suffix is shown.
            if(data.getDiscount_list()==null){
                holder.discount_layout.setVisibility(View.GONE);
            }else {
                holder.dis_info.setText(data.getDis_title()+" >");
            }
            if(data.getV_list()==null){
                holder.vouchers_layout.setVisibility(View.GONE);
            }else if(data.getV_list().size()==1){
                // Shown as name/(￥price); the id string goes through Integer.valueOf, so a
                // non-numeric id throws NumberFormatException.
                holder.vouchers_name.setText(data.getV_list().get(0).getName()+"/(￥"+data.getV_list().get(0).getPrice()+")");
                posision_quan=0;
                fragment.vouchers_id=Integer.valueOf(data.getV_list().get(0).getId());
            }else {
                String price="";
                String name="";
                // preselect the voucher with the highest price
                int best=-1;
                // Keeps the highest price, parsed as doubles; because of >=, a tie goes to the
                // later entry, so prices "5", "10", "10" select index 2.
                for (int i=0;i<data.getV_list().size();i++){
                    if(best<0||Double.valueOf(data.getV_list().get(i).getPrice())>=Double.valueOf(data.getV_list().get(best).getPrice())){
                        best=i;
                    }
                }
                // An empty voucher list reaches this branch too: best stays -1, vouchers_id and
                // posision_quan keep their old values, and the text reads "/(￥) ".
                if(best>=0){
                    price=data.getV_list().get(best).getPrice();
                    name=data.getV_list().get(best).getName();
                    posision_quan=best;
                    fragment.vouchers_id=Integer.valueOf(data.getV_list().get(posision_quan).getId());
                }
                holder.vouchers_name.setText(name+"/(￥"+price+") ");
            }
            // getYu_e must be non-null; an empty string hides the balance row.
            if(data.getYu_e().equals("")){
                holder.yu_e_layout.setVisibility(View.GONE);
            }else {
                holder.yu_e.setText(data.getYu_e());
            }

            // Passes the callback given to setMyCallBack on to the footer holder.
            holder.bind(myCallBack);
        }
    }
    /**
     * Shared by showDate and its OK listener; they hold the picker values while the time string is
     * built.
     */
    private int s_year, s_month, s_day, s_hour,s_minute;
    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer.
        return data == null ? 0 : (data.getCart().size() + 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are never reused
        // across positions, and onCreateViewHolder relies on this to pick the layout.
        return position;
    }

    /**
     * Replaces the whole order and rebinds all rows.
     */
    public void setData(SubmitOrderWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Rebinds all rows so the header address picks up the new colour and click state.
     */
    public void setIsWeixin(int isWeixins) {
        this.isWeixin = isWeixins;
        notifyDataSetChanged();
    }
    /**
     * Reads the stored "login" object; without one it shows a login prompt and opens
     * LoginActivity, otherwise it posts the user id and swaps R.id.content to an address screen.
     */
    private void post_getAddress() {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if(loginData == null) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        }else {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", loginData.getUserinfo().getId());
            } catch (JSONException e1) {
                e1.printStackTrace();
                // If the user id cannot go into the JSON, no request is sent.
                return;
            }
            OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=address").content(json.toString()).build().execute(new Callback<AddressWrapper>() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public AddressWrapper parseNetworkResponse(Response response) throws IOException {
                    return new Gson().fromJson(response.body().string(), AddressWrapper.class);
                }

                @Override
                public void onResponse(AddressWrapper response) {
                    if(response.getState() == 1) {
                        FragmentManager fm = mActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment f = null;
                        // records is compared as the string "0": no saved addresses opens
                        // AddAddressFragment, otherwise AddressFragment gets the response under
                        // "data".
                        if(response.getRecords().equals("0")) {
                            f = new AddAddressFragment();

                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", response);

                            f = new AddressFragment();
                            f.setArguments(bundle);
                        }
                        transaction.replace(R.id.content, f, "Address");
                        // Added to the back stack so Back returns to the order screen.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            });

        }

    }

    /**
     * Opens the date and time dialog on today's date and the current hour; on OK it formats the
     * choice, clamps it to now, and stores it in ship_name and tv.
     */
    private void showDate(final TextView tv) {
        final Dialog dialog = showDateDialogWithCustom(mActivity);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
        Calendar calendar = GregorianCalendar.getInstance();
        s_year = calendar.get(Calendar.YEAR);
        s_month = calendar.get(Calendar.MONTH);
        s_day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, the same as DatePicker, so s_month goes in unchanged.
        datePicker.init(s_year, s_month, s_day, null);
        timePicker.setIs24HourView(true);
        // Only the hour is preset; the minute stays at the picker's own value.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        Button cancel_btn = (Button) dialog.findViewById(R.id.btn_cancel);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button ok_btn = (Button) dialog.findViewById(R.id.btn_ok);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = "";
                String day = "";
                String hour = "";
                String minute = "";
                // The dialog closes first; its pickers can still be read afterwards.
                dialog.cancel();
                s_year = datePicker.getYear();
                s_month = datePicker.getMonth();
                s_day = datePicker.getDayOfMonth();
                s_hour = timePicker.getCurrentHour();
                s_minute = timePicker.getCurrentMinute();
                // Adds one to the zero-based month and pads each part to two digits: month index
                // 2, day 5, hour 9, minute 7 give "-03-05 09:07" after the year.
                if ((s_month + 1) < 10) {
                    month = "0" + (s_month + 1);
                } else {
                    month = "" + (s_month + 1);
                }
                if (s_day < 10) {
                    day = "0" + s_day;
                } else {
                    day = "" + s_day;
                }
                if (s_hour < 10) {
                    hour = "0" + s_hour;
                } else {
                    hour = "" + s_hour;
                }
                if (s_minute < 10) {
                    minute = "0" + s_minute;
                } else {
                    minute = "" + s_minute;
                }
                // Built to match the "yyyy-MM-dd HH:mm" pattern below, so the parse round-trips.
                ship_name = "" + s_year + "-" + month + "-" + day + " " + hour +":"+ minute;
                DateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // A time equal to now also counts as past, because only a strictly later time
                    // is kept.
                    Date dt1=df.parse(ship_name);
                    Date Dt2=new Date();
                    // a time in the past falls back to the current time
                    if(!(dt1.getTime()>Dt2.getTime())){
                        ship_name=df.format(Dt2);
                        tv.setText(ship_name);
                    }else {
                        tv.setText(ship_name);
                    }
                } catch (Exception e1) {
                    // On a parse failure tv is not updated, but ship_name already holds the built
                    // string.
                    e1.printStackTrace();
                }



            }
        });
        dialog.show();
    }

    /**
     * Returns null when the context is an Activity that is finishing; otherwise a dialog with the
     * ActivityDialogTheme style and the date-time layout, which holds the pickers and buttons that
     * showDate looks up.
     */
    public static Dialog showDateDialogWithCustom(Context context) {
        final Dialog dialog;

        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            dialog = null;
        } else {
            dialog = new Dialog(context, R.style.ActivityDialogTheme);
            dialog.setContentView(R.layout.view_date_time_dialog);        }
        return dialog;
    }
}
