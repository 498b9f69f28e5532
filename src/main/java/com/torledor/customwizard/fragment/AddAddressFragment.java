/*
 * Serves both adding and editing a delivery address, with the mode chosen by the "id" argument: an
 * empty id means add, any other value means edit. initData sets the title and button text, then
 * posts the user id and address id to the address endpoint and fills the form through addInitData.
 * The area picker fills the province, city and county fields, which must all be set before the
 * detailed-address search in SearchActivity can be opened. That search returns the text and
 * coordinates through onActivityResult. The top-right button checks the form and posts every field
 * to the same endpoint, handling the reply as an add or an edit according to id.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.SearchActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.AddAddressWrapper;
import com.torledor.customwizard.wrapper.AddressWrapper;
import com.torledor.customwizard.wrapper.EntityBackWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改收货地址
 */

public class AddAddressFragment extends BaseFragment {

    private EditText name, phone, personality;
    private RadioButton man, woman;
    private TextView area, address, s_address;
    /**
     * Set either by the area picker or by addInitData from server data; while any of them is null,
     * rel_addaddress refuses to open the detailed-address search.
     */
    private String province1, city1, county1;
    /**
     * Coordinates returned by SearchActivity; they stay null until a search result arrives and are
     * then sent as they are in the save request.
     */
    public String location;
    private AddressWrapper.DataEntity data;
    /**
     * Empty means add mode. The value decides the title, the button text and which response type
     * handles the save.
     */
    private String id = "";//收货地址id
    private RelativeLayout rel_addaddress;
    /**
     * Obtained in initData before the initial request shows it.
     */
    protected LoadingDialog mloadingDialog;
    @Override
    public int getLayout() {
        return R.layout.fragment_add_address;
    }

