/*
 * Hosts five bottom-tab pages in R.id.content and switches between them by hiding and showing
 * fragments, never replacing them. The pages are home, DNA, order, balance and mine. fragmentList
 * and tag_list are parallel lists indexed 0 to 4 in that tab order. index holds the current tab
 * and tv_tab holds the highlighted tab view. changeFragment requires a stored "login" object for
 * the order and balance tabs; without it, it opens LoginActivity with request 1717, and a 205
 * result refreshes three pages. onActivityResult also moves to the mine tab and opens MineActivity
 * after the payment result codes. Back must be pressed twice within two seconds to leave.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.DNATest1Fragment1;
import com.torledor.customwizard.fragment.ExclusiveDetailFragment;
import com.torledor.customwizard.fragment.MainWithListViewFragment;
import com.torledor.customwizard.fragment.MineFragment;
import com.torledor.customwizard.fragment.OrderFragment;
import com.torledor.customwizard.fragment.YueFragment;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.DiscountWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    /**
     * dna tab
     */
    private TextView dna;
    /**
     * 充值tab
     */
    private TextView cz_tab;
    public LinearLayout ly_bottom_bar;
    private ExclusiveDetailFragment exclusiveDetailFragment;
    public String pisa_shousi_store_id;
    private FragmentManager fManager;
    /**
     * Position in this list is the tab index, 0 home, 1 DNA, 2 order, 3 balance, 4 mine, and
     * changeFragment reads it through index.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>(); //fragment队列
    /**
     * Tags are used both when a fragment is added and when inItViewFragment finds it again after
     * recreation, so they must stay identical in both places.
     */
    public List<String> tag_list = new ArrayList<>(); //fragment标记队列
    /**
     * tv_tab starts as the home tab view and is replaced by whichever tab changeFragment selects.
     * onKeyDown also uses it as the view that posts the delayed reset.
     */
    public TextView tv_tab, tv_ta01;  //tv_tab记录点中的tab
    private TextView mine_tab, od_tab;
    /**
     * Defaults to 0, matching the home fragment, which is the one shown after both branches of
     * inItViewFragment.
     */
    private int index;
    /**
     * True during the two seconds after a first back press; a second press in that window finishes
     * the activity.
     */
    private boolean close;
    /**
     * These fields are static, so they are shared by every instance of the activity, and onCreate
     * reassigns all five through inItViewFragment each time.
     */
    private static MainWithListViewFragment mainFragment;
    private static DNATest1Fragment1 dnaTest1Fragment1;
    private static OrderFragment orderFragment;
    private static MineFragment mineFragment;
    private static YueFragment yueFragment;
    private boolean isSelect;
    LoginWrapper loginData;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    private DiscountWrapper discountWrapper;

    public DiscountWrapper getDiscountWrapper() {
        return discountWrapper;
    }


    public void setDiscountWrapper(DiscountWrapper discountWrapper) {
        this.discountWrapper = discountWrapper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fManager is only read in inItViewFragment, which runs after super.onCreate has restored
        // any saved fragments.
        fManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
//      页面重建时取回已有的fragment，否则新建
        if (savedInstanceState != null) {
            inItViewFragment(true);
        } else {  //第一次执行
            inItViewFragment(false);
        }
        // Must run before the DNA jump below, because changeFragment deselects tv_tab and casts
        // the tab view, both of which are set here.
        inItView();
        //清空购物车的缓存
        ShpfUtil.setValue("cart_id", "0");
        Intent intent = getIntent();
        // Both flags are reset to true on every create. onActivityResult sets them to false once a
        // login returns.
        ShpfUtil.setValue("dingdan",true);
        ShpfUtil.setValue("chognzhi",true);
//    如果是跳到DNA界面
        if (intent.getStringExtra("jump") != null && intent.getStringExtra("jump").equals("DNA")) {
            // changeFragment picks the tab from the view id, so passing the tab02 view selects
            // index 1.
            changeFragment(dna); //跳到指定的fragment
        }
    }

    /**
     * When isRecreate is true, fragments come back by tag. A tab never added before returns null
     * and gets a new instance, which changeFragment adds on its first selection.
     */
    private void inItViewFragment(boolean isRecreate) {

        // tag_list is an instance field, so it is empty when this runs and ends with exactly the
        // five tags in tab order.
        tag_list.add("Main");
        tag_list.add("dna");
        tag_list.add("order");
        tag_list.add("yue");
        tag_list.add("Mine");
        if (isRecreate) {
            // Home has no new-instance fallback, unlike the other four; the first-run branch adds
            // "Main" at startup.
            mainFragment = (MainWithListViewFragment) fManager.findFragmentByTag("Main");
            fragmentList.add(mainFragment);
            dnaTest1Fragment1 = (DNATest1Fragment1) fManager.findFragmentByTag("dna");
            if (dnaTest1Fragment1 == null) dnaTest1Fragment1 = new DNATest1Fragment1();
            fragmentList.add(dnaTest1Fragment1);
            orderFragment = (OrderFragment) fManager.findFragmentByTag("order");
            if (orderFragment == null) orderFragment = new OrderFragment();
            fragmentList.add(orderFragment);
            yueFragment = (YueFragment) fManager.findFragmentByTag("yue");
            if (yueFragment == null) yueFragment = new YueFragment();
            fragmentList.add(yueFragment);
            mineFragment = (MineFragment) fManager.findFragmentByTag("Mine");
            if (mineFragment == null) mineFragment = new MineFragment();
            fragmentList.add(mineFragment);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.hide(yueFragment).hide(dnaTest1Fragment1).hide(mineFragment).hide(orderFragment).
                    show(mainFragment);
            transaction.commitAllowingStateLoss(); // index stays 0, so the home tab is the one shown
        } else {
            mainFragment = new MainWithListViewFragment();
            dnaTest1Fragment1 = new DNATest1Fragment1();
            orderFragment = new OrderFragment();
            yueFragment = new YueFragment();
            mineFragment = new MineFragment();

            fragmentList.add(mainFragment);
            fragmentList.add(dnaTest1Fragment1);
            fragmentList.add(orderFragment);
            fragmentList.add(yueFragment);
            fragmentList.add(mineFragment);
            FragmentTransaction f = this.getSupportFragmentManager().beginTransaction();
            // Only home is added now. The other four are added by changeFragment the first time
            // their tab is chosen, through its isAdded check.
            f.add(R.id.content, mainFragment, "Main");
            f.commitAllowingStateLoss();
            index = 0; //执行初始化之后闲置为固定显示的fragment的位置

        }

    }

    public void inItView() {
        tv_tab = (TextView) findViewById(R.id.tv_tab01);
        // tv_tab and tv_ta01 both start on the tab01 view. tv_tab later moves with the selection,
        // while tv_ta01 stays on the home tab.
        tv_ta01 = (TextView) findViewById(R.id.tv_tab01);
        mine_tab = (TextView) findViewById(R.id.tv_tab05);
        od_tab = (TextView) findViewById(R.id.tv_tab03);

        tv_tab.setSelected(true);
        dna = (TextView) findViewById(R.id.tv_tab02);
        cz_tab = (TextView) findViewById(R.id.tv_tab04);
        ly_bottom_bar = (LinearLayout) findViewById(R.id.ly_bottom_bar);

    }

    /**
     * Switches to the tab whose view is v. It moves the highlight, maps the view id to index and
     * tag, and returns early when that tab is already current. The balance tab never returns
     * early, so it recommits even when it is already shown. One transaction adds the fragment if
     * needed, hides the other four and shows the chosen one.
     */
    public void changeFragment(View v) {
        FragmentTransaction f = this.getSupportFragmentManager().beginTransaction();
        String tag = "";
        // The highlight moves before any early return, so it follows v even when the page itself
        // does not change, for example on a login redirect.
        tv_tab.setSelected(false);
        v.setSelected(true);
        tv_tab = (TextView) v;
        switch (v.getId()) {  //判断当前fragment是否实例化，如果实例化则直接隐藏显示 没有则新建实例化

            case R.id.tv_tab01:  //点击首页
                if (index != 0) {
                    index = 0;
                    // The static field can be null here, so a fresh instance is created and also
                    // stored in fragmentList, keeping the list and field pointing at the same
                    // object.
                    if(mainFragment ==null){
                        mainFragment = new MainWithListViewFragment();
                        fragmentList.set(0,mainFragment);
                    }
                    tag = "Main";
                    tag_list.set(0, tag);
                } else { //如果点击的fragment与当前的相同  return不下去

                    return;
                }
                break;
//dna
            case R.id.tv_tab02:
                if (index != 1) {
                    index = 1;
                    if (dnaTest1Fragment1 == null) {
                        dnaTest1Fragment1 = new DNATest1Fragment1();
                        fragmentList.set(1, dnaTest1Fragment1);
                    }
                    tag = "dna";
                    tag_list.set(1, tag);
                } else {

                    return;
                }
                break;
//订单
            case R.id.tv_tab03:
                // A null "login" object means no user is stored. The user sees a prompt and goes
                // to LoginActivity with request 1717, and index stays unchanged.
                loginData = (LoginWrapper) ShpfUtil.getObject("login");
                if (loginData == null ) {
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(this,LoginActivity.class),1717);
                    return;
                }
                if (index != 2) {
                    index = 2;
                    if (orderFragment == null) {
                        orderFragment = new OrderFragment();
                        fragmentList.set(2, orderFragment);
                    }
                    tag = "order";
                    tag_list.set(2, tag);
                } else {

                    return;
                }
                break;
//余额
            case R.id.tv_tab04:
                loginData = (LoginWrapper) ShpfUtil.getObject("login");
                if (loginData == null) {
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(this,LoginActivity.class),1717);
                    return;
                }
                // There is no same-tab check here, unlike the other tabs, so tapping the balance
                // tab while on it runs the hide/show transaction again.
                index = 3;
                if (yueFragment == null) {
                    yueFragment = new YueFragment();
                    fragmentList.set(3, yueFragment);
                }
                tag = "yue";
                tag_list.set(3, tag);
                break;
