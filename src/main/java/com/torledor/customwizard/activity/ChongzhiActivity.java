/*
 * Creates a balance top-up order for the package in the "item_id" extra as soon as the screen
 * opens. It posts uid and item_id as a JSON string and shows the returned title, amount, order
 * number and numbered notes. parseNetworkResponse turns the body into a YueChongzhiWrapper before
 * onResponse runs. onResponse then either fills the views or shows the server's message.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.YueChongzhiWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额充值：按所选套餐（item_id）生成充值单；这里没有支付服务，支付一步总是未支付
 */
public class ChongzhiActivity extends Activity implements View.OnClickListener {

    /**
     * Looked up once in onCreate before the request is sent, so setData can fill them whenever the
     * reply arrives.
     */
    private TextView tv_title, tv_amount, tv_order_sn, tv_intro, tv_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        ((TextView) findViewById(R.id.top_title)).setText("余额充值");
        findViewById(R.id.top_left).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_description = (TextView) findViewById(R.id.tv_description);
        // The request is sent from onCreate, so every creation of this activity, recreation
        // included, posts a new top-up request.
        post_chongzhi(getIntent().getStringExtra("item_id"));
    }

    /**
     * Builds {"uid": ..., "item_id": ...}. If item_id is null, JSONObject.put removes that key, so
     * the body carries only uid.
     */
    private void post_chongzhi(String item_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
            json.put("item_id", item_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("http://api.shop.example/index.php?g=app2016&m=user&a=money_chongzhi")
                .content(json.toString())
                .build()
                .execute(new Callback<YueChongzhiWrapper>() {
                    @Override
                    public YueChongzhiWrapper parseNetworkResponse(Response response) throws Exception {
                        // The body is read once as a whole string, and Gson maps its fields onto
                        // YueChongzhiWrapper.
                        return new Gson().fromJson(response.body().string(), YueChongzhiWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(YueChongzhiWrapper response) {
                        // Only state 1 counts as success; any other state toasts the server's
                        // contents text and leaves the views unchanged.
                        if (response.getState() == 1) {
                            setData(response.getData());
                        } else {
                            Toast.makeText(ChongzhiActivity.this, response.getContents(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each intro and description entry becomes a "num. text" line. For example, entries (1, "A")
     * and (2, "B") give "1. A\n2. B\n", and trim() drops the trailing newline so two lines show. A
     * null list leaves that view empty.
     */
    private void setData(YueChongzhiWrapper.DataEntity data) {
        tv_title.setText(data.getTitle());
        // The amount is shown as returned, with only a yuan sign in front and no number
        // formatting.
        tv_amount.setText("￥" + data.getAmount());
        tv_order_sn.setText("订单号：" + data.getOrder_sn());
        StringBuilder intro = new StringBuilder();
        if (data.getIntro() != null) {
            for (YueChongzhiWrapper.DataEntity.IntroEntity i : data.getIntro()) {
                intro.append(i.getNum()).append(". ").append(i.getText()).append("\n");
            }
        }
        tv_intro.setText(intro.toString().trim());
        StringBuilder description = new StringBuilder();
        if (data.getDescription() != null) {
            for (YueChongzhiWrapper.DataEntity.DescriptionEntity d : data.getDescription()) {
                description.append(d.getNum()).append(". ").append(d.getText()).append("\n");
            }
        }
        tv_description.setText(description.toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the pay button register this listener, so no other id reaches
        // this switch.
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.btn_pay://没有可用的支付服务，订单保持未支付
                Toast.makeText(this, "暂无可用的支付方式，订单未支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
