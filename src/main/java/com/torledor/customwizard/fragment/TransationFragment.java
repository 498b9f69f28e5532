/*
 * Shows a paged money log and the total balance for the current user in a pull-to-refresh scroll
 * view. post_mian posts the version, page number and user id. Page 1 replaces the kept wrapper,
 * and later pages append their entries to it. Each success rebuilds the adapter and registers the
 * refresh listener. Pulling down resets to page 1; pulling up advances pageNum and requests the
 * next page until it passes the page total the server reported. Errors roll the page number back,
 * and every response or error ends the refresh animation.
 */
package com.torledor.customwizard.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.TransationAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.FullyLinearLayoutManager;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshBase;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshScrollView;
import com.torledor.customwizard.wrapper.TrasationWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransationFragment extends BaseFragment implements View.OnClickListener {

    LoadingDialog loadingDialog;
    /**
     * Accumulated result across pages: the page-1 wrapper, whose entry list grows as later pages
     * arrive.
     */
    TrasationWrapper data;
    RecyclerView recyclerView;
    TransationAdapter adapter;
    /**
     * Page to request next. It is set to 1 in initView and on pull-down, and incremented on
     * pull-up before the request.
     */
    public int pageNum;


    PullToRefreshScrollView scrollView;
    TextView totle_account;

    @Override
    public int getLayout() {
        return R.layout.fragment_transation;
    }

    @Override
    public void initView(View view) {

        setTop("","交易明细","",0);
        pageNum=1;
        top_left.setOnClickListener(this);
        totle_account=(TextView) view.findViewById(R.id.totle_account);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //下拉滚动加载
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh_scrollview);
        // BOTH enables both the pull-down and pull-up gestures handled in setFrush.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void initData() {
        loadingDialog=Util.getLoadingDialog();
        post_mian();
    }

    /**
     * 接口调用
     */
    private void post_mian(){
        JSONObject json=new JSONObject();
        try {
            json.put("version","2.0");
            json.put("page",pageNum);
            json.put("user_id", AppUtil.getUserId());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        OkHttpUtils
                .postString()
                .url("https://api.shop.example/index.php?g=app2016&m=user&a=money_log")
                .content(json.toString())
                .build()
                .execute(new Callback<TrasationWrapper>() {
                    @Override
                    public TrasationWrapper parseNetworkResponse(Response response) throws IOException {
                        String json=response.body().string();
                        TrasationWrapper wrapper = new Gson().fromJson(json, TrasationWrapper.class);
                        return wrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (pageNum > 1) {
                            // Undoes the increment from a pull-up, so the same page is requested
                            // again next time; page 1 is never lowered. For example, a failed
                            // request for page 3 leaves pageNum at 2, and the next pull-up asks
                            // for 3 again.
                            pageNum--;
                        }
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(TrasationWrapper response) {
                        if (response.getState() == 1) {
                            if (pageNum == 1) {
                                // A first-page result replaces everything kept so far, which is
                                // what makes pull-down a full refresh.
                                data = response;
                            }else {
                                /**
                                 *如果是滚动加载，数据追加到list尾部
                                 */
                                data.getData().addAll(response.getData());
                            }
                            // The balance text comes from the newest response, whichever page it
                            // was.
                            totle_account.setText("￥"+response.getAccount());
                            // A new adapter is set over the whole accumulated list on every
                            // success, rather than the old adapter being reused.
                            adapter=new TransationAdapter(TransationFragment.this,mActivity,data);
                            recyclerView.setAdapter(adapter);
                            // The refresh listener is registered only after a successful load, so
                            // data is non-null whenever the gestures read it; each success
                            // replaces the listener.
                            setFrush();
                        }
                        // Runs for every response, including a state other than 1, so the pull
                        // indicator never stays open.
                        scrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * 上拉下拉刷新
     */
    private void setFrush() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                /**
                 * 下拉刷新回到第一页的数据
                 */
                pageNum=1;
                post_mian();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // A null entry list counts as nothing more to load.
                if (null != data.getData()) {
                    /**
                     *pageNum每次递增1，
                     */
                    pageNum++;
                    /**
                     * pageNum大于allPageNum说明所有页加载完毕
                     */
                    int allPageNum = Integer.valueOf(data.getPage().getPageTotal());
                    // For example, with a page total of 3 and pageNum at 3, a pull-up makes
                    // pageNum 4, which exceeds 3, so a toast is shown and no request is sent.
                    // pageNum stays above the total until a pull-down resets it.
                    if (pageNum > allPageNum) {
                        Toast.makeText(mActivity, "加载完成，无更多数据", Toast.LENGTH_SHORT).show();
                        // The end of the refresh is posted 200 ms later instead of being called
                        // directly inside the pull-up callback.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.onRefreshComplete();
                            }
                        }, 200);
                    } else {
                        /**
                         * 请求下一页数据
                         */
                        post_mian();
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left:
                mActivity.finish();
                break;
        }
    }
}
