/*
 * Shows the details of one meeting venue. On creation it reads an "id" extra and posts it as JSON
 * to the meet endpoint. A successful reply fills the counters, builds an image banner with page
 * dots, sets the collect button label, stores phone, coordinates, title, intro and page URL, and
 * loads that URL into the embedded WebView. The collect button posts a toggle request, and the
 * share button opens a share panel built from the stored title, intro and URL. The WebView turns
 * two fixed URLs into a phone call or a map screen, so tel, lng and lat must be filled by the
 * detail reply before those links do anything useful.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyViewPagerAdapter;
import com.torledor.customwizard.impl.ScrollChangeListener;
import com.torledor.customwizard.share.ShareManageer;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.view.MyScrollView;
import com.torledor.customwizard.wrapper.CollectionWrapper;
import com.torledor.customwizard.wrapper.MeetDetailWrapper;
import com.umeng.socialize.controller.UMSocialService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetDetailActivity extends FragmentActivity {
    private ViewPager viewpager;
    private LinearLayout dot_layout;
    private TextView look_num;
    private TextView collection;
    private TextView like;
    private TextView top_left;
    private TextView tab_opt_01;
    private TextView tab_opt_02;
    private TextView notice;
    private String id;

    private WebView webView;
    /**
     * The loaded page asks for actions by navigating to these exact URLs. MyWebViewClient compares
     * them with equals, so an extra query parameter or a different scheme will not match.
     */
    String app_tel = "http://api.example/index.php?type=app_tel";
    String app_address = "http://api.example/index.php?type=app_address";
    private String tel;
    /**
     * Index of the dot currently shown as disabled, which marks the current page; set to 0 when
     * setDot builds the dots.
     */
    private int currentIndex;
    /**
     * Built lazily by setDot and null until the first banner is shown.
     */
    private ImageView[] dots;
    private String title;
    private String intro;
    private String url;
    private String lng;
    private String lat;
    private MyScrollView scrollView;
    private boolean collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_detail);
        Intent intent = getIntent();

        final RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("欢聚场所");
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        // Fades the title bar in as the page scrolls. Above 400 pixels it gets the title
        // background colour, below 400 it turns transparent, and at exactly 400 the previous
        // colour stays. For example, scrolling from 390 to 410 switches it to the solid colour.
        scrollView.setScrollViewListener(new ScrollChangeListener() {
            @Override
            public void onScrollChang(MyScrollView myScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChang", scrollX + "+" + scrollY + "+" + oldScrollX + "+" + oldScrollY);
                if (scrollY > 400) {
                    bar.setBackgroundColor(getResources().getColor(R.color.bar_tittle_bg));
                } else if (scrollY < 400) {
                    bar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        dot_layout = (LinearLayout) findViewById(R.id.dot_layout);
        notice = (TextView) findViewById(R.id.notice);
        look_num = (TextView) findViewById(R.id.look_num);
        collection = (TextView) findViewById(R.id.collection);
        like = (TextView) findViewById(R.id.like);

        top_left = (TextView) findViewById(R.id.top_left);
        tab_opt_01 = (TextView) findViewById(R.id.tab_opt_01);
        tab_opt_02 = (TextView) findViewById(R.id.tab_opt_02);

        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_opt_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_collection();
            }
        });
        tab_opt_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever title, intro and url the last detail reply stored; until a reply
                // arrives these fields are null.
                ShareManageer shareManageer = ShareManageer.getInstance(MeetDetailActivity.this, 1);
                shareManageer.shareContent(MeetDetailActivity.this, intro, title, url, "", "", 0);
                UMSocialService mController = shareManageer.getmController();
                mController.openShare(MeetDetailActivity.this, false);
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        // With a client installed, link navigation stays inside this view, so
        // shouldOverrideUrlLoading sees the action URLs.
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);

        // Without extras no request is sent and the screen stays empty. A missing "id" key yields
        // an empty string, which is still posted.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            post_meet_detail(id);
        }
    }

    /**
     * Sends {"id": id} as a raw JSON string body. OkHttpUtils runs parseNetworkResponse, which
     * maps the body to a MeetDetailWrapper with Gson, and then passes that wrapper to onResponse,
     * where the views are updated.
     */
    private void post_meet_detail(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, no request is made.
            return;
        }
        OkHttpUtils.postString().url("http://api.example/index.php?g=app2016&m=item&a=meet")
                .content(jsonObject.toString())
                .build()
                .execute(new Callback<MeetDetailWrapper>() {
                    @Override
                    public MeetDetailWrapper parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        MeetDetailWrapper meetDetailWrapper = gson.fromJson(json, MeetDetailWrapper.class);
                        return meetDetailWrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(MeetDetailWrapper response) {
                        // Only state 1 counts as success; any other state leaves the screen
                        // untouched.
                        if (response.getState() == 1) {
                            //轮播图
                            if (response.getData().getImg_list() != null) {
                                // The counters are filled only when an image list is present, so a
                                // reply without images leaves them blank as well.
                                setData(response);

                                setBanner(viewpager, response.getData().getImg_list());
                            }
                            //收藏状态
                            if (response.getData().getCollect().equals("1")) {
                                // The collect flag arrives as the string "1" when the item is
                                // collected; any other value shows the uncollected label.
                                tab_opt_01.setText("已收藏");
                            } else {
                                tab_opt_01.setText("收藏");
                            }
                            //详情
                            tel = response.getData().getTel();
                            lng = response.getData().getLng();
                            lat = response.getData().getLat();
                            title = response.getData().getTitle();
                            intro = response.getData().getIntro();
                            url = response.getData().getUrl();
                            // These fields feed the share button and the WebView action links, so
                            // they stay null until this point.
                            webView.loadUrl(url);
                        }
                    }
                });
    }

    /**
     * Builds the toggle request from a fixed store_id "0", type "goods" and the item id. If the
     * user is not logged in it returns before any request, and no message is shown.
     */
    private void post_collection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("store_id", "0");
            jsonObject.put("item_id", id);
            jsonObject.put("type", "goods");
            if (!AppUtil.getIsLogin(this)) {
                return;
            } else {
                jsonObject.put("user_id", AppUtil.getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString().url("http://api.example/index.php?g=app2016&m=item&a=ajax_collect")
                .content(jsonObject.toString())
                .build()
                .execute(new Callback<CollectionWrapper>() {
                    @Override
                    public CollectionWrapper parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        CollectionWrapper collectionWrapper = gson.fromJson(json, CollectionWrapper.class);
                        return collectionWrapper;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(CollectionWrapper response) {
                        // The reply carries the new state in collect (1 means collected) and a
                        // message in data, which is shown as a toast.
                        if (response.getState() == 1) {
                            if (response.getCollect() == 1) {
                                tab_opt_01.setText("已收藏");
                            } else {
                                tab_opt_01.setText("收藏");
                            }
                            Toast.makeText(MeetDetailActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Copies four reply fields (material, view count, collect value and like count) into the text
     * views under the banner.
     */
    private void setData(MeetDetailWrapper response) {
        notice.setText(response.getData().getMaterial());
        look_num.setText(response.getData().getNum());
        collection.setText(response.getData().getCollect());
        like.setText(response.getData().getLike());
    }

    /**
     * Creates one CENTER_CROP ImageView per entry and a parallel array of image URLs, and hands
     * both to MyViewPagerAdapter. It then adds the dots and a listener that moves the selected
     * dot. For example, three images give three views, url[0..2] and three dots.
     */
    private void setBanner(ViewPager viewPager, List<MeetDetailWrapper.DataEntity.ImgListEntity> data) {
        ArrayList<View> mViews = new ArrayList<>();
        int size = data.size();
        String[] url = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViews.add(image);
        }
        // This second pass fills the URLs in list order, so url[i] pairs with view i in mViews.
        int i = 0;
        for (MeetDetailWrapper.DataEntity.ImgListEntity img : data) {
            url[i] = img.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(mViews, url));
        setDot(dot_layout, size);
        // Dots are updated from onPageScrolled rather than onPageSelected, so the marker follows
        // the position reported during a drag.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setCurrentDot(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the dots only on the first call; later calls keep the existing array, whatever length
     * is passed. Each dot uses the dot_selecter drawable, and the enabled flag carries its state:
     * the first dot is disabled to mark it as current.
     */
    public void setDot(LinearLayout dot_layout, int length) {
        if (dots == null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_selecter));
                dots[i].setPadding(5, 0, 5, 0);
                dots[i].setEnabled(true);
                dot_layout.addView(dots[i]);
            }
            currentIndex = 0;
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * Moves the disabled marker from currentIndex to position. Positions below 0 or above 2 are
     * ignored, so only the first three pages move it. With five images, paging to index 3 leaves
     * dot 2 marked. A repeated position returns early, which matters because onPageScrolled fires
     * many times during one drag.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.equals(app_tel)) {
                // tel is null until a detail reply has set it. An empty string from the server
                // would still be sent to the dialer as "tel:".
                if (tel == null) {
                    Toast.makeText(MeetDetailActivity.this, "暂无该商家电话号码。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            } else if (url.equals(app_address)) {
                Intent intent = new Intent(MeetDetailActivity.this, MapActivity.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                startActivity(intent);
            }
            return true;
        }

    }
}
