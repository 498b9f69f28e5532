/*
 * Hosts one content fragment chosen by a "jump" key from the intent, together with a filter popup
 * and filter state that the hosted fragment uses. For the cart and exclusive keys, jump() runs at
 * once. For every other key, post_store_list first posts the city and key to the store list
 * endpoint, adopts the jump key and store id from the reply, and then calls jump(). jump() maps
 * the key to a fragment and arguments and adds it to R.id.content; unmatched keys open as a URL in
 * MyWebViewActivity, and the DNA key starts DNATestActivity. A result with code 17 in
 * onActivityResult removes the current fragment and repeats the store lookup.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.PopupAdapter;
import com.torledor.customwizard.fragment.CakeFragment;
import com.torledor.customwizard.fragment.ChickenFragment;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.DrinkAndSweetyFragment;
import com.torledor.customwizard.fragment.ExclusiveFragment;
import com.torledor.customwizard.fragment.FlowerAndEatFragment;
import com.torledor.customwizard.fragment.HotFoodFragment;
import com.torledor.customwizard.fragment.LimitShopFragment;
import com.torledor.customwizard.fragment.MeetFragment;
import com.torledor.customwizard.fragment.OptionFragment;
import com.torledor.customwizard.fragment.PrettyFragment;
import com.torledor.customwizard.fragment.ShoppingCartFragment;
import com.torledor.customwizard.fragment.StoreFragment;
import com.torledor.customwizard.fragment.StyleFragment;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.DiscountWrapper;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.torledor.customwizard.wrapper.StoreWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationActivity extends FragmentActivity implements MyCallBack, View.OnClickListener {

    /**
     * Store the current fragment belongs to. It comes from the store list reply, from the intent
     * for the exclusive entry, or from onCallBack, and it is written to the cart_id preference at
     * several points below.
     */
    private String store_id;
    private String jump;
    /**
     * Tag under which the current fragment was added; onActivityResult uses it to find and remove
     * that fragment.
     */
    private String tag;
    private String shop_name;
    public PopupWindow popupWindow;
    private String rel_city_name;
    private StoreWrapper data;
    private PopupAdapter adapter;
    private String store_name;
    private String title;
    /**
     * Index of the filter list currently loaded in the popup, compared on each showPopup call to
     * decide between swapping the list and closing the popup.
     */
    private int opt_index;
    private TextView city_name;
    private LinearLayout city_layout;
    /**
     * Filter values shared with the hosted fragments through the getters and setters below; each
     * starts as "0" and changes only through those setters.
     */
    private String cate_type_id = "0";
    private String where_text1 = "0";
    private String where_text2 = "0";
    private String where_text3 = "0";
    private String question_id = "0";
    private String price_id = "0";
    /**
     * Keys compared against jump in jump(); most map to a fragment and DNA maps to an activity,
     * while Q, DENSE and PRETTYDETAIL have no case there.
     */
    public static final String EAT = "takeout";
    public static final String CAKE = "cake";
    public static final String DELIMIT = "delimit";
    public static final String CHICKEN = "chicken";
    public static final String FLOWER = "flower";
    public static final String HOTFOOD = "hotFood";
    public static final String PRETTY = "pretty";
    public static final String DRINK = "drink";
    public static final String SWEETY = "sweety";
    public static final String STYLECOLLECT = "styleCollect";
    public static final String CART = "cart";
    public static final String MEET = "meet";
    public static final String Q = "q";
    public static final String DNA = "dna";
    public static final String EXCLUSIVE = "exclusive";
    public static final String DENSE = "dense";
    public static final String OPT = "opt";
    private DiscountWrapper discountWrapper;
    private boolean isSelect;
    public static final String PRETTYDETAIL = "prettydetail";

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

    public String getCate_type_id() {
        return cate_type_id;
    }

    public void setCate_type_id(String cate_type_id) {
        this.cate_type_id = cate_type_id;
    }

    public String getWhere_text1() {
        return where_text1;
    }

    public void setWhere_text1(String where_text1) {
        this.where_text1 = where_text1;
    }

    public String getWhere_text2() {
        return where_text2;
    }

    public void setWhere_text2(String where_text2) {
        this.where_text2 = where_text2;
    }

    public String getWhere_text3() {
        return where_text3;
    }

    public void setWhere_text3(String where_text3) {
        this.where_text3 = where_text3;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    /**
     * Empty until the first failed store list request sets it, and nothing clears it, so
     * post_store_list is retried at most once per activity.
     */
    private String errorflag = "";

    /**
     * Set from the "id" extra of a RESULT_OK reply in onActivityResult, for the hosted fragments
     * to read.
     */
    private String addressID = "";

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        shop_name = getIntent().getStringExtra("shop_name");
        rel_city_name = getIntent().getStringExtra("city_name");
        jump = getIntent().getStringExtra("jump");
        // The jump extra is required, because it is compared with equals immediately after being
        // read; the cart and exclusive keys skip the server store lookup.
        title = getIntent().getStringExtra("title");
        //购物车,特权,跳转页不需要重新拿店铺id
        if (jump.equals(CART) || jump.equals(EXCLUSIVE)) {
            jump();
        } else {
            post_store_list();
        }

    }


    /**
     * Posts city_name and jump as JSON. A reply with state 1 replaces jump and store_id with the
     * server's values before jump() picks the fragment, so the server decides which key is finally
     * shown; other states do nothing.
     */
    private void post_store_list() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("city_name", rel_city_name);
            mJsonObject.put("jump", jump);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        RequestCall build = OkHttpUtils
                .postString().url("http://api.example/index.php?g=app2016&m=index&a=store_list")
                .content(mJsonObject.toString())
                .build();
        build.execute(new Callback<StoreWrapper>() {
            @Override
            public StoreWrapper parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                return new Gson().fromJson(json, StoreWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("Exception", e.toString());
                // The retry is sent before errorflag is set, but it completes asynchronously, so
                // the flag is already set if that retry fails and the second failure only logs.
                if (StringUtils.isEmpty(errorflag)) {
                    post_store_list();
                    errorflag = "error";
                }
            }

            @Override
            public void onResponse(StoreWrapper response) {
                if (response.getState() == 1) {
                    data = response;
                    jump = data.getJump();
                    store_id = data.getStore_id();
                    // A store id of "0" is not saved here; jump() treats "0" specially for the
                    // cake key.
                    if (!store_id.equals("0")) {
                        ShpfUtil.setValue("cart_id", store_id);
                    }
                    jump();
                }
            }
        });
    }

    /**
     * Does nothing for an empty key. Otherwise each case picks a fragment, a tag and title or
     * right-button texts, while DNA and unmatched keys start another activity and finish this one,
     * returning before any fragment is added. After the switch, jump and store_id are added to the
     * bundle, overwriting the store_id some cases already put there.
     */
    private void jump() {
        if (!jump.equals("")) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (jump) {
                case HOTFOOD:
                    fragment = new HotFoodFragment();
                    tag = "HotFood";
                    bundle.putString("title", title);
                    bundle.putString("store_id", store_id);
                    break;
                case PRETTY:
                    fragment = new PrettyFragment();
                    tag = "Pretty";
                    bundle.putString("title", "Q小媛-美业");
                    bundle.putString("right", "进入店铺");
                    break;
                case DRINK:
                    fragment = new DrinkAndSweetyFragment();
                    tag = "Drink";
                    break;
                case SWEETY:
                    fragment = new DrinkAndSweetyFragment();
                    tag = "Sweety";
                    bundle.putString("title", "精灵甜品");
                    bundle.putString("right", "店铺详情");
                    break;
                case CART:
                    fragment = new ShoppingCartFragment();
                    tag = "Cart";
                    break;
                case EXCLUSIVE:
                    // The exclusive entry takes its store id from the intent rather than the
                    // server; with an "id" extra it opens DetailFragment for that item, and
                    // without one the list fragment below.
                    store_id = getIntent().getStringExtra("store_id");
                    String id = getIntent().getStringExtra("id");
                    fragment = new DetailFragment();
                    bundle.putString("id", id);
                    tag = "Detail";
                    if (id == null) { // 首页入口：专属列表
                        fragment = new ExclusiveFragment();
                        tag = "Exclusive";
                    }
                    break;
                case CAKE:
                    fragment = new CakeFragment();
                    tag = "Cake";
                    bundle.putString("title", "星范蛋糕");
                    bundle.putString("right", "店铺详情");
                    break;
                case STYLECOLLECT:
                    fragment = new StyleFragment();
                    tag = "stylecollect";
                    bundle.putString("title", title);
                    bundle.putString("store_id", store_id);
                    break;
                case CHICKEN:
                    tag = CHICKEN;
                    fragment = new ChickenFragment();
                    bundle.putString("right", "店铺详情");
                    bundle.putString("title", "鲜花速递");
                    break;
                case DELIMIT:
                    tag = DELIMIT;
                    fragment = new LimitShopFragment();
                    bundle.putString("right", "");
                    bundle.putString("title", "限时购");
                    break;
                case EAT:
                    tag = "Eat";
                    fragment = new FlowerAndEatFragment();
                    bundle.putString("right", "店铺详情");
                    bundle.putString("title", "鲜香外卖");
                    break;
                case MEET:
                    tag = "Meet";
                    fragment = new MeetFragment();
                    bundle.putString("right", "");
                    bundle.putString("title", "欢聚场所");
                    break;
                case OPT:
                    tag = OPT;
                    fragment = new OptionFragment();
                    break;
                case DNA:
                    Intent intent = new Intent(this, DNATestActivity.class);
                    intent.setAction("in");
                    startActivity(intent);
                    finish();
                    return;
                default:
                    Intent webIntent = new Intent(this, MyWebViewActivity.class);
                    // The key itself is used as a URL and extended with "&type=app2016", the user
                    // id and the saved lng and lat preferences, so it must already carry a query
                    // string. For example, "page?a=1" becomes
                    // "page?a=1&type=app2016&uid=<id>&lng=<lng>&lat=<lat>".
                    webIntent.putExtra("url", jump + "&type=app2016&uid=" + AppUtil.getUserId() + "&lng=" + ShpfUtil.getStringValue("lng") + "&lat=" + ShpfUtil.getStringValue("lat"));
                    startActivity(webIntent);
                    finish();
                    return;
            }
            bundle.putString("jump", jump);
            bundle.putString("store_id", store_id);
            // Cart and exclusive keep their store id unchanged. For other keys, a cake request
            // with store id "0" swaps in StoreFragment, which gets the city name and this activity
            // as its callback; every other case saves store_id as cart_id.
            if (!jump.equals(CART) && !jump.equals(EXCLUSIVE)) {
                if (store_id.equals("0") && jump.equals(CAKE)) {
                    fragment = new StoreFragment();
                    bundle.putString("city_name", rel_city_name);
                    ((StoreFragment) fragment).setMyCallBack(this);
                } else {
                    ShpfUtil.setValue("cart_id", store_id);
                }
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                // The slide transition is requested just before the add. commitAllowingStateLoss
                // lets the commit go through even when this runs from a network callback after the
                // activity's state was saved.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction1.add(R.id.content, fragment, tag);
                fragmentTransaction1.commitAllowingStateLoss();

            }
        }
    }

    /**
     * Builds the popup on the first call and reuses it afterwards, while the listener is
     * reassigned on every call; index 1 adds the city row showing city_status. If the popup is
     * open for the same index it closes; if it is open for another index, the new list is swapped
     * in place; if it is closed, it opens below view.
     */
    public void showPopup(final View view, List<RowIndexWrapper.GoodsCateEntity.SubItemEntity> optList, int index,
                          String city_status, MyCallBack listener) {
        if (popupWindow == null) {
            opt_index = index;
            View inflate = getLayoutInflater().inflate(R.layout.popup_layout, null);
            city_name = (TextView) inflate.findViewById(R.id.city_name);
            city_layout = (LinearLayout) inflate.findViewById(R.id.city_layout);
            city_layout.setOnClickListener(this);
            popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_popup)));
            // The listener keeps the view from the first call, so that view is the one deselected
            // on every later dismiss.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.setSelected(false);
                }
            });
            RecyclerView recycler = (RecyclerView) inflate.findViewById(R.id.recycler_popup);
            // Options are laid out in a vertical grid of three columns.
            recycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            adapter = new PopupAdapter(this);
            if (index == 1) {
                city_layout.setVisibility(View.VISIBLE);
                city_name.setText(city_status);
            } else {
                city_layout.setVisibility(View.GONE);
            }
            adapter.setItemLayout(R.layout.item_list_filter);
            adapter.setOptList(optList);
            recycler.setAdapter(adapter);
        }
        adapter.setListener(listener);
        if (popupWindow.isShowing()) {
            if (opt_index != index) {
                opt_index = index;
                if (index == 1) {
                    city_layout.setVisibility(View.VISIBLE);
                    city_name.setText(city_status);
                } else {
                    city_layout.setVisibility(View.GONE);
                }
                adapter.setOptList(optList);

            } else {
                popupWindow.dismiss();
            }
        } else {
            opt_index = index;
            if (index == 1) {
                city_layout.setVisibility(View.VISIBLE);
                city_name.setText(city_status);
            } else {
                city_layout.setVisibility(View.GONE);
            }
            adapter.setOptList(optList);
            popupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void onCallBack(Object obj) {
    }

    /**
     * Takes the key and store id, saves the id as cart_id and reruns jump(), which adds a new
     * fragment the same way as at start-up.
     */
    @Override
    public void onCallBack(String jump, Object storeId) {
        this.jump = jump;
        store_id = (String) storeId;
        ShpfUtil.setValue("cart_id", store_id);
        jump();
    }

    /**
     * Selects the tab at index and deselects the rest; an index outside the list deselects every
     * tab.
     */
    public void opt_select(int index, List<LinearLayout> tab_list, List<ImageView> ic_list) {
        for (int i = 0; i < tab_list.size(); i++) {
            tab_list.get(i).setSelected(i == index ? true : false);
        }
    }

    @Override
    public void onCallBack(String str, Object pos, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_layout:
                // Request code 1; the reply is handled in onActivityResult.
                startActivityForResult(new Intent(this, CityActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setAddressID(data.getExtras().getString("id"));
        }
        if (resultCode == 17) { // 城市已切换：移除当前页面并重新拿店铺列表
            popupWindow.dismiss();
            // Removes the "Cake" fragment if one exists and the fragment under the current tag,
            // then reads the city from the city_name preference before reposting, so the new
            // lookup uses that city.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment find = fragmentManager.findFragmentByTag("Cake");
            Fragment find_new = fragmentManager.findFragmentByTag(tag);
            if (find != null) {
                fragmentTransaction.remove(find);
            }
            fragmentTransaction.remove(find_new);
            fragmentTransaction.commitAllowingStateLoss();
            rel_city_name = ShpfUtil.getStringValue("city_name");
            post_store_list();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and consumes the key; only when no popup is
        // showing does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
