/*
 * Hosts many personal sections behind one screen. The "jump" extra picks either a fragment to add
 * into R.id.content, or another activity or web page to open before this activity finishes. The
 * choice is made only on first creation, because a recreated activity gets its fragment back from
 * the fragment manager. The activity also holds a DiscountWrapper and a selection flag that other
 * code can read and set through accessors. Result code 80 from a started screen is relayed to its
 * own caller.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.AboutFragment;
import com.torledor.customwizard.fragment.AddressFragment;
import com.torledor.customwizard.fragment.BirthdayFragment;
import com.torledor.customwizard.fragment.MyCollectionFragment;
import com.torledor.customwizard.fragment.MyCommentFragment;
import com.torledor.customwizard.fragment.MyLikeFragment;
import com.torledor.customwizard.fragment.MyMessageFragment;
import com.torledor.customwizard.fragment.OrderFragment;
import com.torledor.customwizard.fragment.ShopFragment;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.fragment.TransationFragment;
import com.torledor.customwizard.fragment.YueFragment;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.DiscountWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;

public class MineActivity extends FragmentActivity {
    /**
     * Values accepted in the "jump" extra, each matched by a case in jumpFragment's switch.
     */
    public static final String SHOP = "shop";
    public static final String ADDRESS = "address";
    public static final String BIRTHDAY = "birthday";
    public static final String VERSION = "version";

    public static final String MYORDER = "my_order";//我的订单
    public static final String COLLECTION = "collection";
    public static final String YU_E = "yu_e";
    public static final String TRANSACTION = "transaction_detail";
    public static final String COMMENT = "comment";
    public static final String MYMESSAGE = "my_message";
    public static final String DNA = "my_dna";
    public static final String MYPOINT = "my_point";
    public static final String MYLOVE = "my_love";
    public static final String VIP = "vip";
    public static final String PAY = "pay";
    public static final String QUAN = "quan";

    /**
     * Plain holders with getters and setters; nothing here sets them, so they start as null and
     * false.
     */
    private DiscountWrapper discountWrapper;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public DiscountWrapper getDiscountWrapper() {
        return discountWrapper;
    }

    public void setDiscountWrapper(DiscountWrapper discountWrapper) {
        this.discountWrapper = discountWrapper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_detail);

        if (savedInstanceState == null) { // a recreated activity gets its fragment back from the fragment manager
            jumpFragment();
        }
    }

    /**
     * Reads "jump", defaulting to "". Fragment cases set a fragment and a tag label, and the
     * transaction is committed at the end. Web cases start another activity, finish this one and
     * return before the transaction is used. PAY also copies the "oid" extra into the new
     * fragment's arguments.
     */
    public void jumpFragment() {
        String jump = getIntent().getExtras().getString("jump", "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        String label = "";
        switch (jump) {
            case SHOP:
                fragment = new ShopFragment();
                label = "Shop";
                break;
            case ADDRESS:
                fragment = new AddressFragment();
                label = "Address";
                break;
            case MYORDER:
                fragment = new OrderFragment();
                label = "Order";
                break;
            case COLLECTION:
                fragment = new MyCollectionFragment();
                label = "Collection";
                break;
            case VERSION:
                fragment = new AboutFragment();
                label = "Version";
                break;
            case YU_E:
                fragment = new YueFragment();
                label = "Yu_e";
                break;
            case TRANSACTION:
                fragment = new TransationFragment();
                label = "Transation";
                break;
            case COMMENT:
                fragment = new MyCommentFragment();
                label = "MyComment";
                break;
            case MYMESSAGE:
                fragment = new MyMessageFragment();
                label = "Message";
                break;
            case DNA:
                // The login stored under "login" decides the target. When the user info has a
                // non-empty test URL, that page opens in MyWebViewActivity; otherwise MainActivity
                // is opened with jump "DNA".
                LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
                String token = "";
                if (login != null) {
                    token = login.getToken();
                }
                Intent intent = null;

                if (login != null && !login.getUserinfo().getTest().isEmpty()) {
                    intent = new Intent(this, MyWebViewActivity.class);
                    intent.putExtra("url", login.getUserinfo().getTest());
                    intent.putExtra("title", "我的DNA");
                } else {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("jump", "DNA");
                }

                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // The transition is set before the new activity starts. This activity then
                // finishes, so Back skips past it.
                startActivityForResult(intent, 0);
                finish();
                return;

            case MYPOINT:
                Intent intent1 = new Intent(this, MyWebViewActivity.class);
                login = (LoginWrapper) ShpfUtil.getObject("login");
                token = "";
                if (login != null) {
                    token = login.getToken();
                }
                intent1.putExtra("title", "我的积分");
                // The points page URL carries the user id and the stored token; with no stored
                // login the token is an empty string.
                intent1.putExtra("url", "https://api.example/index.php?g=weixin2016&m=user&a=my_point&uid=" + AppUtil.getUserId() + "&token=" + token);
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(intent1);
                finish();
                return;

            case MYLOVE:
                fragment = new MyLikeFragment();
                label = "Love";
                break;

            case VIP:
                Intent intent2 = new Intent(this, MyWebViewActivity.class);
                login = (LoginWrapper) ShpfUtil.getObject("login");
                token = "";
                if (login != null) {
                    token = login.getToken();
                }
                intent2.putExtra("title", "会员推荐");
                intent2.putExtra("url", "https://web.example/index.php?&g=webapp&m=user&a=shop_perm&type=app&uid=" + AppUtil.getUserId() + "&token=" + token);
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(intent2);
                finish();
                return;
            case QUAN:
                Intent intent3 = new Intent(this, MyWebViewActivity.class);
                intent3.putExtra("title", "抵用券");
                // The coupon page URL carries only the user id, with no token.
                intent3.putExtra("url", "http://api.example/index.php?g=weixin2016&m=user&a=my_coupon&uid=" + AppUtil.getUserId());
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(intent3);
                finish();
                return;
            case PAY://提交订单
                fragment = new SubmitOrderFragment();
                Bundle data = new Bundle();
                // oid defaults to "" when absent and is passed on as is.
                String oid = getIntent().getExtras().getString("oid", "");
                data.putString("oid", oid);
                fragment.setArguments(data);
                label = "Submit";
                break;

            case BIRTHDAY:
                fragment = new BirthdayFragment();
                label = "Birthday";
                break;
            default:
                break;
        }
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // The label becomes the fragment tag, so the fragment can be looked up by it, for example
        // "Order" for my_order.
        fragmentTransaction.add(R.id.content, fragment, label);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 80 is passed on to this activity's caller, and the activity finishes. When
        // each screen in a chain does the same, the code travels up through all of them.
        switch (resultCode) {
            case 80:
                Log.e("onActivityResult", "回首页");
                setResult(80);
                finish();

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
