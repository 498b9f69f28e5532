/*
 * Shows the detail screen for one style: it loads the style record by id, fills a header image and
 * a list adapter, plays the style's video on request, and lays a moving comment layer over the
 * video. post_style fetches the style data and stores it in data, which the header, share button
 * and play button then read. post_row_index fetches comments, buildDanmuData writes them out as
 * XML, and the XML is parsed back into the danmaku view. While the comment switch is on,
 * TimeCount3 repeats that fetch every 20 seconds. Sending a comment shows it locally through
 * addDanmaku and posts it through post_addindex, gated by the TimeCount2 cooldown flag.
 */
package com.torledor.customwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.adapter.StyleDetailAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.UmengUtils;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.SwitchView_tip;
import com.torledor.customwizard.wrapper.DanmuXmlWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.torledor.customwizard.wrapper.StyleDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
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
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搭配
 */
public class StyleDetailFragment extends BaseFragment {
    private static final String TAG = "StyleDetailFragment";
    private StyleDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Hidden by onMyItemClick while another style loads and shown again by setTopLayout.
     */
    public LinearLayout fragment_layout;
    /**
     * Current style id. Item clicks replace it, and the retry in post_style and the reload after a
     * vote reuse it.
     */
    public String id;
    public VideoView videoView;
    public ImageView play_video,top_left,output_img,style_video_share;
    public EditText danmu;
    private MediaController mdc;
    /**
     * Shown when a style or vote request starts and dismissed in each of their callbacks.
     */
    private LoadingDialog mloadingDialog;
    /**
     * Stays empty until the first failed style request. Once it is set, later failures no longer
     * trigger a retry.
     */
    private String errorStr = "";
    /**
     * Last style response whose state was 1. It is null until then, and the share and play
     * handlers read it.
     */
    public StyleDetailWrapper data;
    public UmengUtils umeng;

    /**
     * 视频页面弹幕控件
     */
    public DanmakuView mDanmakuView;


    /**
     * Parser built from comments.xml. It stays null until a comment load succeeds, and addDanmaku
     * does nothing while it is null.
     */
    private BaseDanmakuParser mParser;
    private SwitchView_tip limit_shop_detail_danmu_btn;
    private DanmakuContext mContext;
    private TextView tv_send;
    private TimeCount2 timeSend;//发布时长
    /**
     * Read before each send. TimeCount2 ticks set it false and its finish sets it back to true.
     */
    private boolean cansend = true;//是否可以发布
    /**
     * Mirrors the comment switch, and sending is refused while it is false.
     */
    private boolean isSwitchOnMy;
    private TimeCount3 timeGet;
    /**
     * Pool of comment types picked by a random index from 0 to 9, so about 8 in 10 generated
     * comments get type 1 and the rest get type 4 or 5.
     */
    private int []type = {1,1,1,1,1,1,1,1,4,5};
    private String store_id;

    @Override
    public int getLayout() {
        return R.layout.fragment_detail_style;
    }

    @Override
    public void initView(View view) {
        output_img = (ImageView) view.findViewById(R.id.img_output);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        fragment_layout = (LinearLayout) view.findViewById(R.id.fragment_layout);

        videoView = (VideoView) view.findViewById(R.id.style_video);
        play_video = (ImageView) view.findViewById(R.id.style_play_video);
        style_video_share = (ImageView) view.findViewById(R.id.style_video_share);
        danmu = (EditText) view.findViewById(R.id.style_danmu);
        play_video.setOnClickListener(this);
        style_video_share.setOnClickListener(this);

        top_left = (ImageView) view.findViewById(R.id.come_back);
        top_left.setOnClickListener(this);
        mloadingDialog = new LoadingDialog();
        umeng = new UmengUtils(getActivity());

        //弹幕控件
        mDanmakuView=(DanmakuView) view.findViewById(R.id.sv_danmaku);
        limit_shop_detail_danmu_btn = (SwitchView_tip) view.findViewById(R.id.limit_shop_detail_danmu_btn);
        // Five-second send cooldown that ticks once a second.
        timeSend = new TimeCount2(5000, 1000);//倒计时
        // Twenty-second interval between comment refreshes. Its onFinish fetches and then restarts
        // the timer itself.
        timeGet = new TimeCount3(20000, 1000);//获取弹幕的倒计时

        view.findViewById(R.id.tv_send).setOnClickListener(this);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


        // One context holds all display settings. buildDanmuData reuses it and applies the same
        // settings again when it rebuilds the view.
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(2, 3.0f).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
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
                    // Starts drawing as soon as parsing finishes. Visibility is controlled
                    // separately by show and hide.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.d("DFM", "onDanmakuClick text:" + latest.text);
                }

