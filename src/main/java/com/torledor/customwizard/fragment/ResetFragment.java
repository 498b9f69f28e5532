/*
 * Lets the user set a new password inside the login flow hosted by LoginActivity. post_reset
 * checks the two fields (6 to 20 characters after trimming, both equal). It then posts the
 * activity's phone number and the MD5 of the password as JSON. On state 1 it stores the plain
 * password on the activity and calls anInterface.onCallBack(3) so the activity can change
 * fragments. The host must be a LoginActivity, and setBaseInterface must be called before a
 * successful reply arrives.
 */
package com.torledor.customwizard.fragment;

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
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码Fragment
 */
public class ResetFragment extends BaseFragment implements View.OnClickListener {
    //接口回调
    private MyCallBack anInterface;

    private EditText et_password1;
    private EditText et_password2;

    private LoadingDialog mloadingDialog;

    private HashMap<String, String> params = new HashMap<String, String>();//用于组合请求参数

    /**
     * Required before a successful reset, because onResponse calls onCallBack on this field
     * without a null check.
     */
    public void setBaseInterface(MyCallBack anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_reset;
    }

    @Override
    public void initView(View view) {
        et_password1 = (EditText) view.findViewById(R.id.et_password1);
        et_password2 = (EditText) view.findViewById(R.id.et_password2);
        Button btn_validate = (Button) view.findViewById(R.id.btn_validate);

        btn_validate.setOnClickListener(this);
        setTop("登录", "重置密码", "", 0);
        //顶部back监听
        top_left.setOnClickListener(this);

    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fields are cleared on every resume, so returning to this page never shows a
        // previously typed password.
        et_password1.setText("");
        et_password2.setText("");
    }

    //密码修改 提交
    public void post_reset() {
        // Lengths are measured after trimming: "  abc12  " counts as 5 characters and is rejected
        // as too short.
        if (et_password1.getText().toString().trim().length() < 6) {//最小长度
            Toast.makeText(getActivity(), "密码的最小长度为6位喔！", Toast.LENGTH_SHORT).show();

        } else if (et_password1.getText().toString().trim().length() > 20) {//最大长度
            Toast.makeText(getActivity(), "密码的最大长度为20位喔！", Toast.LENGTH_SHORT).show();

        } else if (!et_password1.getText().toString().trim().equals(et_password2.getText().toString().trim())) {
            //两次输入的密码不一致
            Toast.makeText(getActivity(), "您2次输入的密码不相同喔！", Toast.LENGTH_SHORT).show();

        } else {
            //符合要求的密码，执行修改操作
            Toast.makeText(getActivity(), "正在修改密码中，请稍后···", Toast.LENGTH_SHORT).show();
            // params is a field reused on each submit, so it is cleared first to drop keys from an
            // earlier attempt.
            params.clear();

            // The cast ties this fragment to LoginActivity; any other host throws
            // ClassCastException here.
            LoginActivity loginActivity = (LoginActivity) getActivity();

            params.put("username", loginActivity.getPhone());//手机账号
            // Only the MD5 hash of the trimmed password is sent, never the plain text.
            params.put("password", AppUtil.getMD5(et_password1.getText().toString().trim()));//密码的MD5值

            Util.showMyLoadingDialog(mloadingDialog, getActivity());

            OkHttpUtils
                    .postString()                          //okhttp第一步
                    .url("https://www.shop.example/index.php?g=app&m=user&a=changepwd")        //上传地址
                    .content(new Gson().toJson(params))                          //content形式传输
                    .build().execute(new Callback<EntityWrapper>() {

                @Override
                public EntityWrapper parseNetworkResponse(Response response) throws IOException {
                    String body = response.body().string();
                    return new Gson().fromJson(body, EntityWrapper.class);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure only closes the dialog and shows the user no message.
                    Util.dissMyLoadingDialog(mloadingDialog);
                }

                @Override
                public void onResponse(EntityWrapper response) {
                    Util.dissMyLoadingDialog(mloadingDialog);
                    // The dialog is closed before this check, so it never stays open; if the
                    // fragment has already detached, the cast and Toast below would otherwise fail
                    // on a null activity.
                    if (getActivity() == null) return;
                    String info;
                    if (response.getState() == 1) {
                        info = response.getContents();
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        // The activity keeps the plain trimmed password, not the hash that was
                        // sent.
                        loginActivity.setPassword(et_password1.getText().toString().trim());

                        //通知LoginActivity更换fragment
                        anInterface.onCallBack(3);
                    } else {
                        info = response.getContents();
                    }

                    // Both branches show the server's contents text, so success and failure
                    // messages come from the server.
                    Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                }

            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_validate:
                post_reset();//提交用户修改的密码
                break;
            case R.id.top_left://回到登录
                mActivity.getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

}