    @Override
    public void initView(View view) {
        name = (EditText) view.findViewById(R.id.name);
        man = (RadioButton) view.findViewById(R.id.man);
        woman = (RadioButton) view.findViewById(R.id.woman);
        area = (TextView) view.findViewById(R.id.area);
        phone = (EditText) view.findViewById(R.id.phone);
        address = (TextView) view.findViewById(R.id.address);
        s_address = (TextView) view.findViewById(R.id.s_address);
        // Every listener set here routes to onClick, which dispatches on the view id.
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
        area.setOnClickListener(this);
        personality = (EditText) view.findViewById(R.id.personality);
        rel_addaddress = view.findViewById(R.id.rel_addaddress);
        rel_addaddress.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        mloadingDialog= Util.getLoadingDialog();
        // getArguments() must not be null at this point. A missing "id" key falls back to "",
        // which selects add mode.
        id = bundle.getString("id", "");
        if (id.isEmpty() || id == null) {
            setTop("", "增加收货地址", "添加", 0);
        } else {
            setTop("", "修改收货地址", "保存", 0);
        }
        // Runs in add mode too, with an empty id; the reply may then carry no consignee, which
        // addInitData handles by filling only the personalised info.
        post_add_edit_address_before(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left://上一级
                // The "isFinish" argument decides whether going back closes the whole activity or
                // only pops this fragment off the back stack.
                if (getArguments().getBoolean("isFinish", false)) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.top_right://添加
                post_add_edit_address();
                break;
            case R.id.area://所在区域
                show_address_picker();
                break;
            case R.id.rel_addaddress://选择详细地址
                // All three area parts are required; for example, picking A, B and C sends "A-B-C"
                // as the "area" extra to the search screen.
                if (province1 == null || city1 == null || county1 == null) {
                    Toast.makeText(getActivity(), "请输入区域", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("area",province1+"-"+city1+"-"+county1);
                    // Request code 1. onActivityResult does not check the request code; it looks
                    // only at the result code.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the detailed address untouched. Result code 10 supplies both text
        // and location. Any other code clears the text but keeps the previous location.
        if (data!=null){
            if (resultCode == 10) {
                s_address.setText(data.getStringExtra("text"));
                location = data.getStringExtra("location");
            } else {
                s_address.setText("");
            }
        }

    }
    /**
     * 选择器
     */
    private void show_address_picker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();

        // Reads the city.json asset as text, parses it with fastjson into Province objects and
        // hands the list to the picker.
        String json = AppUtil.readText(mActivity, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));

        AddressPicker picker = new AddressPicker(mActivity, data);

        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                // Stores each name separately for the search extra, then shows them joined with
                // "-".
                province1 = province.getAreaName().toString();
                city1 = city.getAreaName().toString();
                county1 = county.getAreaName().toString();
                area.setText(province1 + "-" + city1 + "-" + county1);
            }
        });
        picker.show();
    }

    /**
     * 添加地址Post方法
     */
    private void post_add_edit_address(){
        // The login object comes from ShpfUtil. Without it, nothing is sent: the user sees a
        // prompt and LoginActivity opens.
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData == null) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            String consignee = name.getText().toString();   //收货人姓名
            String area1 = area.getText().toString();       //区域
            String phone_mob = phone.getText().toString();  //手机号码
            String address1 = address.getText().toString();
            String s_address1 = s_address.getText().toString();

            // Checks run in order (contact, area, detailed address, phone) and stop at the first
            // failure with a single toast; only when all pass is a request built.
            if (consignee.equals("")) {
                Toast.makeText(mActivity, "请填写联系人", Toast.LENGTH_SHORT).show();
            } else if (area1.equals("")) {
                Toast.makeText(mActivity, "请选择区域", Toast.LENGTH_SHORT).show();
            } else if (s_address1.equals("")) {
                Toast.makeText(mActivity, "请填写详细地址", Toast.LENGTH_SHORT).show();
            } else if (!AppUtil.isPhone(phone_mob)) {
                Toast.makeText(mActivity, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("user_id", loginData.getUserinfo().getId());
                    json.put("id", id);                                 //收货地址id
                    json.put("consignee", consignee);                   //收货人姓名
                    // Sends 2 when woman is checked and 1 otherwise; addInitData reads 1 back as
                    // man.
                    json.put("gender", woman.isChecked() ? 2 : 1);      //性别
                    json.put("area", area.getText());                   //区域
                    json.put("phone_mob", phone_mob);                   //手机号码
                    json.put("address", address1);
                    json.put("s_address", s_address1);                  //详细地址
                    // If no search result ever arrived, location is null, and org.json's put with
                    // a null value leaves the key out of the body.
                    json.put("location", location);                     //地址坐标
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Add and edit send the same request; the only difference is whether the id field
                // is empty.
                RequestCall requestCall = OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=editaddress").
                        content(json.toString()).build();
                // The add reply is parsed as AddAddressWrapper. On state 1 the screen closes the
                // same way the back button does, honouring isFinish.
                if (id.equals("")) {
                    requestCall.execute(new Callback<AddAddressWrapper>() {
                        @Override
                        public AddAddressWrapper parseNetworkResponse(Response response) throws IOException {
                            return new Gson().fromJson(response.body().string(), AddAddressWrapper.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(AddAddressWrapper response) {
                            // A state other than 1 produces no message and leaves the form open.
                            if (response.getState() == 1) {
                                if (getArguments().getBoolean("isFinish", false)) {
                                    mActivity.finish();
                                } else {
                                    mActivity.getSupportFragmentManager().popBackStack();
                                }
                                Toast.makeText(mActivity, "成功添加", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // The edit reply is parsed as EntityBackWrapper. On success it always pops the
                    // back stack, without checking isFinish.
                    requestCall.execute(new Callback<EntityBackWrapper>() {
                        @Override
                        public EntityBackWrapper parseNetworkResponse(Response response) throws IOException {
                            return new Gson().fromJson(response.body().string(), EntityBackWrapper.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(EntityBackWrapper response) {
                            if (response.getState() == 1) {
                                mActivity.getSupportFragmentManager().popBackStack();
                                Toast.makeText(mActivity, "修改成功！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    }

    //收货地址初始
    private void post_add_edit_address_before(String id) {
        // Uses the same login check as saving; without a login the form stays empty.
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData == null) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", loginData.getUserinfo().getId());
                json.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Same endpoint as the save request, but the body carries only user_id and id, so the
            // reply is used as the current record.
            RequestCall requestCall = OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=editaddress").
                    content(json.toString()).build();
            // Shown before the request starts; onResponse dismisses it whatever the state.
            Util.showMyLoadingDialog(mloadingDialog,getActivity());
            requestCall.execute(new Callback<AddAddressWrapper>() {
                @Override
                public AddAddressWrapper parseNetworkResponse(Response response) throws IOException {
                    return new Gson().fromJson(response.body().string(), AddAddressWrapper.class);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Util.dissMyLoadingDialog(Util.getLoadingDialog());
                }

                @Override
                public void onResponse(AddAddressWrapper response) {
                    Util.dissMyLoadingDialog(mloadingDialog);
                    if (response.getState() == 1) {
                        // Only state 1 fills the form; otherwise the fields stay as the layout
                        // left them.
                        addInitData(response.getData());
                    }
                }
            });
        }
    }

    //收货地址初始化
    private void addInitData(AddAddressWrapper.DataEntity response) {
        // A null consignee is taken to mean there is no stored address yet, so only the
        // personalised info is shown.
        if (response.getConsignee()!=null){
            name.setText(response.getConsignee());//收货人姓名

            // A gender of 1 checks man; any other value checks woman.
            if (response.getGender() == 1) {
                man.setChecked(true);
            } else {
                woman.setChecked(true);
            }
            area.setText(response.getArea());               //区域
            phone.setText(response.getPhone_mob());         //手机号码
            personality.setText(response.getUstyle());      //个性化信息
            s_address.setText(response.getS_address());    //详细地址
            address.setText(response.getAddress());

            // Restoring the three parts lets the detailed-address search open without picking the
            // area again.
            province1 = response.getS_province();           //省
            city1 = response.getS_city();                   //市
            county1 = response.getS_county();               //县/区
        }else {
            personality.setText(response.getUstyle());      //个性化信息
        }
    }

}