                @Override
                public void onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick danmakus size:" + danmakus.size());
                }
            });



            // Tapping the comment layer toggles the video controls. mdc is created in initData, so
            // this relies on initData having run before the first tap.
            mDanmakuView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mdc.isShowing()) {
                        mdc.hide();
                    } else {
                        mdc.show();
                    }
                }
            });
        }

        // The keyboard send action runs the same checks as the send button: switch on, cooldown
        // clear, text not empty.
        danmu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if(!isSwitchOnMy){
                        Toast.makeText(mActivity,"请先开启发弹幕开关！", Toast.LENGTH_LONG).show();
                    }else {
                        // The cooldown restarts on every attempt, before cansend is read. The
                        // timer's ticks arrive later on the main thread, so an attempt made while
                        // idle still passes and the next five seconds are blocked.
                        timeSend.start();
                        if (cansend) {
                            String contain = danmu.getText().toString();
                            if (!StringUtils.isEmpty(contain)) {
                                addDanmaku(contain, true);
                                post_addindex(contain);
                            } else {
                                Toast.makeText(mActivity, "当前内容为空，请输入你想说的话", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "您发言的频率过快，请等待5秒冷却时间", Toast.LENGTH_LONG).show();
                        }
                    }
                    // For the send action, the event is consumed and the keyboard hidden whatever
                    // the outcome. Other actions return false.
                    handled = true;
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return handled;
            }
        });
    }

    @Override
    public void initData() {
        // Created here and shared by the video view and the comment layer's tap handler.
        mdc = new MediaController(mActivity);

        // Defaults to an empty id, in which case post_style sends no request.
        id = getArguments().getString("id", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new StyleDetailAdapter(mActivity);
        // The adapter calls back into this fragment for item clicks and votes through the two
        // onMyItemClick overloads.
        adapter.setFragment(this);
        adapter.setOnMyItemClickListener(this);
        recyclerView.setAdapter(adapter);

        post_style(id);

        // Starts off, so sending is refused and no periodic refresh runs until the user turns the
        // switch on.
        isSwitchOnMy = false;
        limit_shop_detail_danmu_btn.setOnSwitchListener(new SwitchView_tip.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                isSwitchOnMy = isSwitchOn;
                if (isSwitchOn) {
                    mDanmakuView.show();
                    mDanmakuView.start();
                    // Begins the 20-second refresh cycle. Turning the switch off cancels it.
                    timeGet.start();//开始计时获取弹幕
                } else {
                    mDanmakuView.pause();
                    mDanmakuView.hide();
                    timeGet.cancel();
                }
            }
        });
        // Loads comments once up front. The "begin" path prepares the view but keeps it hidden
        // until the switch shows it.
        post_row_index("begin");

    }

    /**
     * Posts the id, the user id (empty when not logged in) and the push registration id. On state
     * 1 it stores the response, fills the header and hands the response to the adapter. Nothing is
     * requested when the id is null or empty.
     */
    public void post_style(String id) {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        Util.showMyLoadingDialog(mloadingDialog, mActivity);
        JSONObject json = new JSONObject();
        if(id!=null&&!id.equals("")){

            try {
                json.put("id", id);
                json.put("uid", loginData==null?"":loginData.getUserinfo().getId());
                json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("http://app.example/index.php?g=app2016&m=item&a=styleVote")
                    .content(json.toString())
                    .build()
                    .execute(new Callback<StyleDetailWrapper>() {
                        @Override
                        public StyleDetailWrapper parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            StyleDetailWrapper data = gson.fromJson(json, StyleDetailWrapper.class);
                            return data;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e(TAG, "onError: " + e.toString());
                            Util.dissMyLoadingDialog(mloadingDialog);
                            // Only the first failure retries, using the current id. errorStr is
                            // never cleared, so later failures just dismiss the dialog.
                            if (StringUtils.isEmpty(errorStr)) {
                                post_style(StyleDetailFragment.this.id);
                                errorStr = "error";
                            }
                        }

                        @Override
                        public void onResponse(StyleDetailWrapper response) {
                            // Responses with any other state leave data, the header and the
                            // adapter unchanged.
                            if (response.getState() == 1) {
                                data = response;
                                setTopLayout();
                                adapter.setData(response);
                            }
                            // Dismissed for any parsed response, whether or not its state is 1.
                            Util.dissMyLoadingDialog(mloadingDialog);
                        }
                    });
        }

    }

    /**
     * Fetches the stored comments for this id and passes them to buildDanmuData together with
     * typeStr, which selects the first-load or refresh path. Request failures are ignored.
     */
    private void post_row_index(String typeStr) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("uid", "");
            json.put("video_time", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        OkHttpUtils.postString()
                .url("http://app.example/index.php?g=app2016&m=item&a=barrage")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        RowIndexWrapper bean = gson.fromJson(json, RowIndexWrapper.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(final RowIndexWrapper response) {
                        // Drops the result if the fragment is no longer attached, since refresh
                        // requests can still return after it has left.
                        if (getActivity() == null) return;
                        if (response.getState() == 1) {
                            buildDanmuData(response,typeStr);
                        }
                    }
                });
    }

    /**
     * Turns the comment list into an XML wrapper and passes it to Util.createdXML. It then parses
     * comments.xml from external storage into the view. Nothing happens when the response has no
     * data.
     */
    private void buildDanmuData(RowIndexWrapper response,String typeStr) {

        DanmuXmlWrapper danmuXmlWrapper = new DanmuXmlWrapper();
        // Fixed header fields for the XML wrapper. None of them come from the response.
        danmuXmlWrapper.setChatserver("chat.bilibili.com");
        danmuXmlWrapper.setChatid("2962351");
        danmuXmlWrapper.setMission("0");
        danmuXmlWrapper.setMaxlimit("150");
        danmuXmlWrapper.setSource("k-v");

        List<DanmuXmlWrapper.DataEntity> dataEntityList = new ArrayList<>();
        if (response.getData() != null && response.getData().size()>0) {
            Double first = 0.0;
            int count = 0;
            int beishu = 1;
            // Walks from the last entry down to index 2, so the entries at indexes 0 and 1 are not
            // used.
            for ( int i = response.getData().size()-1; i >1 ;i--){
                DanmuXmlWrapper.DataEntity dataEntity = new DanmuXmlWrapper.DataEntity();
                count= count+1;
                // beishu grows by one every 10 entries: entries 1 to 9 get multiplier 1, entries
                // 10 to 19 get 2, entries 20 to 29 get 3, and so on.
                if(count==10){
                    beishu = beishu+1;
                    count =0;
                }

                // Each time is a random value in [1, 4), rounded to 11 decimals and multiplied by
                // beishu. For example, 2.5 on the 12th entry gives 5.0, so later entries spread
                // further along the timeline.
                Double first1 = 1 + Math.random()*3;
                int typerandom = (int)(Math.random()*10);
                first = round(first1,11)*beishu;
                dataEntity.setTime(first.toString());
                dataEntity.setType(Integer.valueOf(type[typerandom]).toString());
                dataEntity.setText(response.getData().get(i).getMsg());
                dataEntityList.add(dataEntity);
                // Stops once 44 entries have been collected.
                if(dataEntityList.size()>43){
                    break;
                }
            }
            danmuXmlWrapper.setData(dataEntityList);
            Util.createdXML(danmuXmlWrapper);
            // Only the literal "begin" takes the first-load path. Any other value, such as the
            // timer's "get", rebuilds the view.
            if("begin".equals(typeStr)){
                //创建解析器对象，从bilibili的xml文件加载弹幕
                if (mDanmakuView != null) {
                    try {
                        FileInputStream fis=null;
                        // Fixed path at the root of external storage. On FileNotFoundException,
                        // mParser keeps its earlier value (null on the first load) and prepare
                        // still runs with it.
                        fis=new FileInputStream(Environment.getExternalStorageDirectory().toString()+"/comments.xml");
                        mParser = createParser(fis);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    }
                    // Prepared, then paused and hidden, so the comments stay invisible until the
                    // switch listener calls show and start.
                    mDanmakuView.prepare(mParser, mContext);
                    mDanmakuView.pause();
                    mDanmakuView.hide();
                    mDanmakuView.showFPS(false);
                    mDanmakuView.enableDanmakuDrawingCache(true);
                }
            }else {
                if(mDanmakuView!=null){
                    // A refresh releases the old view state before preparing the view again from
                    // the new file.
                    mDanmakuView.release();
                }
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

                // 设置是否禁止重叠
                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
                overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


                // Applies the same settings as initView to the shared context again before
                // re-preparing.
                mContext.setDanmakuStyle(2, 3.0f).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                        .setMaximumLines(maxLinesPair)
                        .preventOverlapping(overlappingEnablePair);

                if (mDanmakuView != null) {

                    // Listeners are set again for the refreshed view. The prepared callback starts
                    // drawing, and clicks on single comments now do nothing.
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
                        }
                    });
                    mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

                        @Override
                        public void onDanmakuClick(BaseDanmaku latest) {

                        }
                        @Override
                        public void onDanmakuClick(IDanmakus danmakus) {
                        }
                    });

                }
                try {
                    FileInputStream  fis=new FileInputStream(Environment.getExternalStorageDirectory().toString()+"/comments.xml");
                    mParser = createParser(fis);
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }
                // Unlike the first load, the refreshed view is shown right away, because refreshes
                // are only scheduled while the switch is on.
                mDanmakuView.prepare(mParser, mContext);
                mDanmakuView.show();
                mDanmakuView.showFPS(false);
                mDanmakuView.enableDanmakuDrawingCache(true);
            }

        }
    }

    /**
     * 头部布局
     */
    private void setTopLayout() {
        // Loads the style's background image into the header and reveals the layout. This relies
        // on data already being set.
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getData().getBg_img(), output_img, options);
        fragment_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPrepared prevents pausing before any parse has completed, which is the state when no
        // comment data has arrived.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDanmakuView != null) {
            // Released and nulled so that later code guarded by null checks skips it. Cancelling
            // timeGet below also stops its self-restarting refresh loop.
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (timeSend != null) {
            timeSend.cancel();
        }
        if (timeGet != null) {
            timeGet.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.come_back:
                // Back pops this fragment from the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.style_video_share:
                // Sharing needs a stored style response. Until one exists the click is ignored.
                if (data != null) {
                    umeng.showShareDialog(data.getShare_title(), data.getShare_url(), data.getShare_des(), data.getShare_img());
                } else {
                    return;
                }
                break;
            case R.id.style_play_video:
                // Requires data from a successful style response, since the video URI is read from
                // it. The header image and play button are swapped for the playing video.
                videoView.setMediaController(mdc);
                videoView.setVideoURI(Uri.parse(data.getData().getVideo()));
                videoView.start();
                videoView.requestFocus();
                output_img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                play_video.setVisibility(View.GONE);

                style_video_share.setImageResource(R.drawable.ic_share);

                break;
            case R.id.tv_send:
                // Same send checks as the keyboard send action, including the cooldown restart
                // before cansend is read.
                if(!isSwitchOnMy){
                    Toast.makeText(mActivity,"请先开启发弹幕开关！", Toast.LENGTH_LONG).show();
                }else {
                    timeSend.start();
                    if (cansend) {
                        String contain = danmu.getText().toString();
                        if (!StringUtils.isEmpty(contain)) {
                            addDanmaku(contain, true);
                            post_addindex(contain);
                        } else {
                            Toast.makeText(mActivity, "当前内容为空，请输入你想说的话", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "您发言的频率过快，请等待5秒冷却时间", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    @Override
    public void onMyItemClick(Object data) {
        super.onMyItemClick(data);
        if(data!=null){
            fragment_layout.setVisibility(View.GONE);
            id = (String) data;
            post_style(id);
        }
    }

    @Override
    public void onMyItemClick(String id, String voteId) {
        if (id == null || voteId == null) {
            return;
        }
        vote(id,voteId);
    }

    /**
     * Sends a vote when the user is logged in; otherwise it shows a toast and opens the login
     * screen. On state 1 the current style is reloaded through post_style so the list reflects the
     * vote.
     */
    private void vote(String id,String voteId) {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if(loginData==null){
            Toast.makeText(mActivity,"请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mActivity, LoginActivity.class));
        }else {
            Util.showMyLoadingDialog(mloadingDialog, mActivity);
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("voteId",voteId);
                json.put("jpushId", JPushInterface.getRegistrationID(mActivity));
                json.put("uid",loginData.getUserinfo().getId());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            OkHttpUtils.postString()
                    .url("http://app.example/index.php?g=app2016&m=item&a=ajax_vote")
                    .content(json.toString())
                    .build()
                    .execute(new Callback<StyleDetailWrapper>() {
                        @Override
                        public StyleDetailWrapper parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            StyleDetailWrapper bean = gson.fromJson(json, StyleDetailWrapper.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Util.dissMyLoadingDialog(mloadingDialog);
                        }

                        @Override
                        public void onResponse(final StyleDetailWrapper response) {
                            Util.dissMyLoadingDialog(mloadingDialog);
                            if (response.getState() == 1) {
                                post_style(StyleDetailFragment.this.id);
                            }
                        }
                    });
        }
    }

    /**
     * A null stream yields an empty parser. Otherwise the stream is loaded with the library's XML
     * loader and handed to a BiliDanmukuParser. A load error is only printed, and the parser is
     * built from whatever the loader holds.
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
     * Adds a user comment locally as a scrolling item. It has no effect until a parser exists,
     * that is, until comments have loaded once.
     */
    private void addDanmaku(String containt, boolean islive) {

        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null || mParser == null) {
            return;
        }
        danmaku.text = containt;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        // Scheduled 1.2 seconds past the view's current time so it appears just after sending.
        danmaku.time = mDanmakuView.getCurrentTime() + 1200;
        // Size scales with screen density: at density 2.0 it is 25 × 1.4 = 35.
        danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.RED;
        danmaku.borderColor = Color.RED;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * 背景类型
     */
    private static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // A padding of 10 replaces whatever padding was set on the item, such as the 5 from
            // addDanmaku, whenever this stuffer measures. This leaves room for the drawn
            // background.
            danmaku.padding = 10; // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(0x8125309b);
            // Fills the item's painted area, inset by 2 pixels on each side, with a fixed ARGB
            // color, reusing one Paint instance.
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }

        /**
         * Left empty so no outline is drawn around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }

    /**
     * 发布倒计时
     */
    public class TimeCount2 extends CountDownTimer {
        public TimeCount2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Reopens sending five seconds after the last restart.
            cansend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中触发

            // Every tick, including the first one shortly after start, keeps sending blocked.
            cansend = false;
        }
    }

    /**
     * 获取弹幕倒计时
     */
    public class TimeCount3 extends CountDownTimer {
        public TimeCount3(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Fetches a refresh and restarts the timer, so refreshes repeat every 20 seconds until the
         * switch or onDestroy cancels it.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            post_row_index("get");
            timeGet.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Posts a typed comment with fixed goods_id, uid and video_time values. On state 1 a toast
     * shows the server message, and failures are ignored.
     */
    private void post_addindex(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", "1000");
            json.put("uid", "1000");
            json.put("msg", msg);
            json.put("video_time", "00:00:00");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        OkHttpUtils.postString()
                .url("http://app.example/index.php?g=app2016&m=item&a=barrage_add")
                .content(json.toString())
                .build()
                .execute(new Callback<RowIndexWrapper>() {
                    @Override
                    public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        RowIndexWrapper data = gson.fromJson(json, RowIndexWrapper.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(RowIndexWrapper response) {
                        if (response.getState() == 1) {
                            Toast.makeText(mActivity, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
    /**
     * Rounds half up to scale decimals through a BigDecimal built from the decimal string of v, so
     * round(2.345, 2) gives 2.35. A null v counts as 0.0, and a negative scale throws.
     */
    public static double round(Double v,int scale) {
        if(scale<0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b=null;
        if(v==null){
            b=new BigDecimal("0.0");
        }else{
            b=new BigDecimal(Double.toString(v));

        }
        BigDecimal one=new BigDecimal("1");
        return b.divide(one,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
