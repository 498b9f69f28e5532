/*
 * Shows one product's detail page with a scrolling comment overlay on top of it. initView wires
 * the widgets and configures the danmaku context, and initData reads the arguments before starting
 * two requests. The product request fills the header image and the list. The comment request turns
 * server messages into an XML file that the danmaku view parses. A switch controls whether the
 * overlay is shown and whether a 20-second timer keeps refetching comments. A 5-second timer gates
 * how often the user may send a comment, and sent text is shown at once as a red scrolling item
 * and posted to the server.
 */
package com.torledor.customwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.LimitShopDetailAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.UmengUtils;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.SwitchView_tip;
import com.torledor.customwizard.wrapper.DanmuXmlWrapper;
import com.torledor.customwizard.wrapper.LimitShopDetailWrapper;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.danmaku.util.IOUtils;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitShopDetailFragment extends BaseFragment {
    /**
     * Holds the last response with state 1 from post_main; it stays null until then, and onClick
     * and onMyItemClick read it.
     */
    public LimitShopDetailWrapper data;
    public ImageView images;
    public Button look_look;
    private RelativeLayout limit_shop_detail_danmu_rl;
    public ImageView img_limit_share;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private DanmakuView mDanmakuView;
    //弹幕类型，随机抽取，1 为滚动弹幕
    private int[] type = new int[]{1, 1, 1, 1, 1,
            1, 1, 1,
            4, 5};
    /**
     * Send gate read by the editor action. TimeCount2 sets it false on each tick and true again
     * when its 5 seconds run out.
     */
    private boolean cansend = true;
    private int timecount = 0;
    private RecyclerView recycler;
    private LimitShopDetailAdapter adapter;
    public TextView top_left;
    public TextView top_title;
    public EditText limit_shop_detail_danmu_et;
    public SwitchView_tip limit_shop_detail_danmu_btn;
    private TimeCount2 timeSend;
    private TimeCount3 timeGet;
    /**
     * Mirrors the switch: false until the user turns it on, and sending is refused while false.
     */
    private boolean isSwitchOnMy;

    public UmengUtils umeng;

    /**
     * When a comment's text is already a Spanned, this fetches an icon on a new thread and swaps
     * the text for an image-plus-text span. The first successful download is kept in mDrawable, so
     * later items skip the network. On a failed download the text stays as it was.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要需要更新缓存
                new Thread() {
                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        Drawable drawable = mDrawable;
                        // mDrawable is read and written from worker threads with no locking, so
                        // two items prepared at once may both download.
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                mDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        if (drawable != null) {
                            // Bounds must be set before the drawable goes into an ImageSpan; here
                            // it is drawn at 100 by 100 pixels.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = createSpannable(drawable);
                            danmaku.text = spannable;
                            if (mDanmakuView != null) {
                                // Passing false asks the view to redraw this item with its new
                                // spanned text in place.
                                mDanmakuView.invalidateDanmaku(danmaku, false);
                            }
                            return;
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_limit_shop_detail;
    }

    @Override
    public void initView(View v) {
        // The included comment panel; touching it dismisses the soft keyboard through the listener
        // below.
        limit_shop_detail_danmu_rl = (RelativeLayout) v.findViewById(R.id.limit_shop_detail_include);
        recycler = (RecyclerView) v.findViewById(R.id.recycler);
        top_left = (TextView) v.findViewById(R.id.top_left);
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        top_title = (TextView) v.findViewById(R.id.top_title);
        limit_shop_detail_danmu_et = (EditText) v.findViewById(R.id.limit_shop_detail_danmu_et);
        limit_shop_detail_danmu_btn = (SwitchView_tip) v.findViewById(R.id.limit_shop_detail_danmu_btn);
        //弹幕发送间隔时间，刷新现有数据的时间
        timeSend = new TimeCount2(5000, 1000);
        // Both are one-shot countdowns with 1-second ticks: 5 seconds of send cooldown, and 20
        // seconds between comment refreshes.
        timeGet = new TimeCount3(20000, 1000);
        //跳转购买框
        look_look = (Button) v.findViewById(R.id.look_look);
        // The fragment itself is the listener; see onClick, which acts only once product data is
        // loaded.
        look_look.setOnClickListener(this);
        //首张图引入
        images = (ImageView) v.findViewById(R.id.images);//首页那张图
        img_limit_share = (ImageView) v.findViewById(R.id.img_limit_share);

        mDanmakuView = (DanmakuView) v.findViewById(R.id.sv_danmaku);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Caps right-to-left scrolling comments at 5 rows; other types keep the library default.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // 设置弹幕样式
        mContext = DanmakuContext.create();
        // Stroked text with width 3, no merging of identical comments, and scroll speed and text
        // size both scaled by 1.2. Overlap prevention is on for scrolling and top-fixed items.
        // buildDanmuData applies the same settings again on each refresh.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // prepare is asynchronous, so start is called from this callback rather than
                // straight after prepare.
                @Override
                public void prepared() {
                    //准备之后才可以start，否则会崩溃
                    mDanmakuView.start();
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(IDanmakus danmakus) {
                }

                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                }
            });
        }
        limit_shop_detail_danmu_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // The return value of the hide request decides whether this touch is consumed, so
                // a touch that actually closes the keyboard goes no further.
                return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        //这到点击成功,收起键盘
        limit_shop_detail_danmu_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Send flow: with the switch off it only warns. Otherwise it restarts the cooldown
            // timer, then checks the gate and then the text. The keyboard is hidden in every case
            // once the send key is pressed.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_ACTION_SEND is the send key on the soft keyboard. Other actions fall through
                // and return false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!isSwitchOnMy) {
                        Toast.makeText(mActivity, "请先开启发弹幕开关！", Toast.LENGTH_LONG).show();
                    } else {
                        //判断检查发弹幕的状态及能发性
                        timeSend.start();
                        // timeSend.start() above does not change cansend until its first tick
                        // runs, so a first send passes. Each later attempt restarts the 5-second
                        // window, including one that is refused.
                        if (cansend) {
                            String contains = limit_shop_detail_danmu_et.getText().toString();
                            if (!StringUtils.isEmpty(contains)) {
                                // The comment is drawn locally straight away and posted
                                // separately; a failed post does not remove it from the screen.
                                addDanmaku(contains, true);
                                post_addindex(contains);
                            } else {
                                Toast.makeText(mActivity, "当前内容为空，请输入你想说的话", Toast.LENGTH_LONG).show();
                            }

                        } else
                            Toast.makeText(mActivity, "您发言的频率过快，请等待5秒冷却时间", Toast.LENGTH_LONG).show();
                    }

                    handled = true;
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // getCurrentFocus() is null when no view has focus, and then this call
                        // throws.
                        imm.hideSoftInputFromWindow(LimitShopDetailFragment.this.getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return handled;
            }
        });
    }

    private String title;
    private String img;
    private String price;
    private String jump;
    private String id;
    private String time_id;
    private String url;

    @Override
    public void initData() {
        //标题
        title = getArguments().getString("title", "测试");
        // Each argument has a fallback, so a missing key yields a default instead of null. id and
        // time_id feed post_main when it gets null ids.
        img = getArguments().getString("img", "");
        price = getArguments().getString("price", "￥0.0");
        jump = getArguments().getString("jump", "");
        id = getArguments().getString("id", "");
        time_id = getArguments().getString("time_id", "");
        url = getArguments().getString("url", "");
        //title,img为从外界的数值

        //获取数据
        post_main(null, null);
        // The overlay starts off. The initial comment load below prepares the view paused and
        // hidden until the switch is turned on.
        isSwitchOnMy = false;
        limit_shop_detail_danmu_btn.setOnSwitchListener(new SwitchView_tip.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                isSwitchOnMy = isSwitchOn;
                if (isSwitchOn) {
                    // Turning on shows and restarts the overlay and begins the 20-second refresh
                    // loop. Turning off pauses, hides and stops the loop.
                    mDanmakuView.show();
                    mDanmakuView.start();
                    timeGet.start();
                } else {
                    mDanmakuView.pause();
                    mDanmakuView.hide();
                    timeGet.cancel();
                }
            }
        });
        // "begin" tells buildDanmuData to prepare the view for the first time instead of
        // rebuilding it.
        post_row_index("begin");
    }

    private void post_main(String productId, String productTimeId) {
        JSONObject json = new JSONObject();
        try {
            // A null argument falls back to the id or time_id from the fragment arguments.
            // onMyItemClick passes real values to load a different product into the same page.
            json.put("id", productId == null ? id : productId);
            json.put("uid", AppUtil.getUserId());
            json.put("time_id", productTimeId == null ? time_id : productTimeId);
            json.put("lng", ShpfUtil.getStringValue("lng"));
            json.put("lat", ShpfUtil.getStringValue("lat"));
            json.put("store_id", ShpfUtil.getStringValue("store_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The JSON body is posted as a string and parsed with Gson off the main thread. The result
        // reaches onResponse, and failures are only logged.
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=channels")
                .content(json.toString())
                .build()
                .execute(new Callback<LimitShopDetailWrapper>() {
                    @Override
                    public LimitShopDetailWrapper parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, LimitShopDetailWrapper.class);

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        Log.i("LimitShopDetailWrapper", "onResponse: " + e.toString());
                    }

                    @Override
                    public void onResponse(final LimitShopDetailWrapper response) {
                        // Any state other than 1 is ignored, so the page keeps whatever it last
                        // showed.
                        if (response.getState() == 1) {
                            //将会的数据都传进去
                            data = response;
                            // Each successful load replaces data, the header image, the list
                            // adapter and the share listener. The share listener reads share
                            // fields from this response through the captured final variable.
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            images.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageLoader.displayImage(response.getData().getImg(), images, options);

                            recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                            adapter = new LimitShopDetailAdapter(mActivity, jump, response);
                            adapter.setOnMyItemClickListener(LimitShopDetailFragment.this);
                            recycler.setAdapter(adapter);
                            img_limit_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    umeng = new UmengUtils(getActivity());
                                    umeng.showShareDialog(response.getShare_title(),
                                            response.getShare_url(), response.getDesc(), response.getShare_img());
                                }
                            });

                        }
                    }
                });
    }

    /**
     * The tag is only passed through to buildDanmuData to choose first-time setup or a rebuild.
     * Failures are dropped silently.
     */
    private void post_row_index(final String tag_get_or_begin) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", "");
            json.put("uid", "");
            json.put("video_time", "");

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=barrage")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, RowIndexWrapper.class);

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(final RowIndexWrapper response) {
                        if (response.getState() == 1) {
                            buildDanmuData(response, tag_get_or_begin);
                        }
                    }
                });
    }


    /**
     * Posts the user's text with the other fields fixed; on state 1 the server message is shown as
     * a toast.
     */
    private void post_addindex(String contains) {
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", "1000");
            json.put("uid", "1000");
            json.put("msg", contains);
            json.put("video_time", "00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.postString()
                .url("http://api.example/index.php?g=app2016&m=item&a=barrage_add")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, RowIndexWrapper.class);

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(final RowIndexWrapper response) {
                        if (response.getState() == 1) {
                            Toast.makeText(mActivity, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Fixed header values for the generated comment file, which is in the format read by the Bili
     * loader in createParser.
     */
    private void buildDanmuData(RowIndexWrapper response, String tag_get_or_begin) {
        DanmuXmlWrapper danmuXmlWrapper = new DanmuXmlWrapper();
        danmuXmlWrapper.setChatserver("chat.bilibili.com");
        danmuXmlWrapper.setChatid("2962351");
        danmuXmlWrapper.setMission("0");
        danmuXmlWrapper.setMaxlimit("150");
        danmuXmlWrapper.setSource("k-v");
        List<DanmuXmlWrapper.DataEntity> dataEntityList = new ArrayList<>();
        // An empty or missing list builds nothing and leaves the view untouched.
        if (response.getData() != null && response.getData().size() > 0) {
            int count = 0;
            int beishu = 1;
            // Walks the list from its last entry down to index 2. The break below stops once 44
            // entries are collected.
            for (int i = response.getData().size() - 1; i > 1; i--) {
                DanmuXmlWrapper.DataEntity dataEntity = new DanmuXmlWrapper.DataEntity();
                count++;
                // The multiplier spreads comments over time. Entries 1 to 9 use 1, entries 10 to
                // 19 use 2, entries 20 to 29 use 3, and so on.
                if (count == 10) {//每10条时间倍数加一
                    count = 0;
                    beishu++;
                }
                // A random offset in [0.1, 3.1) seconds, rounded to 11 places and scaled by the
                // multiplier. For example, 1.5 in the third group of ten gives 4.5.
                Double offset = 0.1 + Math.random() * 3;
                // Math.random() * 10 gives an index of 0 to 9, always inside the 10-entry type
                // array. Eight of its slots hold 1, so about 80% of comments are type 1.
                int typerandom = (int) (Math.random() * 10);//总数为几就写几
                dataEntity.setTime((round(offset, 11) * beishu) + "");
                dataEntity.setType(type[typerandom] + "");
                dataEntity.setText(response.getData().get(i).getMsg());
                dataEntityList.add(dataEntity);
                if (dataEntityList.size() > 43)
                    break;
            }
            danmuXmlWrapper.setData(dataEntityList);
            Util.createdXML(danmuXmlWrapper);
            // On "begin" the view is prepared once and kept paused and hidden. The switch later
            // shows and starts it without another fetch.
            if ("begin".equals(tag_get_or_begin)) {
                if (mDanmakuView != null) {
                    try {
                        FileInputStream fileInputStream;
                        // Reads comments.xml from the root of external storage. If it is absent,
                        // mParser keeps its previous value, which may be null.
                        fileInputStream = new FileInputStream(Environment.getExternalStorageDirectory().toString() + "/comments.xml");
                        mParser = createParser(fileInputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    mDanmakuView.prepare(mParser, mContext);
                    //初始先让他暂停隐藏，等发现有开启按钮就可以暂停显示了，而不用每次都刷新啊
                    mDanmakuView.pause();
                    // prepared() from initView still calls start when parsing ends; the pause and
                    // hide here come first and leave it hidden.
                    mDanmakuView.hide();
                    //每次把原来的数据写进去并刷新
                    mDanmakuView.showFPS(false);
                    mDanmakuView.enableDanmakuDrawingCache(true);
                }
            } else {

                if (mDanmakuView != null) {
                    // A refresh releases the view and rebuilds its whole state. The context is
                    // configured again and the callbacks are registered again before the new file
                    // is parsed.
                    mDanmakuView.release();
                }
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
                // 设置是否禁止重叠
                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
                overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
                // 设置弹幕样式
                mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                        .setDuplicateMergingEnabled(false)
                        .setScrollSpeedFactor(1.2f)
                        .setScaleTextSize(1.2f)
                        .setMaximumLines(maxLinesPair)
                        .preventOverlapping(overlappingEnablePair);
                if (mDanmakuView != null) {
                    mDanmakuView.setCallback(new DrawHandler.Callback() {
                        @Override
                        public void updateTimer(DanmakuTimer timer) {
                        }

                        @Override
                        public void drawingFinished() {

                        }

                        @Override
                        public void danmakuShown(BaseDanmaku danmaku) {
                        }

                        @Override
                        public void prepared() {
                            mDanmakuView.start();
                            //准备之后才可以start，否则会崩溃
                        }
                    });
                    mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                        @Override
                        public void onDanmakuClick(IDanmakus danmakus) {
                        }

                        @Override
                        public void onDanmakuClick(BaseDanmaku latest) {
                        }
                    });
                }
                // The file is read again after the call above, so the view picks up the comments
                // just fetched.
                try {
                    FileInputStream fileInputStream;
                    fileInputStream = new FileInputStream(Environment.getExternalStorageDirectory().toString() + "/comments.xml");
                    mParser = createParser(fileInputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // After onDestroy the view is nulled, and a refresh that answers later stops here.
                if (mDanmakuView == null)
                    return;
                // Unlike the "begin" branch, a refresh shows the view at once, and the prepared
                // callback starts it.
                mDanmakuView.prepare(mParser, mContext);
                mDanmakuView.show();

                //每次把原来的数据写进去并刷新
                mDanmakuView.showFPS(false);
                mDanmakuView.enableDanmakuDrawingCache(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both conditions are needed: the id must match and data must be non-null, since getData()
        // is read through data.
        if (v.getId() == R.id.look_look && data != null) {
            // Opens the product page in a browser once a successful post_main response has set
            // data. Before that the tap does nothing.
            Uri uri = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.3-c.w4002-14171083205.61.sCYIbT&id=" + data.getData().getTb_id());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
        if (mDanmakuView != null && !mDanmakuView.isPrepared()) {
        }

    }

    //添加一条红色弹幕
    private void addDanmaku(String containt, boolean islive) {
        // Created from the context's factory as a right-to-left scrolling item; a null item or a
        // released view makes this a no-op.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = containt;
        danmaku.padding = 5;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        // Set 1.2 seconds ahead of the view's clock so the item is not already in the past when it
        // is added.
        danmaku.time = mDanmakuView.getCurrentTime() + 1200;
        // buildDanmuData sets mParser only when comments came back. Without them the view is
        // prepared here with an empty parser, as createParser gives for no file.
        if (mParser == null) {
            mParser = createParser(null);
            mDanmakuView.prepare(mParser, mContext);
        }
        // Size scales with density. For example, density 3.0 gives 25 × 2.4 = 60.
        danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
        // Red text and red border mark the user's own comments apart from the fetched ones.
        danmaku.textColor = Color.RED;
        danmaku.borderColor = Color.RED;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * With no stream, returns a parser that yields an empty collection. That lets the view be
     * prepared when no comment file is available.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // The loader reads Bili-format XML. On IllegalDataException only the trace is printed, and
        // the parser is still built from whatever data source the loader holds.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * 图文混排效果测试, 实现方法可以参考如下代码
     * <pre>
     *      SpannableStringBuilder spannable = createSpannable(drawable);
     *      danmaku.text = spannable;
     *      mDanmakuView.addDanmaku(danmaku);
     * </pre>
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        // The six placeholder characters become the image: the ImageSpan draws the drawable over
        // exactly that range instead of the text.
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        // The background span is set after the append so it covers the image and the added text.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;

    }

    @Override
    public void onCallBack(Object data) {

    }

    @Override
    public void onMyItemClick(Object position) {
        // position is a list index boxed as Integer; it picks a product from data and reloads the
        // page for that product's id and time_id.
        if (position != null){
            post_main(data.getProduct().get((Integer) position).getId(), data.getProduct().get((Integer) position).getTime_id());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pause is only safe on a prepared view, so both checks come first.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a prepared view that is paused, including one the switch had turned off;
        // the view stays hidden while resumed.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after release lets late network callbacks and addDanmaku see that the
        // view is gone.
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // Cancelling timeGet stops the self-restarting refresh loop, which would otherwise keep
        // posting requests after the page is destroyed.
        if (timeSend != null) {
            timeSend.cancel();
        }
        if (timeGet != null) {
            timeGet.cancel();
        }
    }

    /**
     * A cache stuffer that draws a filled rectangle behind each comment instead of a text outline.
     */
    private static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SpannedCacheStuffer你可以自定义一些绘制
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding is set before super.measure so the measured size includes the extra 10
            // pixels.
            danmaku.padding = 10;  // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(0x8125309B);
            // The rectangle is inset 2 pixels on each side from the measured paint width and
            // height.
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }
    }

    /**
     * A 20-second countdown that reloads comments when it finishes and then restarts itself, so it
     * repeats until cancel is called.
     */
    public class TimeCount3 extends CountDownTimer {
        public TimeCount3(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        public void onFinish() {//计时完毕时触发
            // "get" selects the rebuild branch of buildDanmuData.
            post_row_index("get");
            timeGet.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }

    /**
     * A 5-second cooldown for sending: each tick keeps cansend false and finishing sets it true.
     */
    public class TimeCount2 extends CountDownTimer {
        public TimeCount2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        public void onFinish() {//计时完毕时触发
            cansend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            cansend = false;
        }
    }

    /**
     * Rounds half-up to scale decimal places. The value goes through Double.toString so BigDecimal
     * sees the short decimal form, not the binary expansion. For example, round(1.23456, 2) gives
     * 1.23. Null becomes 0.0, and a negative scale throws.
     */
    public static double round(Double value, int scale) {
        // A scale of zero is allowed and rounds to a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (value == null) {
            b = new BigDecimal("0.0");
        } else {
            // Going through the string form matters for halves. For example, 2.005 becomes exactly
            // 2.005, which rounds to 2.01.
            b = new BigDecimal(Double.toString(value));
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale is what applies the half-up rounding.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }
}
