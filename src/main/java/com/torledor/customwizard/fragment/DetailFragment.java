/*
 * Shows one product's detail page loaded by a request keyed on the id and jump arguments, and lets
 * the user favorite the product, open the store page, open the cart, or submit the cart as an
 * order. initView wires the views and creates the DetailAdapter. initData then reads the
 * arguments, loads this store's cart rows from the local database into goods_list, and fires
 * post_item, whose response fills the adapter. The cart and submit screens are added on top with
 * hide plus a back-stack entry, so going back shows this fragment again and onHiddenChanged
 * refreshes the cart totals. Favorite taps come back from the adapter through onCallBack and go to
 * post_collection.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.DetailAdapter;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.DensityUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.CollectionWrapper;
import com.torledor.customwizard.wrapper.DetailWrapper;
import com.torledor.customwizard.wrapper.UserCartBean;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class DetailFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * Built with both the activity and this fragment; it reports favorite taps back through
     * onCallBack.
     */
    private DetailAdapter adapter;
    private String id;
    private String jump;
    /**
     * Store whose cart rows are read and whose id goes to the store page, the cart screen and the
     * favorite request; set from the arguments in initData.
     */
    public String store_id;
    public Button sure; //确定按钮
    public Button room_sure;
    private boolean is_from_homepage;
    private boolean is_limitpage;
    private String errorStr;
    private DBmanager dBmanager;
    /**
     * The current user's cart rows for store_id, or null when the database returned none;
     * refreshed by findGoodsByCart.
     */
    public List<UserCartBean> goods_list;
    public TextView count; //购物车数量
    public TextView money; //商品总价
    public TextView tv_middle_discount;
    public LinearLayout shopping_cart; //购物车布局
    private ImageView iv_middle_shopcart;
    public FrameLayout frameLayout;

    private int mScrollY;

    @Override
    public int getLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initView(View v) {
        // post_item's callbacks dismiss this dialog whether the request succeeds or fails.
        showLoadingDialog();
        RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.bar);
        sure = (Button) v.findViewById(R.id.btn_middle_sure);
        //包厢确定
        room_sure = (Button) v.findViewById(R.id.room_sure);
        room_sure.setOnClickListener(this);
        sure.setOnClickListener(this);
        count = (TextView) v.findViewById(R.id.tv_middle_total_num);
        money = (TextView) v.findViewById(R.id.tv_middle_total_price);
        tv_middle_discount = (TextView) v.findViewById(R.id.tv_middle_discount);
        shopping_cart = (LinearLayout) v.findViewById(R.id.rel_middle);
        frameLayout = (FrameLayout) v.findViewById(R.id.frgment_middle_detail_framelayout);
        ImageView cart = (ImageView) v.findViewById(R.id.cart);
        iv_middle_shopcart = (ImageView) v.findViewById(R.id.iv_middle_shopcart);
        cart.setOnClickListener(this);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_detail);
        adapter = new DetailAdapter(mActivity,DetailFragment.this);
        adapter.setMyCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        iv_middle_shopcart.setOnClickListener(this);

    }

    @Override
    public void initData() {
        dBmanager = DBmanager.getInstance(mActivity);
        dBmanager.query();
        Bundle bundle = getArguments();
        if (bundle != null) {
            is_limitpage = getArguments().getBoolean("is_limitpage");
            getArguments().getString("right", "");
            // Falls back to the saved cart id when the arguments carry no store_id, so the cart
            // lookup and later requests still have a store.
            store_id = getArguments().getString("store_id", ShpfUtil.getStringValue("cart_id"));
            // Loaded before the request so goods_list reflects the local cart as soon as the page
            // opens.
            findGoodsByCart(store_id);
            id = getArguments().getString("id", "");
            jump = getArguments().getString("jump", "");
            top_left.setOnClickListener(this);
            top_right.setOnClickListener(this);
            post_item();
        }
    }

    private void findGoodsByCart(String store_id) {
        dBmanager = DBmanager.getInstance(mActivity);
        String user_id = AppUtil.getUserId();
        List<UserCartBean> goods = dBmanager.query(user_id, store_id);
        // Resetting to null first means an empty list and a null result both count as an empty
        // cart, and callers test for null rather than size. Example: a store with no saved rows
        // leaves goods_list null, so the submit button returns without doing anything.
        goods_list = null;
        if (goods != null) {
            if (goods.size() != 0) {
                goods_list = goods;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // A page opened from the exclusive flow, when not on the limit page, closes its
                // whole activity; every other case pops back to the previous fragment.
                if (jump.equals("exclusive")) {
                    if (is_limitpage) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        mActivity.finish();
                    }
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.top_right:
                // The store page gets the same store id and jump that this page uses.
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("jump", jump);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_middle_shopcart:
                //购物车
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // Hiding instead of replacing keeps this fragment and its adapter alive under the
                // cart, and the back-stack entry lets back remove the cart and show this page
                // again. commitAllowingStateLoss lets the commit run even after the activity has
                // saved its state.
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment shoppingCartFragment = new ShoppingCartFragment();
                transaction.hide(DetailFragment.this);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_homepage",true);
                bundle.putString("store_id",store_id);
                shoppingCartFragment.setArguments(bundle);
                transaction.add(R.id.content, shoppingCartFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.btn_middle_sure:
                // A logged-out user tapping the button gets no reaction.
                if (AppUtil.getIsLogin(mActivity)) {
                    JSONArray jsonArray = new JSONArray();
                    // Rereads the database so that edits made on the cart screen are included.
                    findGoodsByCart(store_id);
                    // 购物车为空时不提交
                    if (goods_list == null) {
                        return;
                    }
                    for (int i = 0; i < goods_list.size(); i++) {
                        // Rows whose quantity text is "0" are left out. Example: rows with numbers
                        // "2", "0" and "1" give an array of two objects. A row whose JSON fails to
                        // build is only logged, so the other rows are still sent.
                        if (!goods_list.get(i).number.equals("0")) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("goods_id", goods_list.get(i).good_id);
                                json.put("store_id", goods_list.get(i).store_id);
                                json.put("quantity", goods_list.get(i).number);
                                json.put("goods_name", goods_list.get(i).title);
                                json.put("goods_image", goods_list.get(i).imgUrl + "");
                                json.put("price", goods_list.get(i).price);
                                json.put("msg", goods_list.get(i).msg);
                                jsonArray.put(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            continue;
                        }
                    }
                    // The order screen receives the array as a string under "cart" and is tagged
                    // "Submit". As with the cart, this page is hidden and comes back when the user
                    // goes back.
                    FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(DetailFragment.this);
                    Fragment submitOrderFragment = new SubmitOrderFragment();
                    Bundle mbundle = new Bundle();
                    mbundle.putString("cart",jsonArray.toString());
                    submitOrderFragment.setArguments(mbundle);
                    fragmentTransaction.add(R.id.content,submitOrderFragment, "Submit");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, so when the cart or order screen is popped, the count and
        // money views are recomputed before this page reappears.
        adapter.setCartCountAndMoney();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCallBack(Object view) {
        // Only logged-in users can toggle a favorite; the view is the button or text that was
        // tapped, and it later receives the new label.
        if (AppUtil.getIsLogin(mActivity)) {
            post_collection(view);
        }
    }

    private void post_item() {
        JSONObject json = new JSONObject();
        try {
            // The store sent depends on jump: "cake" pages use the saved cart id and all others
            // use the saved store id, not the store_id field.
            json.put("store_id", jump.equals("cake") ? ShpfUtil.getStringValue("cart_id") : ShpfUtil.getStringValue("store_id"));
            json.put("id", id);
            json.put("jump", jump);
            json.put("uid", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=item").content(json.toString()).build().execute(new Callback<DetailWrapper>() {
            @Override
            public DetailWrapper parseNetworkResponse(Response response) throws IOException {

                String json = response.body().string();
                DetailWrapper detailWrapper = new Gson().fromJson(json, DetailWrapper.class);
                return detailWrapper;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e("onError: ", e.toString());
                loadingDialog.dismiss();

                // retry once
                if (StringUtils.isEmpty(errorStr)) {
                    post_item();
                    errorStr = "error";
                }
            }

            @Override
            public void onResponse(DetailWrapper response) {
                loadingDialog.dismiss();
                if (response != null) {
                    // Only state 1 shows the page content; any other state or a null result leaves
                    // it hidden, with the dialog already dismissed.
                    if (response.getState() == 1) {
                        frameLayout.setVisibility(View.VISIBLE);
                        // When the response's jump is not "cake", the list gets a 60dp bottom
                        // margin.
                        if(!"cake".equals(response.getJump())){
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
                            lp.setMargins(0, 0, 0, DensityUtil.dip2px(mActivity, 60));
                            recyclerView.setLayoutParams(lp);
                        }
                        // The adapter gets the jump from the arguments, not the one in the
                        // response.
                        adapter.setData(jump, response);
                    }
                }

            }
        });
    }

    private void post_collection(final Object view) {
        JSONObject json = new JSONObject();
        try {
            // The server toggles the favorite for this store and item; "type" marks it as a goods
            // entry.
            json.put("store_id", store_id);
            json.put("item_id", this.id);
            json.put("type", "goods");
            // Login is checked again here, so a logged-out user causes a return before any request
            // is sent.
            if (AppUtil.getIsLogin(getActivity())) {
                json.put("user_id", AppUtil.getUserId());
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=item&a=ajax_collect").content(json.toString()).build().execute(new Callback<CollectionWrapper>() {
            @Override
            public CollectionWrapper parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                CollectionWrapper collection = new Gson().fromJson(json, CollectionWrapper.class);
                return collection;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(CollectionWrapper response) {
                if (response.getState() == 1) {
                    // A collect value of 1 means the item is now favorited and the view shows the
                    // collected label; any other value shows the plain collect label. The toast
                    // then shows the server's message text.
                    if (response.getCollect() == 1) {
                        if (view instanceof Button) {
                            ((Button) view).setText("已收藏");
                        } else {
                            ((TextView) view).setText("已收藏");
                        }
                    } else {
                        if (view instanceof Button) {
                            ((Button) view).setText("收藏");
                        } else {
                            ((TextView) view).setText("收藏");
                        }
                    }
                    Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
