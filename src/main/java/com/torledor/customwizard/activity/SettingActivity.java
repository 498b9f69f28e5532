/*
 * Only hosts SettingFragment in R.id.content; the fragment carries all the settings behaviour.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.SettingFragment;

/**
 * 设置：SettingFragment 退出登录时返回 255
 */
public class SettingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingFragment(), "Setting").commit();
    }
}
