/*
 * Cart screen for one store. initView runs only when arguments exist: it hides the host's bottom
 * bar when opened from the home page and wires the adapter and the select-all box. initData reads
 * store_id, and initAdapter loads the user's rows for that store from the local database, dropping
 * rows whose number is "0". submit packs each selected row into a JSON array and puts
 * SubmitOrderFragment on top. Quantity changes reported by the adapter through onCallBack(jump,
 * data) rewrite a cached CacheWrapper for the store and recompute its count and total, while "+"
 * and "-" only adjust the shown total.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.ShoppingCartAdapter;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.CacheUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.CacheWrapper;
import com.torledor.customwizard.wrapper.UserCartBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView recycler;
    /**
     * Entities added on "+" callbacks and removed on "-" callbacks, kept in step with
     * total_price1.
     */
    private List<CacheWrapper.GoodsEntity> goods = new ArrayList<>();
    /**
     * Rows that are shown and submitted; initAdapter replaces the list, and the select-all handler
     * changes the rows in place.
     */
    public List<UserCartBean> goodlist = new ArrayList<>();
    private ShoppingCartAdapter adapter;
    private CheckBox all_select;
    public TextView total_price;
    /**
     * Running total shown in total_price; getData sets it from the cache, and "+" and "-"
     * callbacks adjust it.
     */
    private float total_price1;
    private String store_id;
    /**
     * When true, back and go-home restore the bottom bar and pop this fragment instead of
     * finishing the activity.
     */
    private boolean is_from_homepage;
    private TextView go_home;
    /**
     * Read from the "cart_id" preference; it forms the cache key in getData and is passed as
     * store_id to SubmitOrderFragment.
     */
    private String cart_id;
    private LinearLayout no_cart, submit_layout;
    private TextView submit;
    private String cate_attr;

    @Override
    public int getLayout() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        if (null != bundle) {
            is_from_homepage = getArguments().getBoolean("is_from_homepage");
            // The bar is hidden here and shown again in onClick before popping; both places
            // tolerate a host that has no such view.
            if (is_from_homepage && getActivity().findViewById(R.id.ly_bottom_bar) != null) {
                getActivity().findViewById(R.id.ly_bottom_bar).setVisibility(View.GONE);
            }
            setTop("", "购物车", "", 0);
            no_cart = (LinearLayout) view.findViewById(R.id.no_cart);
            submit_layout = (LinearLayout) view.findViewById(R.id.submit_layout);
            submit = (TextView) view.findViewById(R.id.submit);
            all_select = (CheckBox) view.findViewById(R.id.all_select);
            total_price = (TextView) view.findViewById(R.id.total_price);
            go_home = (TextView) view.findViewById(R.id.go_home);
            recycler = (RecyclerView) view.findViewById(R.id.recycler_shopping_cart);
            recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            adapter = new ShoppingCartAdapter(mActivity, true, this);
            adapter.setItemLayout(R.layout.item_list_shopping_car);
            adapter.setMyCallBack(this);
            recycler.setAdapter(adapter);
            top_left.setOnClickListener(this);
            go_home.setOnClickListener(this);
            submit.setOnClickListener(this);
            all_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets every row to the box's state, then has the adapter recompute the total
                    // and redraw; the adapter's selected map is keyed by row index.
                    for (int i = 0; i < goodlist.size(); i++) {

                        goodlist.get(i).isSelect = all_select.isChecked();
                        // 同步选中状态到适配器的选中列表
                        ShoppingCartAdapter.getIsSelectedList().put(i, goodlist.get(i));
                    }
                    adapter.setPriceTotle();
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }
    @Override
    public void initData() {
        // store_id must be set before initAdapter because the database query filters on it.
        store_id=getArguments().getString("store_id");
        initAdapter();
    }

    /***
     * 查询
     */
    public void initAdapter(){
        goodlist=DBmanager.getInstance(mActivity).query(AppUtil.getUserId(),store_id);

        // Walks from the end so that remove(i) does not shift rows still to be visited: numbers
        // "0", "2", "0" leave only the "2" row.
        for (int i = goodlist.size() - 1; i >= 0; i--) {
            if (goodlist.get(i).getNumber().equals("0")) {
                goodlist.remove(i);
            }
        }
        cart_id = ShpfUtil.getStringValue("cart_id");
        adapter.setData(goodlist);
    }
    private void getData() {
        // The total comes from the cached wrapper's price; goodlist is redrawn as it stands, not
        // reloaded from the database.
        CacheWrapper cacheData = (CacheWrapper) CacheUtil.getInstance().getCacheData(CacheUtil.Cart + cart_id, false);

            total_price1=cacheData.getPrice();

            total_price.setText("合计：" + "￥" + cacheData.getPrice());
            adapter.setData(goodlist);
    }

    public void submit() {
        // Only logged-in users go on; for others the click does nothing. A row whose JSON fails to
        // build is left out of the array.
        if(AppUtil.getIsLogin(mActivity)){
            JSONArray jsonArray = new JSONArray();
        for (int i=0;i<goodlist.size();i++){
            if (goodlist.get(i).isSelect){
                JSONObject json = new JSONObject();
                try {
                    json.put("goods_id", goodlist.get(i).good_id);
                    json.put("store_id", goodlist.get(i).store_id);
                    json.put("quantity", goodlist.get(i).number);
                    json.put("goods_name", goodlist.get(i).title);
                    json.put("goods_image", "" + goodlist.get(i).imgUrl);
                    json.put("price",  goodlist.get(i).price);
                    json.put("msg", goodlist.get(i).msg);
                    jsonArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            // The cart is hidden rather than removed and the transaction goes on the back stack,
            // so popping the order page shows the cart again as it was.
            fragmentTransaction.hide(this);
            SubmitOrderFragment fragment = new SubmitOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cart", jsonArray.toString());
            bundle.putString("store_id", cart_id);
            bundle.putString("cate_attr", cate_attr);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.content, fragment, "Submit");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == go_home) {
            if (is_from_homepage) {
                if (getActivity().findViewById(R.id.ly_bottom_bar) != null) getActivity().findViewById(R.id.ly_bottom_bar).setVisibility(View.VISIBLE);
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // A "Detail" fragment means this cart was opened on top of it in the same
                // activity, so popping is enough. Otherwise the activity is finished with result
                // 80.
                if (mActivity.getSupportFragmentManager().findFragmentByTag("Detail") == null) {
                    getActivity().setResult(80);
                    getActivity().finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        } else if (v == top_left) {
            if (is_from_homepage) {
                if (getActivity().findViewById(R.id.ly_bottom_bar) != null) {
                    getActivity().findViewById(R.id.ly_bottom_bar).setVisibility(View.VISIBLE);
                }
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // Unlike go-home, back finishes the activity without setting a result.
                if (mActivity.getSupportFragmentManager().findFragmentByTag("Detail") == null) {
                    getActivity().finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        } else if (submit == v) {
            submit();
        }
    }


    @Override
    public void onCallBack(Object data) {
        super.onCallBack(data);
        // Only the exact string "true" checks the box; any other value, including null, unchecks
        // it.
        if ("true".equals(data)) {
            all_select.setChecked(true);
        } else {
            all_select.setChecked(false);
        }
    }

    @Override
    public void onCallBack(String jump, Object data) {
        CacheWrapper.GoodsEntity goodsEntity = (CacheWrapper.GoodsEntity) data;
        // "1" adds one unit and "-1" removes one, turning into a removal when the quantity is 1.
        // "0" or any other value removes the item. "+" and "-" instead only move the shown total
        // by price × quantity.
        if (!jump.equals("+") && !jump.equals("-")) {
            int quantity = 0;
            switch (jump) {
                case "1":
                    quantity = 1;
                    break;
                case "-1":
                    quantity = -1;
                    if (goodsEntity.getQuantity() == 1)
                        quantity = 0;
                    break;
                case "0":
                    quantity = 0;
                    break;
            }
            edit_cart(quantity, goodsEntity.getGoods_id(), goodsEntity.getStore_id());
            getData();
        } else {
            // Example: price 2.5 and quantity 4 give 10, which is added on "+" and subtracted on
            // "-".
            float price = goodsEntity.getPrice() * goodsEntity.getQuantity();
            if (jump.equals("+")) {
                total_price1 += price;
                goods.add(goodsEntity);
            } else {
                total_price1 -= price;
                goods.remove(goodsEntity);
            }
            total_price.setText("合计：" + "￥" + total_price1);

        }
    }

    /**
     * Loads the store's cached CacheWrapper and applies the delta to one entry, or removes it when
     * quantity is 0. It then recomputes num and price over all entries and saves the wrapper back
     * under the same key.
     */
    private void edit_cart(int quantity, String goods_id, String store_id) {
        CacheWrapper gWCCache = (CacheWrapper) CacheUtil.getInstance().getCacheData(CacheUtil.Cart + store_id, true);
        Map<String, CacheWrapper.GoodsEntity> map = gWCCache.getData();
        if (null == map) {
            map = new HashMap<>();
        }
        if (quantity == 0) {
            map.remove(goods_id);
        } else {
            // A non-zero delta expects goods_id to be in the map already.
            CacheWrapper.GoodsEntity gwcProduct = map.get(goods_id);
            gwcProduct.setQuantity(gwcProduct.getQuantity() + quantity);
            map.put(goods_id, gwcProduct);
        }
        gWCCache.setData(map);
        Set<Map.Entry<String, CacheWrapper.GoodsEntity>> entryset = gWCCache.getData().entrySet();
        float price, f, old_price;
        float tt = 0.00f;
        int td = 0;
        // 特价商品只有第一件按特价计算，其余按原价
        for (Map.Entry<String, CacheWrapper.GoodsEntity> entry2 : entryset) {
            // Example: a normal item at 3 × 2 adds 6; a special item with price 5, old_price 8 and
            // quantity 3 adds 5 + 2 × 8 = 21, for a total of 27.
            if (entry2.getValue().getIs_special() != 1) {
                price = entry2.getValue().getPrice();
                tt += (entry2.getValue().getQuantity()) * price;
            } else {
                f = tt + entry2.getValue().getPrice();
                old_price = entry2.getValue().getOld_price();
                tt = f + (entry2.getValue().getQuantity() - 1) * old_price;
            }
        }


        // td counts units, not distinct goods: quantities 2 and 3 give 5.
        for (Map.Entry<String, CacheWrapper.GoodsEntity> entry2 : entryset) {
            td += (entry2.getValue().getQuantity());
        }
        gWCCache.setNum(td);
        gWCCache.setPrice(tt);
        // Saved under Cart + store_id, the same key it was read from above.
        CacheUtil.getInstance().cacheData(gWCCache, CacheUtil.Cart + store_id, true);
    }
}
