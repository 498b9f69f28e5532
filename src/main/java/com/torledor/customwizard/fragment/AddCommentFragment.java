/*
 * Loads and edits the user's review of one order, identified by the "id" argument. initData
 * fetches the stored review, and setData fills in the time, three star ratings, the comment text
 * and one row per item. If edit_status is not "1", the ratings and text become read-only and the
 * time dialog will not open. Each item row toggles an entry in the zan map, which starts from the
 * server's is_recom flags. Saving posts the ratings, text, hour, minute and the comma-joined ids
 * of the marked items, then pops back on success.
 */
package com.torledor.customwizard.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.EditOrderCommentWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加评论
 */

public class AddCommentFragment extends BaseFragment {
    /**
     * Order review id taken from the arguments and sent in both the load and the save request.
     */
    private String id;
    /**
     * Rebuilt from zan on every save.
     */
    private String cp_id;//商品id

    private LoadingDialog mloadingDialog;
    private TextView sc_time;
    private RatingBar star1, star2, star3;
    private LinearLayout goods_layout;
    private EditText edit_comment;
    private Button btn_save;
    /**
     * Null until the load completes. Because onClick compares with "1".equals, a review that has
     * not loaded yet is treated as not editable.
     */
    private String edit_status;     //1可修改
    /**
     * Hour and minute, set from server data or from the time picker, and sent unchanged on save.
     */
    private int sc_time_h, sc_time_i;
    /**
     * Keyed by item row index, with the item id as the value; a key being present means that item
     * is marked. setGoodsList replaces the whole map.
     */
    private Map<Integer, String> zan = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_add_comment;
    }

    @Override
    public void initView(View view) {
        top_title.setText("添加评价");
        sc_time = (TextView) view.findViewById(R.id.sc_time);
        star1 = (RatingBar) view.findViewById(R.id.ratingBar1);
        star2 = (RatingBar) view.findViewById(R.id.ratingBar2);
        star3 = (RatingBar) view.findViewById(R.id.ratingBar3);
        goods_layout = (LinearLayout) view.findViewById(R.id.goods_layout);
        edit_comment = (EditText) view.findViewById(R.id.edit_comment);
        btn_save = (Button) view.findViewById(R.id.btn_save);

        top_left.setOnClickListener(this);
        sc_time.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments no request is made, and every field keeps its default value.
        if (bundle != null) {
            mloadingDialog = Util.getLoadingDialog();
            id = bundle.getString("id", "");
            post_get_comment();
        }
    }

    /**
     * 获取评论信息
     */
    private void post_get_comment() {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", loginData.getUserinfo().getId());
                json.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Both callbacks dismiss it, so it never stays on screen after the request ends.
            Util.showMyLoadingDialog(mloadingDialog, getActivity());
            RequestCall requestCall = OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=user&a=comment_edit").
                    content(json.toString()).build();
            requestCall.execute(new Callback<EditOrderCommentWrapper>() {
                @Override
                public EditOrderCommentWrapper parseNetworkResponse(Response response) throws IOException {
                    return new Gson().fromJson(response.body().string(), EditOrderCommentWrapper.class);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Util.dissMyLoadingDialog(mloadingDialog);
                }

                @Override
                public void onResponse(EditOrderCommentWrapper response) {
                    // The isAdded check keeps the code from touching views after the fragment has
                    // been detached; the dialog is dismissed either way.
                    if (response.getState() == 1 && isAdded()) {
                        if (response.getData() != null) {
                            setData(response);
                        }
                    }
                    Util.dissMyLoadingDialog(mloadingDialog);
                }
            });
        }
    }

    /**
     * 保存评论
     */
    private void post_save_comment() {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", loginData.getUserinfo().getId());
                json.put("id", id);
                // RatingBar ratings are floats, so they are sent as decimal numbers.
                json.put("comment_star", star1.getRating());
                json.put("star_cp", star2.getRating());
                json.put("star_sc", star3.getRating());
                json.put("comment", edit_comment.getText());
                json.put("sc_time_h", sc_time_h);
                json.put("sc_time_i", sc_time_i);
                // Joins the values of zan, each followed by a comma, in the map's iteration order;
                // for example, items "5" and "9" give "5,9,". An empty map gives "".
                cp_id = "";
                for (Map.Entry<Integer, String> entry : zan.entrySet()) {
                    cp_id = cp_id + entry.getValue() + ",";
                }
                json.put("cp_id", cp_id);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            RequestCall requestCall = OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=user&a=comment_edit&type=save").
                    content(json.toString()).build();
            requestCall.execute(new Callback<EditOrderCommentWrapper>() {
                @Override
                public EditOrderCommentWrapper parseNetworkResponse(Response response) throws IOException {
                    return new Gson().fromJson(response.body().string(), EditOrderCommentWrapper.class);
                }

                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(EditOrderCommentWrapper response) {
                    // The reply may arrive after the fragment is detached; returning early avoids
                    // a null context for the toast.
                    if (getActivity() == null) return;
                    if (response.getState() == 1) {
                        // Success needs both state 1 and non-null data before the toast is shown
                        // and the screen closes.
                        if (response.getData() != null) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            mActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置评论信息
     */
    private void setData(EditOrderCommentWrapper response) {
        EditOrderCommentWrapper.DataEntity data = response.getData();
        edit_status = data.getEdit_status();
        // Joins the values with a full-width colon, so "8" and "30" display as "8：30". The time
        // and star fields must be numeric strings, because Integer.valueOf throws on anything
        // else.
        sc_time.setText(data.getSc_time_h() + "：" + data.getSc_time_i());
        sc_time_h = Integer.valueOf(data.getSc_time_h());
        sc_time_i = Integer.valueOf(data.getSc_time_i());
        star1.setRating(Integer.valueOf(data.getComment_star()));
        star2.setRating(Integer.valueOf(data.getStar_cp()));
        star3.setRating(Integer.valueOf(data.getStar_sc()));
        setGoodsList(response);
        edit_comment.setText(data.getComment());//评论内容
        // Only the stars and the text are locked here; the time dialog is blocked separately by
        // the edit_status check in onClick.
        if (!data.getEdit_status().equals("1")) {//是否可修改
            star1.setIsIndicator(true);
            star2.setIsIndicator(true);
            star3.setIsIndicator(true);
            edit_comment.setEnabled(false);
        }
    }

    private void setGoodsList(EditOrderCommentWrapper response) {
        List<EditOrderCommentWrapper.DataEntity.GoodsEntity> goods = response.getData().getGoods();
        // A fresh map means only this load's is_recom flags count as starting marks.
        zan = new HashMap<>();
        for (int i = 0; i < goods.size(); i++) {
            EditOrderCommentWrapper.DataEntity.GoodsEntity goodsEntity = goods.get(i);
            // Final copies let each row's click listener know its own index and item id.
            final int index = i;
            final String cp_id = goodsEntity.getId();
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_comment_goods, goods_layout, false);
            TextView goods_name = (TextView) item.findViewById(R.id.goods_name);
            ImageView ic_zan = (ImageView) item.findViewById(R.id.ic_zan);
            ic_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works as a toggle: an absent index becomes selected and is added, while a
                    // present one is cleared and removed.
                    String s = zan.get(index);
                    if (s == null) {
                        ((ImageView) v).setImageResource(R.drawable.ic_zan_selected);
                        zan.put(index, cp_id);
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.ic_zan_normal);
                        zan.remove(index);
                    }
                }
            });
            goods_name.setText(goodsEntity.getGoods_name());
            // Items flagged "1" start selected and are already in zan, so a save without changes
            // keeps them marked.
            if (goodsEntity.getIs_recom().equals("1")) {
                ic_zan.setImageResource(R.drawable.ic_zan_selected);
                zan.put(i, cp_id);
            }
            goods_layout.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left://上级页面
                mActivity.getSupportFragmentManager().popBackStack();
                break;
            case R.id.sc_time:
                if ("1".equals(edit_status)) {//是否可修改
                    // The dialog layout must contain time_picker, btn_cancel and btn_ok, because
                    // the lines below look them up by id.
                    final Dialog dialog = showDateDialogWithCustom(getActivity());
                    final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
                    timePicker.setIs24HourView(true);
                    // Opens in 24-hour mode at the current hour rather than at the stored time;
                    // the minute is left as the picker sets it.
                    timePicker.setCurrentHour(GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY));
                    Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK copies the hour and minute into the fields and the label, while
                            // cancel discards them. Either way the server sees the new time only
                            // after btn_save.
                            dialog.cancel();
                            sc_time_h = timePicker.getCurrentHour();
                            sc_time_i = timePicker.getCurrentMinute();
                            sc_time.setText(sc_time_h + "：" + sc_time_i);

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btn_save:
                post_save_comment();
                break;
        }
    }

    /**
     * Returns null when the context is an Activity that is finishing. Otherwise it returns a
     * dialog with the custom theme and view_time_dialog content, which is not yet shown.
     */
    public static Dialog showDateDialogWithCustom(Context context) {
        Dialog dialog = null;
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {

            dialog = new Dialog(context, R.style.ActivityDialogTheme);
            dialog.setContentView(R.layout.view_time_dialog);
        }
        return dialog;
    }
}
