/*
 * Binds one order row in a RecyclerView. The constructor looks up the row's views once and wires
 * two click areas, `bind` fills text and image from an `OrderWrapper.DataEntity`, and `setButton`
 * derives the status icon and the two action buttons from the order's `status` and
 * `refund_status`. Most button taps go to the `MyCallBack` passed to `bind`, keyed by the button's
 * label string. The refund button instead posts its own JSON request, and on a reply with state 1
 * it shows the server's message and disables itself. Holders are recycled, so `setButton` resets
 * every button property it may change before applying the per-status styling.
 */
package com.torledor.customwizard.holder;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.EntityMsgWrapper;
import com.torledor.customwizard.wrapper.OrderWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHolder extends RecyclerView.ViewHolder {

    /**
     * Context for the Toast shown after a successful refund request; set once in the constructor.
     */
    private FragmentActivity activity;

    private RelativeLayout item_list_order_state;
    private TextView tv_store_name;
    private TextView tv_goods_title;
    private TextView tv_goods_style;
    private TextView tv_price;
    private TextView tv_state;
    private TextView tv_log_state;
    private TextView tv_log_time;
    private TextView tv_log_msg;
    private TextView tv_left, tv_right;
    private ImageView ic_status;
    private ImageView img_item_order;

    /**
     * Taps report a string built from the row's view type rather than its adapter position:
     * "<viewType>&0" for the item body and "<viewType>&1" for the state strip, so view type 3
     * tapped on the strip gives "3&1".
     */
    public OrderHolder(View itemView, FragmentActivity activity, final MyItemClickListener listener, final OrderWrapper data) {
        super(itemView);
        this.activity = activity;

        item_list_order_state = itemView.findViewById(R.id.item_list_order_state);
        tv_store_name = itemView.findViewById(R.id.tv_store_name);
        tv_goods_title = itemView.findViewById(R.id.tv_goods_title);
        tv_goods_style = itemView.findViewById(R.id.tv_goods_style);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_state = itemView.findViewById(R.id.tv_state);
        tv_log_state = itemView.findViewById(R.id.tv_log_state);
        tv_log_time = itemView.findViewById(R.id.tv_log_time);
        tv_log_msg = itemView.findViewById(R.id.tv_log_msg);
        tv_left = itemView.findViewById(R.id.tv_left);
        tv_right = itemView.findViewById(R.id.tv_right);
        ic_status = itemView.findViewById(R.id.ic_status);
        img_item_order = itemView.findViewById(R.id.img_item_order);
        itemView.findViewById(R.id.for_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the tap is ignored, so the holder works without click
                // handling.
                if (listener != null) {
                    listener.onMyItemClick(getItemViewType() + "&" + "0");
                }
            }
        });
        item_list_order_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMyItemClick(getItemViewType() + "&" + "1");
                }
            }
        });
    }

    /**
     * `data.getLog()` must be non-null because three fields are read from it. The price gets a
     * yuan-sign prefix, so an amount of "25.00" shows as "￥25.00". It ends with `setButton`, so
     * the buttons follow the data just bound.
     */
    public void bind(final OrderWrapper.DataEntity data, final MyCallBack myCallBack) {

        tv_store_name.setText(data.getStore_name());
        tv_goods_title.setText(data.getTitle());
        tv_price.setText("￥" + data.getOrder_amount());
        tv_state.setText(data.getStatus_text());
        tv_log_state.setText(data.getLog().getOperator());
        tv_log_time.setText(data.getLog().getLog_time());
        tv_log_msg.setText(data.getLog().getMsg());

        // The shared ImageLoader singleton loads the order image into `img_item_order`
        // asynchronously, using the app's normal display options.
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        ImageLoader.getInstance().displayImage(data.getImg(), img_item_order, options);

        setButton(data, myCallBack);
    }

    /**
     * `status` picks the icon and the left button, and `refund_status` then decides the right
     * button. Both must be non-null, since `equals` and `switch` dereference them.
     */
    private void setButton(final OrderWrapper.DataEntity data, final MyCallBack myCallBack) {

        // `bg` stays 0 for any status outside "1"–"4", and `setBackgroundResource(0)` then removes
        // the icon's background.
        int bg = 0;
        String status = data.getStatus();

        // Each bind starts enabled, in the layout's colours; status "1" restyles the buttons to the
        // pay colour with white text.
        tv_right.setEnabled(true);
        tv_left.setBackgroundColor(0xFFEEEEEE);
        tv_right.setBackgroundColor(0xFFEEEEEE);
        tv_left.setTextColor(0xFF333333);
        tv_right.setTextColor(0xFF333333);
        if (status.equals("1"))//待支付
        {
            tv_left.setBackgroundResource(R.color.pay);
            tv_right.setBackgroundResource(R.color.pay);
            tv_left.setTextColor(Color.WHITE);
            tv_right.setTextColor(Color.WHITE);
        }

        switch (data.getStatus()) {
            case "1":
                bg = R.drawable.ic_status1_a;
                break;
            case "2":
                bg = R.drawable.ic_status2_a;
                break;
            case "3":
                bg = R.drawable.ic_status3_a;
                break;
            case "4":
                bg = R.drawable.ic_status4_a;
                break;
        }
        ic_status.setBackgroundResource(bg);

        String refund_status = data.getRefund_status();

        // Left button: an unpaid order (status "1") gets an action that passes only the order id.
        // Every other status gets an action that passes the whole entity.
        if (status.equals("1")) {
            tv_left.setText("取消订单");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myCallBack.onCallBack("取消订单", data.getId());
                }
            });
        } else {
            tv_left.setText("再来一单");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myCallBack.onCallBack("再来一单", data);
                }
            });
        }

        // Right button: only `refund_status` "0" can leave it clickable, depending on `status`.
        // "1" and "2" show a pending label, "3" a refund-success label and any other value an
        // order-ended label, all disabled. For example, status "2" with `refund_status` "0" gives
        // the refund button.
        switch (refund_status) {
            case "0":
                switch (status) {
                    case "1":
                        tv_right.setText("立即支付");
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myCallBack.onCallBack("立即支付", data.getId());
                            }
                        });
                        break;
                    case "2":
                        tv_right.setText("我要退款");
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This refund action bypasses `myCallBack` and sends the request
                                // from the holder itself.
                                post_refund_order(data.getId());
                            }
                        });
                        break;
                    // Statuses other than "1" and "2" all show the review label, but only status
                    // "4" gets a handler. Status "3", for example, leaves the button disabled.
                    default:
                        tv_right.setText("去评价");
                        if (!status.equals("4"))
                        {
                            tv_right.setEnabled(false);
                        } else {
                            tv_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myCallBack.onCallBack("去评价", data.getId());
                                }
                            });
                        }
                        break;
                }
                break;
            case "1":
            case "2":
                tv_right.setText("等待处理");
                tv_right.setEnabled(false);
                break;
            case "3":
                tv_right.setText("退款成功");
                tv_right.setEnabled(false);
                break;
            default:
                tv_right.setText("订单结束");
                tv_right.setEnabled(false);
                break;
        }
    }

    /**
     * Sends `user_id`, the order id and `refund_status` "1" as a JSON string body. A
     * `JSONException` from `put` is only printed, and the request is sent with whatever fields
     * were added.
     */
    private void post_refund_order(String oid) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("oid", oid);
            json.put("refund_status", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestCall build = OkHttpUtils
                .postString()
                .url("http://api.example/index.php?g=app2016&m=user&a=my_order_refund")
                .content(json.toString())
                .build();
        build
                .execute(new Callback<EntityMsgWrapper>() {
                    @Override
                    public EntityMsgWrapper parseNetworkResponse(Response response) throws Exception {
                        // The response body is read once here and mapped to `EntityMsgWrapper` by
                        // Gson; that object is what `onResponse` receives.
                        return new Gson().fromJson(response.body().string(), EntityMsgWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(EntityMsgWrapper response) {
                        // Only state 1 counts as success. It shows the server's data text, then
                        // sets the right button to the same disabled pending state that a later
                        // bind with `refund_status` "1" would produce.
                        if (response.getState() == 1) {
                            Toast.makeText(activity, response.getData(), Toast.LENGTH_SHORT).show();
                            tv_right.setEnabled(false);
                            tv_right.setText("等待处理");
                        }
                    }
                });
    }
}
