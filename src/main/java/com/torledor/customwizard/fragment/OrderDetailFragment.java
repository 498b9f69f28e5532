/*
 * Shows one order's details. initData reads "did" and "store_name" from the arguments and posts a
 * detail request. On success, setData fills in the log, totals and address and inflates one row
 * per goods entry. setButton picks the left and right buttons from status and refund_status. Their
 * clicks go through onCallBack by label, which leads to a delete dialog, a refund request, the
 * payment screen, the comment screen, or back to shopping. Navigation depends on the host: inside
 * MainActivity new fragments go into rl_content, and elsewhere into content.
 */
package com.torledor.customwizard.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.EntityBackWrapper;
import com.torledor.customwizard.wrapper.EntityMsgWrapper;
import com.torledor.customwizard.wrapper.OrderDetailWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailFragment extends BaseFragment {
    private TextView send_price;
    private TextView goods_price;
    private TextView dis_info;
    private TextView send_name;
    private TextView send_time;
    private TextView total_price;
    private TextView once_again;
    private TextView tv_tip;
    private TextView btn_left;
    private TextView btn_right;
    private TextView tv_log_state;
    private TextView tv_log_time;
    private TextView oid;
    private TextView send_address;
    private TextView discount_price;
    private ImageView ic_log;
    /**
     * Bound to the same view as top_title, so setData replaces the store name that initData put
     * there.
     */
    private TextView btn_title;
    /**
     * Created in initData; shown before the detail request and closed on either outcome.
     */
    private LoadingDialog mloadingDialog;
    private LinearLayout cart_layout;
    private TextView tv_store_name;
    /**
     * Order id from the arguments; used for the detail request and passed to OrderStateFragment.
     */
    private String did;
    /**
     * Shown first in the title and later in send_name; it comes from the arguments, not from the
     * response.
     */
    private String store_name;

    @Override
    public int getLayout() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView(View view) {
        top_left.setOnClickListener(this);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable ic = getResources().getDrawable(R.drawable.ic_tel);
        ic.setBounds(0, 0, ic.getMinimumWidth(), ic.getMinimumHeight());
        top_right.setCompoundDrawables(null, null, ic, null);
        top_right.setOnClickListener(this);
        view.findViewById(R.id.more_state).setOnClickListener(this);
        cart_layout = (LinearLayout) view.findViewById(R.id.cart_layout);
        ic_log = (ImageView) view.findViewById(R.id.ic_log);
        tv_log_state = (TextView) view.findViewById(R.id.tv_log_state);
        tv_log_time = (TextView) view.findViewById(R.id.tv_log_time);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        btn_left = (TextView) view.findViewById(R.id.btn_left);
        btn_right = (TextView) view.findViewById(R.id.btn_right);
        btn_title = (TextView) view.findViewById(R.id.top_title);
        tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        send_price = (TextView) view.findViewById(R.id.send_price);
        goods_price = (TextView) view.findViewById(R.id.goods_price);
        dis_info = (TextView) view.findViewById(R.id.dis_info);
        total_price = (TextView) view.findViewById(R.id.total_price);
        once_again = (TextView) view.findViewById(R.id.once_again);
        send_name = (TextView) view.findViewById(R.id.send_name);
        oid = (TextView) view.findViewById(R.id.oid);
        send_time = (TextView) view.findViewById(R.id.send_time);
        send_address = (TextView) view.findViewById(R.id.send_address);
        once_again.setOnClickListener(this);
    }

    private void setData(OrderDetailWrapper data) {
        // Called from onResponse only after getData() is known to be non-null.
        tv_log_state.setText(data.getLog().getOperator());
        tv_log_time.setText(data.getLog().getLog_time());
        tv_tip.setText(data.getLog().getMsg());
        btn_title.setText("我的订单");
        setButton(data.getData());
        tv_store_name.setText(data.getData().getStore_name());
        send_price.setText("￥" + data.getData().getShip_fee());
        goods_price.setText(data.getData().getGoods_amount());
        dis_info.setText(data.getData().getDis_info());
        total_price.setText("￥" + data.getData().getOrder_amount());
        send_name.setText(store_name);
        oid.setText(data.getData().getOrder_sn());
        send_address.setText(data.getAddress());
        List<OrderDetailWrapper.GoodsEntity> goods = data.getGoods();
        if (goods != null) {
            // Each row is inflated against cart_layout so it gets that layout's params, but
            // without attaching, and is then added explicitly.
            for (int i = 0; i < goods.size(); i++) {
                LayoutInflater layout = LayoutInflater.from(mActivity);
                View itemView = layout.inflate(R.layout.item_list_cart, cart_layout, false);
                ImageView img = (ImageView) itemView.findViewById(R.id.img);
                TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
                TextView price = (TextView) itemView.findViewById(R.id.price);
                TextView msg = (TextView) itemView.findViewById(R.id.msg);
                TextView quantity = (TextView) itemView.findViewById(R.id.quantity);
                goods_name.setText(goods.get(i).getGoods_name());
                price.setText("￥" + goods.get(i).getPrice());
                quantity.setText("x" + goods.get(i).getQuantity());
                msg.setText(goods.get(i).getMsg());
                // ImageLoader fetches the image in the background and fills the row's view when it
                // arrives.
                ImageLoader.getInstance().displayImage(goods.get(i).getGoods_image(), img);
                cart_layout.addView(itemView);
            }
        }
    }

    @Override
    public void initData() {
        // Without arguments nothing loads and the loading dialog is never created.
        if (getArguments() != null) {
            did = getArguments().getString("did", "");
            store_name = getArguments().getString("store_name", "");
            top_title.setText(store_name);
            mloadingDialog = Util.getLoadingDialog();
            post_my_order_detail(did);
        }
    }

    private void setButton(final OrderDetailWrapper.DataEntity data) {
        String status = data.getStatus();
        // Only status "1" (awaiting payment) gives both buttons the pay colour with white text;
        // other statuses keep the layout's styling.
        if (status.equals("1")) {
            btn_left.setBackgroundResource(R.color.pay);
            btn_right.setBackgroundResource(R.color.pay);
            btn_left.setTextColor(Color.WHITE);
            btn_right.setTextColor(Color.WHITE);
        }
        String refund_status = data.getRefund_status();
        // Status "1" makes the left button cancel the order, which asks before deleting. Every
        // other status makes it "order again".
        if (status.equals("1")) {
            btn_left.setText("取消订单");
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack("取消订单", data);
                }
            });
        } else {
            btn_left.setText("再来一单");
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack("再来一单", data);
                }
            });
        }
        // No refund under way: status "1" maps to pay now and "2" to refund request; any other
        // status leaves status_num at -1 and falls to the comment button. For example, status "3"
        // with refund_status "0" shows "去评价".
        if (refund_status.equals("0")) {
            int status_num = -1;
            switch (status) {
                case "1":
                    status_num = 0;
                    break;
                case "2":
                    status_num = 1;
                    break;
            }
            switch (status_num) {
                case 0:
                    btn_right.setText("立即支付");
                    btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCallBack("立即支付", data);
                        }
                    });
                    break;
                case 1:
                    btn_right.setText("我要退款");
                    btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCallBack("我要退款", data);
                        }
                    });
                    break;
                default:
                    btn_right.setText("去评价");
                    btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCallBack("去评价", data);
                        }
                    });
                    break;
            }
        } else if (refund_status.equals("1") || refund_status.equals("2")) {
            btn_right.setText("等待处理");
            btn_right.setEnabled(false);
        } else {
            if (status.equals("3")) {
                btn_right.setText("退款成功");
                btn_right.setEnabled(false);
            } else {
                btn_right.setText("订单结束");
                btn_right.setEnabled(false);
            }
        }
    }

    private void post_my_order_detail(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            // The detail endpoint takes the order id under the key "id".
            json.put("id", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("https://api.shop.example/index.php?g=app2016&m=user&a=my_order_view")
                .content(json.toString())
                .build()
                .execute(new Callback<OrderDetailWrapper>() {


                    @Override
                    public OrderDetailWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), OrderDetailWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(OrderDetailWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        if (response.getState() == 1) {
                            // State 1 with no data shows a "no orders yet" toast; any other state
                            // is ignored apart from closing the dialog.
                            if (response.getData() == null) Toast.makeText(mActivity, "暂时还没订单喔~", Toast.LENGTH_SHORT).show();
                            else {
                                setData(response);
                            }
                        }
                    }
                });
    }

    private void post_delete_order(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            // The delete request sends the order id under "did", not "id".
            json.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestCall build = OkHttpUtils.postString()
                .url("https://api.shop.example/index.php?g=app2016&m=user&a=my_order")
                .content(json.toString())
                .build();
        build.execute(new Callback<EntityBackWrapper>() {
            @Override
            public EntityBackWrapper parseNetworkResponse(Response response) throws Exception {
                return new Gson().fromJson(response.body().string(), EntityBackWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(EntityBackWrapper response) {
                if (response.getState() == 1) {
                    Toast.makeText(mActivity, "成功删除订单~", Toast.LENGTH_SHORT).show();
                    // The response can arrive after the fragment is detached, so a missing
                    // activity skips the pop. Otherwise popping the stack returns to the previous
                    // screen.
                    if (getActivity() == null) return;
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    private void post_refund_order(String oid) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("oid", oid);
            // Sends refund_status "1", the same value that setButton shows as "waiting for
            // processing".
            json.put("refund_status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestCall build = OkHttpUtils.postString()
                .url("https://api.shop.example/index.php?g=app2016&m=user&a=my_order_refund")
                .content(json.toString())
                .build();
        build.execute(new Callback<EntityMsgWrapper>() {
            @Override
            public EntityMsgWrapper parseNetworkResponse(Response response) throws Exception {
                return new Gson().fromJson(response.body().string(), EntityMsgWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(EntityMsgWrapper response) {
                if (response.getState() == 1) {
                    Toast.makeText(mActivity, response.getData(), Toast.LENGTH_LONG).show();
                    // On success the button is changed locally to the disabled waiting state, as
                    // setButton would show for refund_status "1", with no new detail request.
                    btn_right.setEnabled(false);
                    btn_right.setText("等待处理");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.getSupportFragmentManager().popBackStack();
                break;
            case R.id.top_right:
                // ACTION_CALL dials at once instead of opening the dialer, which on Android needs
                // the CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10086")));
                break;
            case R.id.more_state:
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                // Hide plus add plus back stack keeps this fragment and its filled views, so going
                // back shows it unchanged.
                transaction.hide(this);
                OrderStateFragment fragment = new OrderStateFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", did);
                fragment.setArguments(bundle);
                if (mActivity instanceof MainActivity) {
                    transaction.add(R.id.rl_content, fragment, "OrderState");
                } else {
                    transaction.add(R.id.content, fragment, "OrderState");
                }
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.once_again:
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Inside MainActivity, the whole fragment stack is cleared and then the
                    // tv_ta01 tab is selected. Any other host gets result code 80 and is closed,
                    // so the calling screen can react.
                    activity.popAllFragemtn();
                    activity.changeFragment(activity.tv_ta01);
                } else {
                    getActivity().setResult(80);
                    getActivity().finish();
                }
                break;
        }
    }

    private void onCallBack(String jump, OrderDetailWrapper.DataEntity data) {
        // The switch matches the exact label strings that setButton passes in, so a label changed
        // in one place must be changed in both.
        switch (jump) {
            case "取消订单":
                // The left button's cancel action actually deletes the order, after the
                // confirmation dialog.
                dialog(data.getId());
                break;
            case "再来一单":
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Unlike the once_again button, this switches the tab without first clearing
                    // the fragment stack.
                    activity.changeFragment(activity.tv_ta01);
                } else {
                    getActivity().setResult(80);
                    getActivity().finish();
                }
                break;
            case "去评价":
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                transaction.hide(this);
                AddCommentFragment fragment = new AddCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                fragment.setArguments(bundle);
                if (mActivity instanceof MainActivity) {
                    transaction.add(R.id.rl_content, fragment);
                } else {
                    transaction.add(R.id.content, fragment);
                }
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "我要退款":
                // The order id is sent as "oid" to the refund endpoint.
                post_refund_order(data.getId());
                break;
            case "立即支付":
                // Payment happens in MineActivity, which is told to open its pay screen for this
                // order id.
                Intent intent = new Intent(mActivity, MineActivity.class);
                intent.putExtra("jump", "pay");
                intent.putExtra("oid", data.getId());
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * The parameter is the order id: the positive button sends the delete request, and the
     * negative one only closes the dialog.
     */
    public void dialog(final String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除订单？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post_delete_order(data);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
