/*
 * Builds the order confirmation page. post_order sends the cart and choices from the arguments and
 * keeps the returned form in data, which the adapter renders. The adapter reports the pay type and
 * the discount and voucher actions through the onCallBack methods. Switch changes are recalculated
 * by post_discount, list picks come back from SelectDiscountFragment through onHiddenChanged, and
 * both paths end in set_discount. post_pay places the order from data and the current choices,
 * removes the ordered rows from the local cart, then opens OrderOkActivity or leaves with a result
 * code.
 */
package com.torledor.customwizard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.OrderOkActivity;
import com.torledor.customwizard.adapter.SubmitOrderAdapter;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.DiscountWrapper;
import com.torledor.customwizard.wrapper.OrderOkResultWrapper;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;
import com.torledor.customwizard.wrapper.UserCartBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrderFragment extends BaseFragment {

    /**
     * vouchers_id holds the last voucher chosen and is sent only while use_quan is true. Otherwise
     * 0 goes out, and the id is kept for when the switch is turned back on.
     */
    public int vouchers_id;
    public TextView address_change;
    private RecyclerView recycler;
    private TextView total_price;
    private Button submit;
    private SubmitOrderAdapter adapter;
    private SubmitOrderWrapper data;
    private String cart, store_id, cate_attr, extension, goods_name, jump, oid;
    private int isWeixin;
    /**
     * address_id starts empty and takes the saved address value only after onResume sees that
     * value change.
     */
    private String address_id = "";
    /**
     * last_address is the saved address seen at the last load, compared in onResume to spot a new
     * pick.
     */
    private String last_address;
    private int pay_type; //1 支付宝 2 微信 4 余额
    /**
     * dis_id starts at 0 and is replaced by each set_discount.
     */
    private int dis_id;
    private boolean use_quan;
    private TextView dis_view, quan_view;
    /**
     * discount_seq numbers the discount updates so an older ajax_discount answer cannot overwrite
     * a newer choice.
     */
    private int discount_seq;

    @Override
    public int getLayout() {
        return R.layout.fragment_submit_order;
    }

    @Override
    public void initView(View view) {
        top_title.setText("提交订单");
        top_left.setOnClickListener(this);
        total_price = (TextView) view.findViewById(R.id.total_price);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new SubmitOrderAdapter(mActivity);
        adapter.setFragment(this);
        adapter.setMyCallBack(this);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // cart arrives as JSON array text, and the default "[]" sends an empty cart. clear_cart
        // uses the same list to decide which rows leave the local database.
        cart = bundle.getString("cart", "[]");
        store_id = bundle.getString("store_id", "");
        cate_attr = bundle.getString("cate_attr", "");
        extension = bundle.getString("extension", "");
        goods_name = bundle.getString("goods_name", "");
        jump = bundle.getString("jump", "");
        oid = bundle.getString("oid", "");
        isWeixin = bundle.getInt("isWeixin", 0);
        adapter.setIsWeixin(isWeixin);
        last_address = ShpfUtil.getStringValue("change_s_address");
        post_order();
    }

    /**
     * AddressActivity answers the activity (request 11), not this fragment; the address picked
     * there is saved as "change_s_address", so the form is reloaded when that changed, or when
     * the user had no address yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        String address = ShpfUtil.getStringValue("change_s_address");
        // data != null skips the first resume, because initData already loads the form.
        if (data != null && (!address.equals(last_address) || data.getAddress_add() == 1)) {
            last_address = address;
            // The reload asks the server for the saved address by putting it in address_id.
            address_id = address;
            post_order();
        }
    }

    private void post_order() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("store_id", store_id);
            // Cart text that is not a JSON array throws here, and the method returns without
            // sending a request.
            json.put("cart", new JSONArray(cart));
            json.put("cate_attr", cate_attr);
            json.put("extension", extension);
            json.put("goods_name", goods_name);
            json.put("jump", jump);
            json.put("isWeixin", isWeixin);
            json.put("oid", oid);
            json.put("address_id", address_id);
            json.put("dis_id", dis_id);
            json.put("vouchers_id", use_quan ? vouchers_id : 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=index").content(json.toString()).build().execute(new Callback<SubmitOrderWrapper>() {
            @Override
            public SubmitOrderWrapper parseNetworkResponse(Response response) throws IOException {
                return new Gson().fromJson(response.body().string(), SubmitOrderWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SubmitOrderWrapper response) {
                if (response.getState() == 1) {
                    // data is replaced only on success, so a failed reload keeps the earlier form
                    // and its totals.
                    data = response;
                    adapter.setData(response);
                    total_price.setText("合计：￥" + response.getSum_price());
                } else {
                    Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == top_left) {
            // This works both when the fragment sits on a back stack and when it is the only page
            // of the activity.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                mActivity.getSupportFragmentManager().popBackStack();
            } else {
                mActivity.finish();
            }
        } else if (v == submit) {
            post_pay();
        }
    }

    @Override
    public void onCallBack(Object obj) {
        // The adapter reports the pay type as an Integer. Until it does, pay_type stays 0 and
        // post_pay refuses to go on.
        pay_type = (Integer) obj;
    }

    @Override
    public void onCallBack(String code, Object view) {
        // "10": the discount is switched on, with the order's own discount
        dis_view = (TextView) view;
        // This uses the form's own dis_id rather than the field. The remembered view lets
        // set_discount write the discount text.
        post_discount(data.getDis_id(), use_quan ? vouchers_id + "" : "0");
    }

    @Override
    public void onCallBack(String code, Object view, Object on) {
        switch (code) {
            // Toggling the voucher switch recalculates with the current dis_id. Turning it off
            // sends voucher 0 but keeps vouchers_id.
            case "11":
                quan_view = (TextView) view;
                use_quan = (Boolean) on;
                post_discount(dis_id + "", use_quan ? vouchers_id + "" : "0");
                break;
            case "12":
                // Codes "12" and "13" remember the view to update and open the list of discounts
                // or of vouchers.
                dis_view = (TextView) view;
                select_discount("1");
                break;
            case "13":
                quan_view = (TextView) view;
                select_discount("4");
                break;
        }
    }

    private String cart_json() {
        // Serializes the cart of the server form. post_discount, post_pay and the selection page
        // use it instead of the argument cart.
        return new Gson().toJson(data.getCart());
    }

    /**
     * jump "4" lists the vouchers, any other value the discounts.
     */
    private void select_discount(String jump) {
        // The list page gets the current discount, the voucher in effect, the shipping fee and the
        // whole form. It is added to this fragment's own container while this one is hidden, so
        // popping it shows this fragment again and triggers onHiddenChanged.
        SelectDiscountFragment fragment = new SelectDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cart", cart_json());
        bundle.putInt("dis_id", dis_id);
        bundle.putInt("vouchers_id", use_quan ? vouchers_id : 0);
        bundle.putString("jump", jump);
        bundle.putFloat("ship", data.getShip_fee());
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.add(getId(), fragment, "SelectDiscount");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * SelectDiscountFragment leaves its answer with the host and pops back to here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        // Only the three known host types are read; any other host leaves wrapper null and nothing
        // changes.
        DiscountWrapper wrapper = null;
        if (mActivity instanceof NavigationActivity) {
            // The answer is taken and cleared together with the host's select flag, so a later
            // show of this fragment does not apply the same pick twice.
            wrapper = ((NavigationActivity) mActivity).getDiscountWrapper();
            ((NavigationActivity) mActivity).setDiscountWrapper(null);
            ((NavigationActivity) mActivity).setIsSelect(false);
        } else if (mActivity instanceof MineActivity) {
            wrapper = ((MineActivity) mActivity).getDiscountWrapper();
            ((MineActivity) mActivity).setDiscountWrapper(null);
            ((MineActivity) mActivity).setIsSelect(false);
        } else if (mActivity instanceof MainActivity) {
            wrapper = ((MainActivity) mActivity).getDiscountWrapper();
            ((MainActivity) mActivity).setDiscountWrapper(null);
            ((MainActivity) mActivity).setIsSelect(false);
        }
        if (wrapper != null) {
            // Raising the counter makes any ajax_discount answer still in flight stale. With
            // discount_seq at 3 and request 3 pending, the pick raises it to 4, and request 3's
            // answer is dropped.
            discount_seq++;
            set_discount(wrapper.getData());
        }
    }

    private void post_discount(String dis_id, String vouchers_id) {
        // seq is captured for this request, because the field may move on before the answer
        // arrives.
        final int seq = ++discount_seq;
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("store_id", data.getStore().getStore_id());
            json.put("goods_type", data.getGoods_type());
            json.put("dis_id", dis_id);
            json.put("vouchers_id", vouchers_id);
            json.put("cart", new JSONArray(cart_json()));
            json.put("ship_fee", data.getShip_fee());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=ajax_discount").content(json.toString()).build().execute(new Callback<DiscountWrapper>() {
            @Override
            public DiscountWrapper parseNetworkResponse(Response response) throws IOException {
                return new Gson().fromJson(response.body().string(), DiscountWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(DiscountWrapper response) {
                // only the answer to the latest request counts
                if (seq == discount_seq && response.getState() == 1) {
                    set_discount(response.getData());
                }
            }
        });
    }

    private void set_discount(DiscountWrapper.DataEntity d) {
        dis_id = d.getDis_id();
        // A voucher id of 0 leaves vouchers_id as it was. Otherwise the matching entry of the
        // form's voucher list labels the voucher view; for example name "新人券" with price 10 gives
        // "新人券/(￥10)".
        if (d.getVouchers_id() != 0) {
            vouchers_id = d.getVouchers_id();
            if (quan_view != null && data.getV_list() != null) {
                for (SubmitOrderWrapper.VListEntity v : data.getV_list()) {
                    if (v.getId().equals(vouchers_id + "")) {
                        quan_view.setText(v.getName() + "/(￥" + v.getPrice() + ")");
                    }
                }
            }
        }
        // The discount text and the total are written even when no voucher changed, so the total
        // always follows the latest answer.
        if (dis_view != null && d.getDis_info() != null) {
            dis_view.setText(d.getDis_info());
        }
        total_price.setText("合计：￥" + d.getSum_price());
    }

    /**
     * The order is placed first. Balance payment goes on in OrderOkActivity; Alipay and WeChat
     * have no SDK here, so those orders stay unpaid and the host gets the failure codes.
     */
    private void post_pay() {
        // Returns silently while the form is not loaded yet.
        if (data == null) {
            return;
        }
        if (pay_type == 0) {
            Toast.makeText(mActivity, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            // The order id, store and address come from the server form, not from the arguments.
            // The ship time, message and send text are read from the adapter's inputs.
            json.put("oid", data.getOid());
            json.put("store_id", data.getStore().getStore_id());
            json.put("cart", new JSONArray(cart_json()));
            json.put("address_id", data.getAddress_id());
            json.put("ship_time", adapter.getShipName());
            json.put("msg", adapter.getMSG());
            json.put("send_text", adapter.getSendText());
            json.put("dis_id", dis_id);
            json.put("vouchers_id", use_quan ? vouchers_id : 0);
            json.put("pay_type", pay_type);
            json.put("goods_type", data.getGoods_type());
            json.put("extension", extension);
            json.put("goods_name", goods_name);
            json.put("cate_attr", cate_attr);
            json.put("jump", jump);
            json.put("isWeixin", isWeixin);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=order&a=order_pay").content(json.toString()).build().execute(new Callback<OrderOkResultWrapper>() {
            @Override
            public OrderOkResultWrapper parseNetworkResponse(Response response) throws IOException {
                return new Gson().fromJson(response.body().string(), OrderOkResultWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(OrderOkResultWrapper response) {
                if (response.getState() == 1) {
                    // The local cart is cleared on any successful placement, even when the answer
                    // carries no data and only its message is shown.
                    clear_cart();
                }
                if (response.getState() != 1 || response.getData() == null) {
                    Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                } else if (pay_type == 4) {
                    Intent intent = new Intent(mActivity, OrderOkActivity.class);
                    intent.putExtra("data", response.getData());
                    intent.putExtra("return_url", response.getReturn_url());
                    startActivityForResult(intent, 199);
                } else if (pay_type == 1) {
                    Toast.makeText(mActivity, "支付宝支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
                    leave(6001);
                } else {
                    Toast.makeText(mActivity, "微信支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
                    leave(99);
                }
            }
        });
    }

    /**
     * The order is placed: its rows leave the local cart.
     */
    private void clear_cart() {
        try {
            // Each ordered row is matched to local entries by user, store_id and goods_id. Only
            // entries whose msg equals the row's msg are deleted, so the same goods saved with a
            // different msg stay. optString gives "" for a missing key. A malformed row stops the
            // loop and leaves the later rows in the cart.
            JSONArray ordered = new JSONArray(cart);
            for (int i = 0; i < ordered.length(); i++) {
                JSONObject row = ordered.getJSONObject(i);
                DBmanager db = DBmanager.getInstance(mActivity);
                for (UserCartBean ub : db.queryForAddBerfor(AppUtil.getUserId(), row.optString("store_id"), row.optString("goods_id"))) {
                    if (ub.msg.equals(row.optString("msg"))) {
                        db.delete(ub);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inside MainActivity the page is popped and the code goes unused. Any other host gets the
     * code as its activity result and is closed.
     */
    private void leave(int resultCode) {
        if (mActivity instanceof MainActivity) {
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            mActivity.setResult(resultCode);
            mActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && intent != null) {
            // the appointment time picked on the MyWebViewActivity page
            String time = intent.getStringExtra("time");
            // The time is stored in the adapter, from which post_pay later reads it as ship_time,
            // and is also shown in the adapter's time view.
            adapter.setShip_name(time);
            adapter.send_time_adapter.setText(time);
        } else if (requestCode == 199) {
            // OrderOkActivity's result code is passed on unchanged.
            leave(resultCode);
        }
    }
}
