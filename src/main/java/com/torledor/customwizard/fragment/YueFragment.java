/*
 * Shows the user's balance and a list of top-up options. post_chongzhi posts the user id to the
 * money endpoint. On a state-1 response it sends the account value as a 909 message to whichever
 * handler sits in Util.balanceHandler, then rebuilds the option rows from the returned list. This
 * fragment puts its own mHandler there just before each request, so it normally receives the
 * message and shows the value in moneyText. Tapping a row opens ChongzhiActivity with that entry's
 * id.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.ChongzhiActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.YueWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YueFragment extends BaseFragment {
    private LoadingDialog mloadingDialog;
    private TextView moneyText;
    private LinearLayout payLayout;

    @Override
    public int getLayout() {
        return R.layout.fragment_yu_e;
    }

    @Override
    public void initView(View view) {
        setTop("","我的余额","",0);
        // Inside MainActivity the back button is hidden; in any other host it finishes the
        // activity.
        if (mActivity instanceof MainActivity){
            top_left.setVisibility(View.GONE);
        }else {
            top_left.setOnClickListener(this);
        }
        moneyText = (TextView) view.findViewById(R.id.money_text);
        payLayout = (LinearLayout) view.findViewById(R.id.pay_layout);

    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();
        post_chongzhi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
        }
    }

    /**
     * Empty until the first failure. Once a retry has been sent it holds "error" for good, so only
     * one failure is ever retried.
     */
    private String errorStr = "";

    public void post_chongzhi() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must be set before the request, so the success path finds this fragment's handler. If
        // another screen replaces Util.balanceHandler in the meantime, the balance message goes
        // there instead.
        Util.balanceHandler=mHandler;
        OkHttpUtils
                .postString()
                .url("http://api.shop.example/index.php?g=app2016&m=user&a=money_add")
                .content(json.toString())
                .build()
                .execute(new Callback<YueWrapper>() {
                    @Override
                    public YueWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        YueWrapper wrapper = new Gson().fromJson(json, YueWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (StringUtils.isEmpty(errorStr)) {
                            post_chongzhi();
                            errorStr = "error";
                        }
                    }

                    @Override
                    public void onResponse(YueWrapper response) {
                        if (response.getState() == 1) {
                            /**
                             *发送msg，更新账单币数
                             */
                            Handler mmhandler = Util.balanceHandler;
                            if (mmhandler != null) {
                                Message message = new Message();
                                message.what = 909;
                                // The account is sent as the message object; handleMessage shows
                                // its toString().
                                message.obj = response.getAccount();
                                mmhandler.sendMessage(message);
                            }

                            // Skipped when no activity is attached, because the rows are inflated
                            // with it as the context.
                            if (mActivity != null) {
                                createChonZhiLayout(response.getData(), mActivity);
                            }
                        }
                    }
                });

    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment, and its messages are handled there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 909:
                    // moneyText is null until initView runs, so a message that arrives earlier is
                    // dropped.
                    if (moneyText != null) {
                        moneyText.setText(msg.obj.toString());
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private void createChonZhiLayout(List<YueWrapper.DataEntity> list, final FragmentActivity mActivity) {
        // Old rows are removed first, so a repeated request or a retry does not duplicate them.
        payLayout.removeAllViews();
        for (final YueWrapper.DataEntity data : list) {
            // Inflated with payLayout as parent but not attached, so its layout params come from
            // payLayout, and the addView below does the attaching.
            RelativeLayout subLayout= (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_list_yu_e_pay,payLayout,false);

            ImageView imageView= (ImageView) subLayout.findViewById(R.id.icon_img);
            mImageLoader.displayImage(data.getImg(),imageView,options);
            subLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mActivity, ChongzhiActivity.class);
                    // Each listener captures its own entry, so a tap sends that row's id.
                    intent.putExtra("item_id",data.getId());
                    startActivity(intent);
                }
            });
            payLayout.addView(subLayout);
        }

    }

}
