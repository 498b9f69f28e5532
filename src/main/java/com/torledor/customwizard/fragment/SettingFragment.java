/*
 * Settings screen: shows the cache size, opens two web pages in MyWebViewActivity, clears the
 * cache and logs out. initData fills the cache label once from CacheManager's total and falls back
 * to "0KB" if reading it throws. Clearing sets the label to "0KB" directly rather than reading the
 * size again.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.manager.CacheManager;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.LoginWrapper;

/**
 * Introduce:设置
 */

public class SettingFragment extends BaseFragment {

    private TextView tv_cache;
    private String totalCacheSize;

    @Override
    public int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.top_left).setOnClickListener(this);
        view.findViewById(R.id.clear).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.tv_pact).setOnClickListener(this);
        view.findViewById(R.id.login_out).setOnClickListener(this);
        tv_cache = (TextView) view.findViewById(R.id.cache);
        tv_cache.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Preset so the label still shows a value when getTotalCacheSize throws.
        totalCacheSize = "0KB";
        try {
            totalCacheSize = CacheManager.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(totalCacheSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // Back closes the whole host activity, not just this fragment.
                mActivity.finish();
                break;
            case R.id.tv_pact:
                // Each web entry hands MyWebViewActivity a "title" and a "url" extra.
                Intent intent0 = new Intent(mActivity, MyWebViewActivity.class);
                intent0.putExtra("title", "服务条款");
                intent0.putExtra("url", "http://shop.example/index.php?g=weixin2016&m=item&a=app_info&title=about_us");
                startActivity(intent0);
                break;
            case R.id.about:
                Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://shop.example/index.php?g=weixin2016&m=item&a=app_info&title=about_us");
                startActivity(intent);
                break;
            case R.id.clear:
                // 清除缓存时保留登录信息
                LoginWrapper loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
                // The saved login object must be read before this call and written back after it;
                // in any other order the stored login would not survive the clear.
                CacheManager.clearAllCache(mActivity);
                ShpfUtil.setObject("login", loginWrapper);
                tv_cache.setText("0KB");
                Toast.makeText(mActivity, "成功清除缓存！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.login_out:
                ShpfUtil.remove("login");
                Toast.makeText(mActivity, "已退出！", Toast.LENGTH_SHORT).show();
                // The caller receives 255 after a logout, once the "login" entry has been
                // removed.
                mActivity.setResult(255);
                mActivity.finish();
                break;
        }
    }
}
