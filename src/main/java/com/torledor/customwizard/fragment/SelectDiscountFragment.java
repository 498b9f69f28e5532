/*
 * Shows the discounts or vouchers available for an order and reports the chosen one to the server.
 * initData reads the cart JSON, the current dis_id and vouchers_id, the ship fee, a mode string
 * jump and a SubmitOrderWrapper from the arguments. It then picks a two-column grid when jump is
 * "4" or a plain list otherwise. An item click, or back in the non-"4" mode, calls
 * post_select_discount, which posts the user, store, goods type, both ids, the cart and the ship
 * fee. On state 1 the returned DiscountWrapper goes to whichever known host activity is showing,
 * and the fragment pops itself.
 */
package com.torledor.customwizard.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.SelectDiscountAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.FullyGridLayoutManager;
import com.torledor.customwizard.wrapper.DiscountWrapper;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择优惠/抵用券页面
 */

public class SelectDiscountFragment extends BaseFragment {

    private RecyclerView recycler;
    /**
     * Ids taken from the arguments; in each mode only one of them is replaced by the user's pick
     * and the other is sent back unchanged.
     */
    private int dis_id;
    private int vouchers_id;
    private SelectDiscountAdapter adapter;
    private SubmitOrderWrapper data;
    /**
     * Sent as ship_fee in the request; 0 when the argument is absent.
     */
    private float ship;
    private LoadingDialog mloadingDialog;
    /**
     * Mode string: "4" picks from v_list in a grid, and any other value picks from discount_list
     * in a list. It is an empty string when the key is missing.
     */
    private String jump;
    /**
     * Parsed from the "cart" argument and sent as-is in the request; it stays unset if that string
     * is not valid JSON.
     */
    private JSONArray cart;

    @Override
    public int getLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {
        top_title.setText("我的抵用券");
        top_left.setOnClickListener(this);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        mloadingDialog = Util.getLoadingDialog();
    }

    @Override
    public void initData() {
        // Everything below runs only when arguments were supplied; without them no layout manager
        // or adapter is set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                cart = new JSONArray(bundle.getString("cart"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dis_id = bundle.getInt("dis_id");
            vouchers_id = bundle.getInt("vouchers_id");
            jump = bundle.getString("jump", "");
            ship = bundle.getFloat("ship", 0f);
            data = (SubmitOrderWrapper) bundle.getSerializable("data");
            if (jump.equals("4")) {
                // The "4" mode lays items out in two columns, with a 10-pixel gap on every side of
                // each cell.
                recycler.setLayoutManager(new FullyGridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
                recycler.addItemDecoration(new SpacesItemDecoration(10));
            } else {
                recycler.setLayoutManager(new LinearLayoutManager(mActivity));
            }
            adapter = new SelectDiscountAdapter(mActivity);
            // The adapter gets the whole wrapper plus the mode, and reports clicks back through
            // onMyItemClick with the row position.
            adapter.setData(data, jump);
            adapter.setListener(this);
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == top_left) {
            // In discount mode, back sends a selection only when exactly one discount exists,
            // together with the vouchers_id that was passed in. The page is then left from the
            // response, and only on state 1. With any other number of discounts back just leaves.
            if (!jump.equals("4")) {
                if (data.getDiscount_list().size() == 1) {
                    post_select_discount(data.getDiscount_list().get(0).getDis_n(), vouchers_id + "");
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onMyItemClick(Object position) {
        String d_id = dis_id + "";
        String v_id = vouchers_id + "";
        if (jump.equals("4")) {
            v_id = data.getV_list().get((int) position).getId();
        } else {
            d_id = data.getDiscount_list().get((int) position).getDis_n();
        }
        post_select_discount(d_id, v_id);
    }

    private void post_select_discount(String dis_id, String vouchers_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
            json.put("store_id", data.getStore().getStore_id());
            json.put("goods_type", data.getGoods_type());
            json.put("dis_id", dis_id);
            json.put("vouchers_id", vouchers_id);
            json.put("cart", cart);
            json.put("ship_fee", ship);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here means no dialog is shown and no request is sent when the body cannot
            // be built.
            return;
        }
        // The dialog is closed again in both onError and onResponse.
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("http://shop.example/index.php?g=app2016&m=order&a=ajax_discount")
                .content(json.toString())
                .build()
                .execute(new Callback<DiscountWrapper>() {
                    @Override
                    public DiscountWrapper parseNetworkResponse(Response response) throws IOException {
                        // The body is read once as a string and mapped to DiscountWrapper with
                        // Gson.
                        String json = response.body().string();
                        return new Gson().fromJson(json, DiscountWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(DiscountWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Any state other than 1 closes the dialog but leaves this page on screen,
                        // so the user can pick again.
                        if (response.getState() == 1) {
                            // The host's type decides where the result is stored. Navigation and
                            // Main hosts also get setIsSelect(true) and Mine hosts do not; every
                            // branch pops the back stack.
                            if (getActivity() instanceof MineActivity) {
                                ((MineActivity) getActivity()).setDiscountWrapper(response);
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else if (getActivity() instanceof NavigationActivity) {
                                NavigationActivity activity = (NavigationActivity) getActivity();
                                activity.setDiscountWrapper(response);
                                activity.setIsSelect(true);//标识该优惠券刚刚已被选择
                                mActivity.getSupportFragmentManager().popBackStack();
                            } else if (getActivity() instanceof MainActivity) {
                                MainActivity activity = (MainActivity) getActivity();
                                activity.setDiscountWrapper(response);
                                activity.setIsSelect(true);
                                mActivity.getSupportFragmentManager().popBackStack();
                            } else {
                                mActivity.getSupportFragmentManager().popBackStack();
                            }
                        }
                    }
                });
    }

    /**
     * Gives every item the same gap on all four sides, so neighbouring cells are separated by
     * twice the value: 10 per side gives 20 between columns.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
