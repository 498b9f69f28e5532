/*
 * Hosts the login flow as fragments in content_login: LoginFragment first, with ResetFragment
 * swapped in for a forgotten password. Fragments report back through onCallBack(Object) with an
 * integer code. The phone and password fields carry values between fragments through the getters
 * and setters.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.LoginFragment;
import com.torledor.customwizard.fragment.ResetFragment;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.AppUtil;

/**
 * 登录页：LoginFragment 登录后返回 205；注册和重置密码后回到登录并填好手机号和密码
 */
public class LoginActivity extends FragmentActivity implements MyCallBack {

    /**
     * Filled by forget from the login form before ResetFragment is shown, so that fragment can
     * read it through getPhone.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        LoginFragment loginFragment = new LoginFragment();
        // Passing this activity to the fragment is what routes its result codes into
        // onCallBack(Object).
        loginFragment.setBaseInterface(this);
        getSupportFragmentManager().beginTransaction().add(R.id.content_login, loginFragment, "Login").commit();
    }

    //忘记密码（fragment_login 的 android:onClick）
    public void forget(View view) {
        String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
        // Reset is offered only for a number that passes AppUtil.isPhone; otherwise a toast
        // appears and the login form stays.
        if (!AppUtil.isPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号喔！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.phone = phone;
        ResetFragment resetFragment = new ResetFragment();
        resetFragment.setBaseInterface(this);
        // replace plus addToBackStack lets the back key, or code 3's popBackStack, bring
        // LoginFragment back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_login, resetFragment, "Reset")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCallBack(Object obj) {
        // The cast expects an Integer; codes other than 0 and 3 do nothing here.
        switch ((Integer) obj) {
            case 0://登录成功
                setResult(205);
                finish();
                break;
            case 3://密码已重置，回到登录
                getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onCallBack(String jump, Object data) {
    }

    @Override
    public void onCallBack(String str, Object pos, Object obj) {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
