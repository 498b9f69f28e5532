/*
 * Shows and edits the logged-in user's profile. On creation it posts the user id to the profile
 * endpoint through post_shop(0), and the returned MineDataWrapper fills the form. The change
 * button calls post_shop(1), which sends the edited fields to the same endpoint and only shows a
 * toast on success. The birthday is picked in a custom date dialog, and the chosen year, month and
 * day are kept in s_year, s_month and s_day so the next opening starts on the last choice.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MineDataWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.GregorianCalendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDataActivity extends Activity {
    private TextView birthday;
    private TextView user_phone;
    private EditText user_name;
    private EditText user_age;
    private EditText ustyle;
    private RadioButton radio_man;
    private RadioButton radio_woman;
    /**
     * Last date chosen in the picker, seeded with today's date in onCreate; s_month is zero-based,
     * as Calendar and DatePicker return it.
     */
    private int s_year;
    private int s_month;
    private int s_day;
    private int s_hour;
    private int s_minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        TextView top_title= (TextView) findViewById(R.id.top_title);
        top_title.setText("我的资料");
        user_phone= (TextView) findViewById(R.id.user_phone);
        user_name= (EditText) findViewById(R.id.user_name);
        user_age= (EditText) findViewById(R.id.user_age);
        birthday= (TextView) findViewById(R.id.birthday);
        radio_man= (RadioButton) findViewById(R.id.radio_man);
        radio_woman= (RadioButton) findViewById(R.id.radio_woman);
        ustyle= (EditText) findViewById(R.id.ustyle);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                post_shop(1);
            }
        });
        //发送post
        post_shop(0);
        //时间
        Calendar ca = GregorianCalendar .getInstance();
        // These fields only set where the dialog starts: a birthday loaded later by setData
        // appears in the text view but does not move the picker's starting date.
        s_year=ca.get(Calendar.YEAR);
        s_month=ca.get(Calendar.MONTH);
        s_day=ca.get(Calendar.DAY_OF_MONTH);
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = showDateDialogWithCustom(MineDataActivity.this);
                final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
                // Passing null as the change listener means the fields change only when OK is
                // pressed, so cancel keeps the previous date and text.
                datePicker.init(s_year, s_month, s_day, null);
                GregorianCalendar.getInstance();
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        s_year = datePicker.getYear();
                        s_month = datePicker.getMonth();
                        s_day = datePicker.getDayOfMonth();
                        // DatePicker months start at 0, so one is added for display. Picking 5
                        // March 1990 gives s_month 2 and the text "1990-3-5", with no zero
                        // padding.
                        birthday.setText(s_year+"-"+(s_month+1)+"-"+s_day);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 显示自定义日期对话框
     *
     * @param context
     * @return
     */
    public static Dialog showDateDialogWithCustom(Context context) {
        // Returns null when the context is an Activity that is already finishing. Any other
        // context, including one that is not an Activity, gets a new dialog with the date layout
        // and ActivityDialogTheme.
        Dialog dialog = null;
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog = new Dialog(context, R.style.ActivityDialogTheme);
            dialog.setContentView(R.layout.view_date_dialog);
        }
        return dialog;
    }
    /**
     * Sends a profile request: type 1 submits the edited fields, and any other value only asks for
     * the stored profile. Nothing is sent when AppUtil reports that no user is logged in.
     */
    public void post_shop(final int type){
        JSONObject mJsonObject = new JSONObject();
        try {
            if (!AppUtil.getIsLogin(this)) {
                return;
            }
            // user_id goes into every request. If a put throws, the trace is printed and the
            // request is still sent with whatever was added before the failure.
            mJsonObject.put("user_id", AppUtil.getUserId());
            if (1==type){
                mJsonObject.put("username", user_phone.getText().toString());
                mJsonObject.put("niname", user_name.getText().toString());
                mJsonObject.put("age", user_age.getText().toString());
                // Gender is sent as 2 when the woman button is checked and 1 otherwise, so with
                // neither button checked the value sent is 1.
                int gender=1;
                if (radio_woman.isChecked()){
                    gender=2;
                }
                mJsonObject.put("gender",gender );
                mJsonObject.put("birthday",birthday.getText().toString() );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://api.example/index.php?g=app2016&m=user&a=basic")
                .content(mJsonObject.toString()).build()
                .execute(new Callback<MineDataWrapper>() {
                    @Override
                    public MineDataWrapper parseNetworkResponse(
                            Response response) throws Exception {
                        // Runs before onResponse: the body is read as a string and mapped by Gson
                        // onto MineDataWrapper, and onResponse then acts only when its state is 1.
                        String result = response.body().string();
                        MineDataWrapper wrapper = new Gson().fromJson(result, MineDataWrapper.class);
                        return wrapper;
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(MineDataWrapper response) {
                        if(response.getState()==1) {
                          // A successful reply to the load request fills the form, while a
                          // successful reply to an update only confirms with a toast and leaves
                          // the fields as typed.
                          if (1!=type){
                              setData(response);
                          }else{
                              Toast.makeText(MineDataActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                          }
                        }
                    }
                });
    }

    private void setData(MineDataWrapper response) {
        user_phone.setText(response.getData().getUsername());
        user_name.setText(response.getData().getNiname());
        user_age.setText(response.getData().getAge());
        birthday.setText(response.getData().getBirthday());
        ustyle.setText(response.getData().getUstyle());
        // A null gender leaves both radio buttons as they were. "2" checks woman, "1" checks man,
        // and any other value unchecks both.
        if (response.getData().getGender()!=null){
            radio_woman.setChecked(response.getData().getGender().equals("2"));
            radio_man.setChecked(response.getData().getGender().equals("1"));
        }
    }
}
