/*
 * Shows a paged list of timed-sale goods, with a banner, a row of time-slot tabs and a tip line,
 * all filled from one POST endpoint. initData reads the arguments and makes the first request.
 * post_limit is the only request path; the scroll listener and the tab clicks call it again after
 * changing the shared page and time_id fields. An answer for page 1 replaces the goods and
 * rebuilds the banner, tabs and tips, while later pages only append goods. Tapping a row hands its
 * fields to a detail fragment stacked over this one.
 */
package com.torledor.customwizard.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.LimitWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时购: banner, time slots and the goods of the chosen slot, one page at a time. A goods row
 * opens LimitShopDetailFragment.
 */
public class LimitShopFragment extends BaseFragment {
    /**
     * store_id and jump come from the arguments and go out unchanged with every request.
     */
    private String store_id;
    private String jump;
    /**
     * "" asks the server for its current slot; the slot of the first goods row is kept afterwards.
     */
    private String time_id = "";
    /**
     * page is the page being requested, and pageTotal comes from each answer that carries paging.
     * Both start at 1, so no further page is asked for until the first answer says there are more.
     */
    private int page = 1;
    private int pageTotal = 1;
    /**
     * loading is true from the start of post_limit until its callback runs, so repeated onScrolled
     * events during one request cannot ask for the same page twice.
     */
    private boolean loading;
    /**
     * goods backs the adapter directly. It is cleared only when an answer for page 1 arrives, so
     * the previous slot's rows stay visible until the new slot's first page replaces them.
     */
    private List<LimitWrapper.Data> goods = new ArrayList<LimitWrapper.Data>();
    private LinearLayout time_layout;
    private TextView tv_tips;
    private RecyclerView recycler;
    private LimitAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_limit_shop;
    }

    @Override
    public void initView(View view) {
        banner_view = (ImageCycleView) view.findViewById(R.id.banner_view);
        time_layout = (LinearLayout) view.findViewById(R.id.time_layout);
        tv_tips = (TextView) view.findViewById(R.id.tv_limit_tips);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LimitAdapter();
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the list cannot scroll further down.
                if (!loading && page < pageTotal && !recyclerView.canScrollVertically(1)) {
                    // With pageTotal 3, scrolling asks for pages 2 and 3 and then stops, since
                    // page < pageTotal fails at 3.
                    page++;
                    post_limit();
                }
            }
        });
        top_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing arguments fall back to "", so the request still goes out, with an empty store_id
        // and jump.
        String title = getArguments().getString("title", "");
        String right = getArguments().getString("right", "");
        store_id = getArguments().getString("store_id", "");
        jump = getArguments().getString("jump", "");
        setTop("", title, right, 0);
        post_limit();
    }

    /**
     * Sends store_id, jump, the user id, time_id and page as a JSON body and parses the reply with
     * Gson. Both callbacks reset loading and close the dialog. An answer whose state is not 1
     * leaves the list as it was.
     */
    private void post_limit() {
        loading = true;
        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", store_id);
            json.put("jump", jump);
            json.put("uid", AppUtil.getUserId());
            json.put("time_id", time_id);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=index&a=limit")
                .content(json.toString())
                .build()
                .execute(new Callback<LimitWrapper>() {
                    @Override
                    public LimitWrapper parseNetworkResponse(Response response) throws IOException {
                        return new Gson().fromJson(response.body().string(), LimitWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loading = false;
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(LimitWrapper response) {
                        loading = false;
                        loadingDialog.dismiss();
                        if (response.getState() == 1) {
                            // page is read when the answer arrives, so it must still be the
                            // requested page; a tab click resets it to 1 before sending its own
                            // request.
                            if (page == 1) {
                                goods.clear();
                            }
                            if (response.getData() != null) {
                                goods.addAll(response.getData());
                            }
                            // This runs before setTimeArea below, so on the first load the tab
                            // whose id matches the first goods row comes up selected.
                            if ("".equals(time_id) && !goods.isEmpty()) {
                                time_id = goods.get(0).getTime_id();
                            }
                            if (response.getPage() != null) {
                                // pageTotal arrives as text and is parsed here; for example "3"
                                // lets scrolling fetch pages 2 and 3.
                                pageTotal = Integer.valueOf(response.getPage().getPageTotal());
                            }
                            if (page == 1) {
                                setBanner(response.getBanner());
                                setTimeArea(response.getTime_area());
                                tv_tips.setText(response.getTips());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * An empty or missing banner list hides the banner view. Otherwise each image becomes an
     * ADInfo whose content is its position as text ("0", "1", ...), and the new list replaces the
     * banner's images.
     */
    private void setBanner(List<LimitWrapper.Banner> banner) {
        if (banner == null || banner.isEmpty()) {
            banner_view.setVisibility(View.GONE);
            return;
        }
        banner_view.setVisibility(View.VISIBLE);
        infos = new ArrayList<ADInfo>();
        for (int i = 0; i < banner.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(banner.get(i).getImg());
            info.setContent(i + "");
            infos.add(info);
        }
        banner_view.setImageResources(infos, bannerCycleViewListener);
    }

    /**
     * The tabs are rebuilt from scratch on each answer for page 1, and a null list leaves the row
     * empty.
     */
    private void setTimeArea(List<LimitWrapper.TimeArea> time_area) {
        time_layout.removeAllViews();
        if (time_area == null) {
            return;
        }
        for (final LimitWrapper.TimeArea area : time_area) {
            TextView tv = new TextView(mActivity);
            tv.setText(area.getName() + "\n" + area.getDes());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setTextColor(0xFF333333);
            // The minimum width is 88 density-independent pixels converted to pixels, for example
            // 176 px at density 2.0. The padding below is in raw pixels.
            tv.setMinWidth((int) (88 * getResources().getDisplayMetrics().density));
            tv.setPadding(16, 12, 16, 12);
            tv.setBackgroundResource(R.drawable.cd_sel_row);
            // Only the tab whose id equals time_id is drawn selected, and the selector drawable
            // supplies the look.
            tv.setSelected(area.getId().equals(time_id));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a tab restarts paging at 1 for that slot, so its answer clears the
                    // goods and rebuilds the tabs with the new one selected.
                    time_id = area.getId();
                    page = 1;
                    post_limit();
                }
            });
            time_layout.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == top_left) {
            mActivity.finish();
        }
    }

    /**
     * The detail fragment gets the row's title, image, price with the ￥ sign already added, jump,
     * id and time_id. This fragment is hidden rather than replaced, so its list and scroll
     * position survive, and the back stack entry brings it back on back press.
     */
    private void openDetail(LimitWrapper.Data data) {
        Bundle bundle = new Bundle();
        bundle.putString("title", data.getTitle());
        bundle.putString("img", data.getImg());
        bundle.putString("price", "￥" + data.getPrice());
        bundle.putString("jump", data.getJump());
        bundle.putString("id", data.getId());
        bundle.putString("time_id", data.getTime_id());
        LimitShopDetailFragment fragment = new LimitShopDetailFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.add(R.id.content, fragment, "LimitShopDetail");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    class LimitAdapter extends RecyclerView.Adapter<LimitAdapter.LimitHolder> {
        @Override
        public LimitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LimitHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_limit_shop, parent, false));
        }

        @Override
        public void onBindViewHolder(LimitHolder holder, int position) {
            // The click listener captures the row data of this binding, and a recycled holder gets
            // a new listener each time it is bound.
            final LimitWrapper.Data data = goods.get(position);
            ImageLoader.getInstance().displayImage(data.getImg(), holder.img, AppUtil.getNormalImageOptions());
            holder.title.setText(data.getTitle());
            holder.price.setText("￥" + data.getPrice());
            holder.price_old.setText("￥" + data.getPrice_old());
            // A stock quantity of 5 shows as "剩余5件".
            holder.stock.setText("剩余" + data.getStock_quantity() + "件");
            holder.btn.setText(data.getBtn_text());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        class LimitHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView title, price, price_old, stock, btn;

            LimitHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.iv_limit_img);
                title = (TextView) itemView.findViewById(R.id.tv_limit_title);
                price = (TextView) itemView.findViewById(R.id.tv_limit_price);
                price_old = (TextView) itemView.findViewById(R.id.tv_limit_price_old);
                // The old price is drawn struck through. This is set once per holder because
                // holders are reused across rows.
                price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                stock = (TextView) itemView.findViewById(R.id.tv_limit_stock);
                btn = (TextView) itemView.findViewById(R.id.tv_limit_btn);
            }
        }
    }
}
