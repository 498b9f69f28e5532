/*
 * Shows a phone and password login form inside LoginActivity and sends it to the server. initView
 * wires the login button and the top bar's cancel and register actions to onClick, and onResume
 * fills the fields from the activity when it holds a password. post_login checks the input
 * locally, posts it as JSON with the password run through AppUtil.getMD5, and shows a loading
 * dialog until the async callback answers. On state 1 the response is saved under "login" and the
 * MyCallBack given to setBaseInterface receives 0, so that callback must be set before a login can
 * succeed.
 */
package com.torledor.customwizard.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private Button btn_login;
    private EditText et_password;
    /**
     * Request body reused across attempts; it is cleared before each login so no keys from an
     * earlier attempt are sent.
     */
    private HashMap<String,String> params=new HashMap<>();
    /**
     * Receives 0 after a successful login; it is set only through setBaseInterface.
     */
    private MyCallBack anInterface;
    private LoadingDialog mloadingDialog;
    private EditText et_phone;

    @Override
    public int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view) {
        et_phone = (EditText)view.findViewById(R.id.et_phone);
        et_password= (EditText) view.findViewById(R.id.et_password);
        btn_login= (Button) view.findViewById(R.id.btn_logins);
        btn_login.setOnClickListener(this);
        // The listeners below rely on top_left and top_right from the base class, so this call has
        // to come before them.
        setTop("取消","登录","注册",16);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is LoginActivity; only the password being non-null decides
        // whether both fields are filled.
        LoginActivity activity= (LoginActivity) getActivity();
        if(activity.getPassword()!=null){
            et_phone.setText(activity.getPhone());
            et_password.setText(activity.getPassword());
        }
    }

    public void post_login(){
        mloadingDialog = Util.getLoadingDialog();
        String phone=et_phone.getText().toString().trim();
        String password=et_password.getText().toString().trim();
        // Phone format is checked first, then password length, so each attempt shows at most one
        // toast. For example, a valid phone with password "abc" has length 3, which is under 6, so
        // only the length toast appears and no request is sent.
        if(!AppUtil.isPhone(phone)){
            Toast.makeText(getActivity(),"请输入正确的手机号喔！",Toast.LENGTH_SHORT).show();
        }else{
            if(password.length()<6){
                Toast.makeText(getActivity(),"密码最少6位喔！",Toast.LENGTH_SHORT).show();
            }else{
                params.clear();
                params.put("username",phone);
                // Gson turns the map into a JSON object with username and password keys.
                params.put("password", AppUtil.getMD5(password));
                Util.showMyLoadingDialog(mloadingDialog,getActivity());
                OkHttpUtils
                        .postString()
                                .url("https://www.service.example/index.php?g=app&m=user&a=login")
                                .content(new Gson().toJson(params))
                                .build()
                                .execute(new Callback<LoginWrapper>() {
                                    @Override
                                    public LoginWrapper parseNetworkResponse(Response response) throws IOException {
                                        // The body is read once as a string; the parsed wrapper is
                                        // what onResponse receives.
                                        String json=response.body().string();
                                        Log.e("json",""+json);
                                        Log.e("parseNetworkResponse","parseNetworkResponse");
                                        return new Gson().fromJson(json,LoginWrapper.class);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // On failure only the dialog is dismissed; the user sees
                                        // no message.
                                        Util.dissMyLoadingDialog(mloadingDialog);
                                        Log.e("onError","onError");
                                    }

                                    @Override
                                    public void onResponse(LoginWrapper response) {
                                        Util.dissMyLoadingDialog(mloadingDialog);
                                        Log.e("onResponse","onResponse");
                                        String msg;
                                        // State 1 means success: the whole wrapper is saved under
                                        // "login", which MainFragment.post_jpush reads back for
                                        // the user id. Both branches toast the server's contents
                                        // text.
                                        if(response.getState()==1){
                                            msg=response.getContents();
                                            ShpfUtil.setObject("login",response);
                                            anInterface.onCallBack(0);
                                        }else{
                                            msg=response.getContents();
                                        }
                                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                                    }
                                });
            }
        }
    }

    public void setBaseInterface(MyCallBack anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_logins://登录
                post_login();
                break;
            case R.id.top_left://取消
                getActivity().finish();
                break;
            case R.id.top_right://注册
                // Register replaces the content_login container and is added to the back stack, so
                // Back returns to this login form.
                FragmentManager manager=getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=manager.beginTransaction();
                fragmentTransaction.replace(R.id.content_login,new RegisterFragment(),"Register");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }

}
