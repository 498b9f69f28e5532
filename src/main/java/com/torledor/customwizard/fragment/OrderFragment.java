/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list and sends each row action on
 * to payment, reorder, review, detail, progress or deletion. post_my_order is the single network
 * entry point. With an empty did it fetches page pageNum and either replaces or extends the cached
 * data. With a non-empty did it asks the same endpoint to delete that order and then reloads page
 * 1. pageNum and data are shared by the refresh listener, the network callbacks and the item-click
 * handler, which indexes data by adapter position. Child screens are added over this hidden
 * fragment with the back stack, in a container chosen by whether the host is MainActivity.
 */
package com.torledor.customwizard.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.adapter.OrderAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.FullyGridLayoutManager;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshBase;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshScrollView;
import com.torledor.customwizard.wrapper.EntityBackWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.OrderWrapper;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment {

    /**
     * The adapter receives either the merged data or, for an empty result, the raw response. It
     * reports row actions back through onCallBack and onMyItemClick.
     */
    private OrderAdapter adapter;

    /**
     * This is the 1-based page to request. It is reset to 1 on pull-down, when the fragment is
     * shown again and after a delete, and it is incremented on pull-up.
     */
    private int pageNum = 1;
    private PullToRefreshScrollView scrollView;
    /**
     * Holds the order list built up across pages: page 1 replaces it and later pages are appended.
     * onMyItemClick reads positions from it, so it must match what the adapter shows.
     */
    private OrderWrapper data;
    private LoadingDialog mloadingDialog;
    /**
     * Stays empty until the first list request fails. After that its non-empty value blocks any
     * further automatic retry, because nothing shown resets it.
     */
    private String errorStr = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView(View view) {
        // Reset here as well, so a recreated view starts again from the first page.
        pageNum = 1;
        mloadingDialog = Util.getLoadingDialog();
        // The back button is hidden when hosted in MainActivity. Elsewhere it stays visible, and
        // onClick finishes the activity when the host is MineActivity.
        if (mActivity instanceof MainActivity) {
            top_left.setVisibility(View.INVISIBLE);
        }
        setTop("", "我的订单", "", 0);
        top_left.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // A span count of 1 lays the orders out in a single column.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mActivity, 1));
        adapter = new OrderAdapter(mActivity);
        adapter.setMyCallBack(this);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh_scrollview);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //下拉刷新的时候
                pageNum = 1;
                post_my_order("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载更多的时候需要请求下一页
                if (data != null && data.getData() != null) {
                    pageNum++;
                    // pageTotal arrives as a string. For example, with pageTotal "3" and pageNum
                    // already 3, pageNum becomes 4; since 4 > 3 the user is told nothing more
                    // remains, no request is sent, and pageNum stays at 4.
                    if (pageNum > Integer.valueOf(data.getPage().getPageTotal())) {
                        Toast.makeText(mActivity, "加载完成，无更多数据", Toast.LENGTH_SHORT).show();
                        // Completion is posted 200 ms later instead of being called inside the
                        // listener, so the header resets after the listener returns.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.onRefreshComplete();
                            }
                        }, 200);
                    } else {
                        post_my_order("");
                    }
                } else {
                    Toast.makeText(mActivity, "加载完成，无更多数据", Toast.LENGTH_SHORT).show();
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.onRefreshComplete();
                        }
                    }, 200);
                }

            }
        });
    }


    @Override
    public void initData() {
        // The first load uses page 1, as set in initView.
        post_my_order("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, for example after a child screen added with
        // hide is popped, page 1 is reloaded so that changes made there appear.
        if (!hidden) {
            pageNum = 1;
            post_my_order("");
        }
    }

    //我的订单界面请求接口
    private void post_my_order(String did) {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        // If no login is stored, the request is skipped and LoginActivity opens instead. In that
        // branch no loading dialog is shown and the refresh view is not completed.
        if (loginData == null) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", AppUtil.getUserId());
                json.put("page", pageNum);
                // did is sent only for a delete. Whether it is empty also decides which response
                // type is parsed below.
                if (!did.equals("")) {
                    json.put("did", did);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the request, and every callback path below dismisses it.
            Util.showMyLoadingDialog(mloadingDialog, getActivity());
            RequestCall build = OkHttpUtils
                    .postString().url("http://api.server.example/index.php?g=app2016&m=user&a=my_order")
                    .content(json.toString())
                    .build();
            if (did.equals("")) {
                build.execute(new Callback<OrderWrapper>() {
                    @Override
                    public OrderWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, OrderWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The first failure retries once with the same pageNum. errorStr is set in
                        // the same call, before the asynchronous retry can fail, so any later
                        // failure only closes the dialog and the refresh view.
                        if (StringUtils.isEmpty(errorStr)) {
                            post_my_order("");
                            errorStr = "error";
                        }
                        Util.dissMyLoadingDialog(mloadingDialog);
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(OrderWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // Any state other than 1 changes nothing apart from closing the dialog and
                        // the refresh view.
                        if (response.getState() == 1) {
                            if (response.getData() == null) {
                                // On the first empty result the dingdan flag is only recorded.
                                // From then on, every empty result also shows the "no orders yet"
                                // toast.
                                if (ShpfUtil.getBooleanValue("dingdan")) {
                                    Toast.makeText(mActivity, "暂时还没订单喔~", Toast.LENGTH_SHORT).show();
                                } else {
                                    ShpfUtil.setValue("dingdan", true);
                                }
                                // An empty page goes to the adapter as it is, while data keeps its
                                // previous value.
                                if (adapter != null) adapter.setData(response);
                            } else {
                                // Page 1 replaces the cache. For example, after two pages of 10, a
                                // third page of 4 makes data hold 14 items, and the adapter is
                                // given the whole list again.
                                if (pageNum == 1) {
                                    data = response;
                                } else {
                                    data.getData().addAll(response.getData());
                                }
                                if (adapter != null) {
                                    adapter.setData(data);
                                }
                            }
                        }
                        if (scrollView != null) {
                            scrollView.onRefreshComplete();
                        }
                    }
                });
            } else {
                build.execute(new Callback<EntityBackWrapper>() {
                    @Override
                    public EntityBackWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, EntityBackWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed delete only closes the dialog, with no retry and no reload.
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(EntityBackWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // After a successful delete the list reloads from page 1. A state other
                        // than 1 leaves the list as it was.
                        if (response.getState() == 1) {
                            Toast.makeText(mActivity, "成功删除订单~", Toast.LENGTH_SHORT).show();
                            pageNum = 1;
                            post_my_order("");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // Back closes the activity only when the host is MineActivity. In MainActivity the
                // button is hidden.
                if (mActivity instanceof MineActivity) {
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    public void onCallBack(String jump, Object data) {
        // jump carries the button label sent by the adapter, and data carries the value for that
        // row. The refund label has no action.
        switch (jump) {
            case "我要退款":
                break;
            case "立即支付":
                // Payment opens MineActivity with jump set to pay and the order id in oid.
                Intent intent = new Intent(mActivity, MineActivity.class);
                intent.putExtra("jump", "pay");
                intent.putExtra("oid", (String) data);
                mActivity.startActivity(intent);
                break;
            case "再来一单":
                // Reorder switches MainActivity to the tv_ta01 tab. In any other host it returns
                // result code 80 to the caller and closes.
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.changeFragment(activity.tv_ta01);
                } else {
                    getActivity().setResult(80);
                    getActivity().finish();
                }
                break;
            case "取消订单":
                // Cancelling asks for confirmation first. Confirming sends a delete for this id
                // through post_my_order.
                dialog((String) data);
                break;
            case "去评价":
                // The review screen is added over this hidden fragment and put on the back stack.
                // Back returns here, and onHiddenChanged then reloads the list.
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                transaction.hide(this);
                Fragment fragment = new AddCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(data));
                fragment.setArguments(bundle);
                if (getActivity() instanceof MainActivity) {
                    transaction.add(R.id.rl_content, fragment);
                } else {
                    transaction.add(R.id.content, fragment);
                }
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onMyItemClick(Object id_type) {
        // id_type has the form "position&type". For example, "3&0" opens the detail of the fourth
        // order in data and "3&1" opens its progress screen; any type other than "0" takes the
        // progress branch.
        int position = Integer.parseInt(id_type.toString().split("&")[0]);
        String type = id_type.toString().split("&")[1];
//      订单支付状态(如果是OrderDetailFragment 传入的参数就是视图中的position,data为订单id)
//        订单进程信息（如果是OrderStateFragment 传入的参数就是订单id）
        if ("0".equals(type)) {
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            // Positions index data directly, so they must come from the same list that was given
            // to the adapter.
            bundle.putString("did", data.getData().get(position).getId());
            bundle.putString("store_name", data.getData().get(position).getStore_name());
            orderDetailFragment.setArguments(bundle);
            fragmentTransaction.hide(this);
            if (mActivity instanceof MainActivity) {
                fragmentTransaction.add(R.id.rl_content, orderDetailFragment, "OrderDetail");
            } else {
                fragmentTransaction.add(R.id.content, orderDetailFragment, "OrderDetail");
            }
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.hide(this);
            OrderStateFragment fragment = new OrderStateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getData().get(position).getId());
            fragment.setArguments(bundle);
            if (mActivity instanceof MainActivity) {
                // The progress screen is added with the same "OrderDetail" tag as the detail
                // screen.
                transaction.add(R.id.rl_content, fragment, "OrderDetail");
            } else {
                transaction.add(R.id.content, fragment, "OrderDetail");
            }
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    //    删除弹框
    public void dialog(final String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除订单？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post_my_order(data);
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
