/*
 * Drives the profile tab: it shows the stored user's name and avatar, sends taps on the menu rows
 * to other screens, and runs the avatar change flow. Every tap first checks the saved "login"
 * object, and sends the user to the login screen if it is missing. Changing the avatar is a chain
 * through onActivityResult. The user picks an image, the system crop activity trims it,
 * setPicToView compresses and Base64-encodes the returned bitmap into head_string, and
 * post_change_head uploads it. A successful reply updates the saved login object and the shown
 * image, and result codes 255 and 205 from launched screens reset or refresh the header.
 */
package com.torledor.customwizard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.MineDataActivity;
import com.torledor.customwizard.activity.SettingActivity;
import com.torledor.customwizard.base64.Base64Coder;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.PhoneUtils;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.UserHeadWrapper;
import com.torledor.customwizard.wrapper.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    /**
     * Request code for the gallery pick; an OK result passes the chosen image Uri on to
     * resizeImage.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the crop activity; an OK result carries the cropped bitmap under the "data"
     * extra.
     */
    private static final int RESIZE_REQUEST_CODE = 2;
    private LinearLayout user_head;
    private TextView user_name;
    private ImageView user_img;
    private Bitmap photo;
    /**
     * Base64 JPEG of the cropped avatar, filled by setPicToView and sent by post_change_head as
     * the bigimg field.
     */
    private String head_string;
    private Uri m_uri;

    /**
     * Relative image path of the avatar last shown, taken from the stored user info.
     */
    private String the_head = "";
    private LoadingDialog mloadingDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

        // Avatar display options: a loading placeholder while fetching, the default head image
        // when the Uri is empty or loading fails, corners rounded with a 40dp radius, and RGB_565,
        // which stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.img_head)
                .showImageOnFail(R.drawable.img_head)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(PhoneUtils.dipToPixels(40), 0))//设置圆角
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Each row registers this fragment as its listener, so all taps arrive in onClick and are
        // told apart there by view id.
        view.findViewById(R.id.mine_data).setOnClickListener(this);
        user_head = (LinearLayout) view.findViewById(R.id.user_head);
        user_name = (TextView) view.findViewById(R.id.user_name);
        user_img = (ImageView) view.findViewById(R.id.user_img);
        user_head.setOnClickListener(this);
        view.findViewById(R.id.app_setting).setOnClickListener(this);
        view.findViewById(R.id.collection).setOnClickListener(this);
        view.findViewById(R.id.quan).setOnClickListener(this);
        view.findViewById(R.id.yu_e).setOnClickListener(this);
        view.findViewById(R.id.address).setOnClickListener(this);
        view.findViewById(R.id.version).setOnClickListener(this);
        view.findViewById(R.id.shop).setOnClickListener(this);

        view.findViewById(R.id.my_order).setOnClickListener(this);
        view.findViewById(R.id.my_love).setOnClickListener(this);
        view.findViewById(R.id.my_point).setOnClickListener(this);

        view.findViewById(R.id.my_message).setOnClickListener(this);
        view.findViewById(R.id.my_dna).setOnClickListener(this);

        view.findViewById(R.id.vip).setOnClickListener(this);
        view.findViewById(R.id.my_comment).setOnClickListener(this);
        view.findViewById(R.id.birthday_layout).setOnClickListener(this);
        view.findViewById(R.id.transaction_detail).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mloadingDialog = Util.getLoadingDialog();

        // The saved login object is the only source of user data here. When it exists, the name is
        // shown and, if bigimg is set, the avatar loads from the backend base address plus that
        // relative path. When it is missing, the header shows the not-logged-in text and the
        // default image.
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData != null) {
            if (user_name != null) {
                user_name.setText(loginData.getUserinfo().getUsername());
                String bigimg = loginData.getUserinfo().getBigimg();
                if (bigimg != null) {
                    the_head = loginData.getUserinfo().getBigimg();
                    mImageLoader.displayImage("http://www.backend.example/"
                            + loginData.getUserinfo().getBigimg(), user_img, options);
                }
            }
        } else {
            user_name.setText("未登录");
            user_img.setImageResource(R.drawable.img_head);
        }

    }

    @Override
    public void onClick(View v) {
        // The login check comes before the switch, so while logged out any tap, whatever its id,
        // only shows a toast and opens the login screen with request code 200.
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData == null) {
            Toast.makeText(mActivity,"请先登录",Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(mActivity, LoginActivity.class),200);
        } else {
            // Rows that open a MineActivity page set a jump key and break out to the shared launch
            // at the end; an id not listed leaves jump empty and still launches MineActivity.
            String jump = "";
            switch (v.getId()) {

                case R.id.collection://我的收藏
                    jump = "collection";
                    break;
                case R.id.version://版本更新
                    jump = "version";
                    break;
                case R.id.address://地址管理
                    jump = "address";
                    break;

                case R.id.user_head://选择并上传头像
                    //判断是否登录
                    if (ShpfUtil.getObject("login") == null) {
                        startActivityForResult(new Intent(mActivity, LoginActivity.class), IMAGE_REQUEST_CODE);
                    } else {
                        // ACTION_PICK over the external image store lets the user choose a photo;
                        // the result comes back under IMAGE_REQUEST_CODE.
                        Intent getImage = new Intent(
                                Intent.ACTION_PICK,
                                null);
                        getImage.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(getImage, IMAGE_REQUEST_CODE);
                    }
                    // Returns instead of breaking, so the avatar, profile-data and settings rows
                    // skip the MineActivity launch below.
                    return;

                case R.id.mine_data://跳转用户数据完善页面
                    Intent intent = new Intent(mActivity, MineDataActivity.class);
                    startActivity(intent);
                    return;
                case R.id.my_dna://我的DNA
                    jump = "my_dna";
                    break;
                case R.id.my_order://我的订单
                    jump = "my_order";
                    break;
                case R.id.vip://vip
                    jump = "vip";

                    break;
                case R.id.my_love://我的心愿单
                    jump = "my_love";
                    break;
                case R.id.app_setting://设置
                    Intent intent2 = new Intent(mActivity, SettingActivity.class);
                    // Settings is started for a result (code 250), so a result code such as 255
                    // from it can reset the header in onActivityResult.
                    startActivityForResult(intent2, 250);
                    return;
                case R.id.my_point://我的积分
                    jump = "my_point";
                    break;
                case R.id.quan://赠券页
                    jump = "quan";
                    break;
                case R.id.shop://门店收藏
                    jump = "shop";
                    break;
                case R.id.yu_e://我的余额
                    jump = "yu_e";
                    break;
                case R.id.my_comment://我的评论
                    jump = "comment";
                    break;
                case R.id.transaction_detail:
                    jump = "transaction_detail";
                    break;
                case R.id.my_message:
                    jump = "my_message";
                    break;
                case R.id.birthday_layout://生日设置
                    jump = "birthday";
                    break;
                default:
                    break;
            }
            // The jump key tells MineActivity which page to show; for example, tapping the coupon
            // row sends "quan".
            Intent intent1 = new Intent(mActivity, MineActivity.class);
            intent1.putExtra("jump", jump);
            startActivityForResult(intent1, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the avatar chain; a cancelled pick or crop stops it with no
        // change.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    m_uri = data.getData();
                    // The picked image is not uploaded directly: it goes to the crop step, whose
                    // result comes back under RESIZE_REQUEST_CODE.
                    resizeImage(data.getData());
                    break;
                case RESIZE_REQUEST_CODE:
                    // The bitmap is read from the extras because the crop asked for return-data.
                    // setPicToView must run before post_change_head, since the upload reads the
                    // head_string that setPicToView sets.
                    if (data != null && data.getExtras() != null && data.getExtras().getParcelable("data") != null) {
                        photo = (Bitmap) data.getExtras().getParcelable("data");
                        setPicToView(data);
                        post_change_head();
                    }
                    break;
            }
        } else if (resultCode == 255) {
            // A result code of 255 from a launched screen puts the header back to its logged-out
            // look.
            user_name.setText("未登录");
            user_img.setImageResource(R.drawable.img_head);
        } else if (resultCode == 205) {

            // A result code of 205 reloads the name and avatar from the saved login object, using
            // the same steps as initData.
            LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
            if (loginData != null) {
                user_name.setText(loginData.getUserinfo().getUsername());
                String bigimg = loginData.getUserinfo().getBigimg();
                if (bigimg != null) {
                    the_head = loginData.getUserinfo().getBigimg();
                    mImageLoader.displayImage("http://www.backend.example/"
                            + loginData.getUserinfo().getBigimg(), user_img, options);
                }

            }
        }
    }

    /**
     * Asks the system crop activity for a square crop (aspect 1:1) scaled to 150 by 150 pixels.
     * With return-data set, the bitmap itself comes back in the result extras rather than as a
     * file.
     */
    public void resizeImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    //更改头像
    private void post_change_head() {
        // The request body pairs the current user id with the Base64 avatar string. A
        // JSONException is only printed, so the post still goes out with whatever fields were put.
        final JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
            Log.e("bigima", head_string);
            json.put("bigimg", head_string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is shown before the request and dismissed in both onError and
        // onResponse.
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
                .postString()
                .url("https://www.backend.example/index.php?g=app&m=user&a=changehead")
                .content(json.toString())
                .build()
                .execute(new Callback<UserHeadWrapper>() {
                    @Override
                    public UserHeadWrapper parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string();
                        Log.e("post_change_head", json);
                        return new Gson().fromJson(json, UserHeadWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                    }

                    @Override
                    public void onResponse(UserHeadWrapper response) {
                        Util.dissMyLoadingDialog(mloadingDialog);
                        // State 1 means success: the new relative path from the reply is written
                        // into the saved login object, which is stored again, so later initData
                        // calls and the 205 refresh show the new avatar.
                        if (response.getState() == 1) {
                            LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
                            if (loginData != null) {
                                UserInfo uinfo = loginData.getUserinfo();
                                uinfo.setBigimg(response.getBigimg());
                                ShpfUtil.setObject("login", loginData);
                                Toast.makeText(mActivity, "修改头像成功！", Toast.LENGTH_SHORT).show();
                                mImageLoader.displayImage("http://www.backend.example/"
                                        + uinfo.getBigimg(), user_img, options);
                            }
                        }
                    }
                });
    }

    //将剪切后的图片压缩并编码为Base64字符串
    @SuppressWarnings("deprecation")
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // Compresses the crop result to JPEG at quality 60 in memory, then encodes those bytes
            // with Base64Coder.encodeLines into head_string.
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            new BitmapDrawable(photo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] b = baos.toByteArray();
            head_string = new String(Base64Coder.encodeLines(b));
        }
    }


}
