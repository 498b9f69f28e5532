/*
 * Reads the placed order from the serializable "data" extra and fills the summary views. The
 * balance button is hidden unless is_ye is 1. Tapping it posts user_id, oid and order_sn to the
 * order's own ye_post_url. A success reply marks the order paid and removes the button.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.NewOrderWrapper;
import com.torledor.customwizard.wrapper.OrderOkResultWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单成功: shows the placed order ("data") and pays it from the balance when is_ye is 1, by
 * posting to the order's ye_post_url. No other payment exists here, so the order stays unpaid
 * otherwise. "返回首页" answers 80.
 */
public class OrderOkActivity extends Activity implements View.OnClickListener {

    /**
     * The starting intent must carry this extra, because onCreate reads its fields straight away.
     */
    private OrderOkResultWrapper.OrderOkResult data;
    private TextView top_left, pay_state;
    private Button pay_yue, go_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ok);
        data = (OrderOkResultWrapper.OrderOkResult) getIntent().getSerializableExtra("data");
        top_left = (TextView) findViewById(R.id.top_left);
        ((TextView) findViewById(R.id.top_title)).setText("下单成功");
        ((TextView) findViewById(R.id.store_name)).setText(data.getStore_name());
        ((TextView) findViewById(R.id.order_sn)).setText("订单号：" + data.getOrder_sn());
        ((TextView) findViewById(R.id.add_time)).setText("下单时间：" + data.getAdd_time());
        ((TextView) findViewById(R.id.order_amount)).setText("订单金额：￥" + data.getOrder_amount());
        ((TextView) findViewById(R.id.yu_e)).setText("账户余额：￥" + data.getYu_e());
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay_yue = (Button) findViewById(R.id.pay_yue);
        go_home = (Button) findViewById(R.id.go_home);
        // Any is_ye other than 1, such as 0, hides the button, leaving no payment action on this
        // screen.
        if (data.getIs_ye() != 1) {
            pay_yue.setVisibility(View.GONE);
        }
        top_left.setOnClickListener(this);
        pay_yue.setOnClickListener(this);
        go_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view references rather than ids, since all three views are held in fields.
        if (v == pay_yue) {
            post_pay_yue();
        } else if (v == go_home) {
            setResult(80);
            finish();
        } else if (v == top_left) {
            finish();
        }
    }

    private void post_pay_yue() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("oid", data.getId());
            json.put("order_sn", data.getOrder_sn());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error nothing is posted.
            return;
        }
        OkHttpUtils.postString().url(data.getYe_post_url()).content(json.toString()).build().execute(new Callback<NewOrderWrapper>() {
            @Override
            public NewOrderWrapper parseNetworkResponse(Response response) throws IOException {
                return new Gson().fromJson(response.body().string(), NewOrderWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(NewOrderWrapper response) {
                // The server's message is toasted for every reply. Only state 1 changes the status
                // to paid and hides the button so it cannot be pressed a second time.
                Toast.makeText(OrderOkActivity.this, response.getContents(), Toast.LENGTH_SHORT).show();
                if (response.getState() == 1) {
                    pay_state.setText("已支付");
                    pay_yue.setVisibility(View.GONE);
                }
            }
        });
    }
}
