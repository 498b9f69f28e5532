/*
 * Edits a friend's birthday record: name, phone, gender and a Gregorian or lunar date. A single
 * request method both loads and saves, and `calendar` decides which. While it is 0 only the user
 * and friend ids are posted, and the reply fills the form. Once a date has been picked, or loaded
 * data has set it, the form values are posted as well, and success pops this fragment. The date
 * picker reports through onCallBack, which sets `calendar` and y/m/d for the next save.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.dialog.DatePickerDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.view.GregorianLunarCalendarView;
import com.torledor.customwizard.wrapper.BirthdayEditWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayStatusFragment extends BaseFragment {

   /**
    * 0 means nothing loaded or picked yet, so the request acts as a fetch; 1 is Gregorian and 2 is
    * lunar. The value is sent as "calendar".
    */
   private int calendar = 0;
   /**
    * Date parts sent on save. For Gregorian picks the month is 1-based because 1 is added to
    * Calendar.MONTH.
    */
   private int y , m , d;

   /**
    * Taken from the arguments; it is empty when the key is absent, and stays null when there are
    * no arguments.
    */
   private String friend_id;

   private TextView tv_name ,tv_phone, tv_birthday;
   private RadioButton radio_man, radio_woman;

   @Override
   public int getLayout() {
       return R.layout.fragment_add_birthday;
   }

   @Override
   public void initView(View view) {

       top_title.setText("修改生日");
       top_left.setOnClickListener(this);

       tv_name = (TextView) view.findViewById(R.id.name);
       radio_man = (RadioButton) view.findViewById(R.id.radio_man);
       radio_woman = (RadioButton) view.findViewById(R.id.radio_woman);
       tv_birthday = (TextView) view.findViewById(R.id.birthday);
       tv_phone = (TextView) view.findViewById(R.id.phone);

       view.findViewById(R.id.btn).setOnClickListener(this);
       tv_birthday.setOnClickListener(this);

       datePickerDialog = new DatePickerDialog();
       // Registers this fragment so that dates picked in the dialog arrive in onCallBack.
       datePickerDialog.setMyCallBack(this);

   }

   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case R.id.top_left:
               mActivity.getSupportFragmentManager().popBackStack();
               break;
           case R.id.birthday:
               showDatePickerDialog();
               break;
           case R.id.btn:
               post_contact_edit();
               break;
           default:
       }
   }

   @Override
   public void onCallBack(String jump, Object data) {

       // Assumes the picker always passes a CalendarData.
       GregorianLunarCalendarView.CalendarData calendarData = (GregorianLunarCalendarView.CalendarData) data;

       // "G" means Gregorian and any other key is read as lunar. Example: picking 5 March 1990
       // gives Calendar.MONTH 2, so m is 3 and the text is "1990-3-5".
       if (jump.equals("G")) {
           calendar = 1;
           y = calendarData.getCalendar().get(Calendar.YEAR);
           m = calendarData.getCalendar().get(Calendar.MONTH) + 1;
           d = calendarData.getCalendar().get(Calendar.DATE);
       } else {
           // lunar year, month and day fields
           calendar = 2;
           y = calendarData.getCalendar().get(GregorianLunarCalendarView.ChineseCalendar.CHINESE_YEAR);
           m = calendarData.getCalendar().get(GregorianLunarCalendarView.ChineseCalendar.CHINESE_MONTH);
           d = calendarData.getCalendar().get(GregorianLunarCalendarView.ChineseCalendar.CHINESE_DATE);
       }
       // Parts are joined without zero padding.
       tv_birthday.setText(y+"-"+m+"-"+d);
   }

   @Override
   public void initData() {
       Bundle bundle = getArguments();
       // Without arguments no initial fetch happens.
       if (bundle != null) {
           friend_id = bundle.getString("friend_id", "");
           post_contact_edit();
       }
   }

   private void post_contact_edit() {
       JSONObject json = new JSONObject();
       try {
           json.put("user_id",AppUtil.getUserId())
           .put("friend_id",friend_id);
           // A nonzero calendar turns the request into a save that carries the form.
           if (calendar != 0) {
               json
                       .put("name",tv_name.getText().toString())
                       .put("phone",tv_phone.getText().toString());
               // Gender stays 0 when neither button is checked; the woman check runs last, so it
               // decides the value if both are checked.
               int gender = 0;
               if (radio_man.isChecked()) {
                   gender = 1;
               }
               if (radio_woman.isChecked()) {
                   gender = 2;
               }
               json.put("gender",gender);
               json.put("calendar",calendar)
                       .put("y",y)
                       .put("m",m)
                       .put("d",d);
           }
       } catch (JSONException e) {
           e.printStackTrace();
           return;
       }
       Log.e("json",json.toString());

       OkHttpUtils.postString()
               .url("http://api.shop.example/index.php?g=app2016&m=user&a=my_friend_view")
               .content(json.toString())
               .build()
               .execute(new Callback<BirthdayEditWrapper>() {
                   @Override
                   public BirthdayEditWrapper parseNetworkResponse(Response response) throws IOException {
                       return new Gson().fromJson(response.body().string(),BirthdayEditWrapper.class);
                   }

                   @Override
                   public void onError(Call call, Exception e) {

                   }

                   @Override
                   public void onResponse(BirthdayEditWrapper response) {
                       if (response.getState() == 1) {
                           // Reads `calendar` when the reply arrives, not its value when the
                           // request was sent.
                           if (calendar == 0) {
                               setData(response);
                           } else {
                               Toast.makeText(mActivity,"修改成功",Toast.LENGTH_SHORT).show();
                               mActivity.getSupportFragmentManager().popBackStack();
                           }
                       }
                   }
               });
   }

   private void setData(BirthdayEditWrapper response) {
       // After loading, `calendar` takes the stored value, so the next button press posts the full
       // form as a save.
       calendar = response.getData().getCalendar();
       tv_name.setText(response.getData().getName());
       String gender = response.getData().getGender();
       // Only "1" and "2" check a button; any other value leaves both unchecked.
       radio_man.setChecked(gender.equals("1"));
       radio_woman.setChecked(gender.equals("2"));
       // An empty stored birthday leaves the field's layout text in place.
       if (!response.getData().getBirthday().equals("")) {
           tv_birthday.setText(response.getData().getBirthday());
       }
       tv_phone.setText(response.getData().getPhone());

       int calendar = response.getData().getCalendar();
       y = response.getData().getY();
       m = response.getData().getM();
       d = response.getData().getD();
       // Seeds the picker with the stored date; the last argument is true only for calendar 1, the
       // Gregorian type.
       datePickerDialog.setBirthday(response.getData().getY(),
               response.getData().getM(),
               response.getData().getD(),
               calendar == 1 ? true : false);
   }


}
