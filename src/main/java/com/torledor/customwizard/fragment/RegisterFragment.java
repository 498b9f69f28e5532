/*
 * Registers a user from a phone number and password and, on success, hands both back to the
 * LoginActivity host before popping this fragment off the back stack. post_register checks the
 * input, sends the username with the MD5 of the password as a JSON body, and shows a loading
 * dialog until the callback runs. onClick sends the register button and the top-left back control
 * to their actions.
 */
package com.torledor.customwizard.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册：成功后回到登录页，手机号和密码已填好
 */
public class RegisterFragment extends BaseFragment {

    private EditText et_phone;
    private EditText et_password;
    private LoadingDialog mloadingDialog;
    /**
     * params is reused for every attempt and cleared first, so only the two current keys are
     * serialized.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view) {
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_password = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        setTop("返回", "注册", "", 0);
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
    }

    private void post_register() {
        final String phone = et_phone.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        // The checks run on the trimmed text in order: phone format first, then length. For
        // example "  12345 " fails as 5 characters. Each tap shows at most one toast.
        if (!AppUtil.isPhone(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号喔！", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(getActivity(), "密码最少6位喔！", Toast.LENGTH_SHORT).show();
        } else {
            params.clear();
            params.put("username", phone);
            // Only the MD5 digest leaves the device, while the plain text stays in the final local
            // so it can fill in the login form.
            params.put("password", AppUtil.getMD5(password));
            Util.showMyLoadingDialog(mloadingDialog, getActivity());
            OkHttpUtils
                    .postString()
                    .url("https://www.service.example/index.php?g=app&m=user&a=register")
                    .content(new Gson().toJson(params))
                    .build()
                    .execute(new Callback<EntityWrapper>() {
                        @Override
                        public EntityWrapper parseNetworkResponse(Response response) throws Exception {
                            return new Gson().fromJson(response.body().string(), EntityWrapper.class);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Util.dissMyLoadingDialog(mloadingDialog);
                        }

                        @Override
                        public void onResponse(EntityWrapper response) {
                            Util.dissMyLoadingDialog(mloadingDialog);
                            if (response.getState() == 1) {
                                // The cast assumes the host is LoginActivity. The values are set
                                // there before the pop, so the login page shows them when it comes
                                // back.
                                LoginActivity activity = (LoginActivity) getActivity();
                                activity.setPhone(phone);
                                activity.setPassword(password);
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            // The server's message is shown whether registration succeeded or not.
                            Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                post_register();
                break;
            case R.id.top_left:
                mActivity.getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