//我的

            case R.id.tv_tab05:
                if (index!=4){
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        fragmentList.set(4, mineFragment);
                    }
                    tag = "Mine";
                    index = 4;
                    tag_list.set(4, tag);
                }else
                    return;
                break;
        }
        // The fragment is added with its tag, which is what lets findFragmentByTag return it after
        // the activity is recreated.
        if (!fragmentList.get(index).isAdded()) {
            f.add(R.id.content, fragmentList.get(index), tag_list.get(index));
        }

        // Each branch hides the four other static fragments and shows the one at index. For
        // example, index 2 shows orderFragment and hides home, balance, mine and DNA.
        if (index == 0) {
            f.hide(yueFragment).hide(dnaTest1Fragment1).hide(mineFragment).hide(orderFragment).
                    show(mainFragment);
        } else if (index == 1) {
            f.hide(mainFragment).hide(yueFragment).hide(mineFragment).hide(orderFragment).
                    show(dnaTest1Fragment1);
        } else if (index == 2) {
            f.hide(mainFragment).hide(yueFragment).hide(mineFragment).hide(dnaTest1Fragment1).
                    show(orderFragment);
        } else if (index == 3) {
            f.hide(mainFragment).hide(dnaTest1Fragment1).hide(mineFragment).hide(orderFragment).
                    show(yueFragment);
        } else {
            f.hide(mainFragment).hide(yueFragment).hide(dnaTest1Fragment1).hide(orderFragment).
                    show(mineFragment);
        }
        // Allowing state loss lets the switch commit after state was saved, as when it is called
        // from onActivityResult, at the cost of the change not being kept if the activity is then
        // recreated.
        f.commitAllowingStateLoss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (index == 0) {
        }
    }

    protected void onResume() {
        super.onResume();
        // The push SDK's resume and pause calls are paired across onResume and onPause.
        JPushInterface.onResume(this);
        // The check runs on every resume while the current intent carries from=DNATEST. When home
        // is already current, changeFragment returns after updating the highlight.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("DNATEST")) {
            changeFragment(findViewById(R.id.tv_tab01));
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent lets onResume read the extras of the newest intent instead
        // of the one that first launched the activity.
        setIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Trace: press at 0 s shows the toast and sets close; press at 1.5 s sees close true and
        // finishes. Each press posts its own reset after 2000 ms, and back is handled here without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (close) {
                finish();
            } else {
                Toast.makeText(this, "再按一次返回键退出喔~", Toast.LENGTH_SHORT).show();
            }
            close = true;
            tv_tab.postDelayed(new Runnable() {
                @Override
                public void run() {

                    close = false;
                }
            }, 2000);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the result of the login started from the order or balance tab. It clears both
        // flags and asks the three login-dependent pages to reload.
        if (requestCode==1717&&resultCode==205){
            ShpfUtil.setValue("dingdan",false);
            ShpfUtil.setValue("chognzhi",false);
            mineFragment.initData(); //登录后刷新各页面数据
            yueFragment.initData();
            orderFragment.initData();
        }
        else{
            // Every other request code and result lands here. Only 80 changes the page; the
            // payment codes are only logged in this switch.
            switch (resultCode) {
                case 80: //返回首页
                    Log.e("onActivityResult", "回首页");
                    changeFragment(findViewById(R.id.tv_tab01));
                    break;
                case 100: //微信支付成功
                    Log.e("onActivityResult", "微信支付成功");
                    break;
                case 99: //微信支付失败
                    Log.e("onActivityResult", "微信支付失败");
                    break;
                case 6001: //支付宝支付失败
                    Log.e("onActivityResult", "支付宝支付失败");
                    break;
                case 9000: //支付宝支付成功
                    Log.e("onActivityResult", "支付宝支付成功");
                    break;
            }
            // On any of the four payment codes, the page moves to the mine tab by hand instead of
            // through changeFragment. The current page is hidden and mine is shown or added, with
            // index set to 4. MineActivity then opens with jump=my_order. If mine is already
            // current, nothing happens and MineActivity is not opened.
            if (resultCode == 9000 || resultCode == 6001 || resultCode == 100 || resultCode == 99) { //支付结束 页面跳转到我的页面 然后再跳到 订单界面
                if (index != 4) {
                    tv_tab.setSelected(false);
                    mine_tab.setSelected(true);
                    tv_tab = mine_tab;
                    FragmentTransaction f = this.getSupportFragmentManager().beginTransaction();
                    f.hide(fragmentList.get(index));
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        fragmentList.set(4, mineFragment);
                    }
                    if (mineFragment.isAdded()) {
                        f.show(mineFragment);
                    } else {
                        f.add(R.id.content, mineFragment, "Mine");
                    }

                    index = 4;
                    f.commitAllowingStateLoss();
                    Intent intent = new Intent(this, MineActivity.class);
                    intent.putExtra("jump", "my_order");
                    startActivityForResult(intent, 0);
                }
            }
        }
    }

    public void popAllFragemtn() {
        // The count is read once and each popBackStack call only enqueues a pop, so the loop
        // queues one pop per entry present at the start.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        String s = "++++++++++++++++++++++++++++++++++Fragment回退栈数量：" + count;
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

}
