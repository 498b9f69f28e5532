/*
 * Static helpers for image display, login state, device and network info, input checks, asset text
 * and hashing. Several reach the app through MyApplication.getContext, so they need the
 * application to exist first; login state comes from the object ShpfUtil stores under "login".
 */
package com.torledor.customwizard.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torledor.customwizard.MyApplication;
import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.LoginWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AppUtil {

    private static DisplayImageOptions normalImageOptions;

    /**
     * The options for goods and thumbnail images, built once.
     */
    public static DisplayImageOptions getNormalImageOptions() {
        // Built on first use and shared afterwards; RGB_565 takes two bytes per pixel instead of
        // four, and EXACTLY decodes images scaled to the target view's size.
        if (normalImageOptions == null) {
            normalImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_default)
                    .showImageForEmptyUri(R.drawable.icon_empty)
                    .showImageOnFail(R.drawable.icon_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return normalImageOptions;
    }

    /**
     * The id of the logged-in user, or null when nobody is logged in.
     */
    public static String getUserId() {
        LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
        // Either a missing login object or one without user info counts as logged out here, while
        // getIsLogin only checks that the object exists.
        if (login == null || login.getUserinfo() == null) {
            return null;
        }
        return login.getUserinfo().getId();
    }

    public static boolean getIsLogin(Context context) {
        return ShpfUtil.getObject("login") != null;
    }

    public static String getAppVersion() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package lookup fails.
            return "";
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or no active network both mean offline; a network that exists but is
        // still connecting also returns false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device id; Android id when the phone will not give it (no permission, newer systems).
     */
    public static String getPhoneIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            id = null;
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null: with neither id available the result is "".
        return id == null ? "" : id;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        // The second digit must be 3 to 9: "13800000000" passes, while "12000000000" and any
        // 10-digit number fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Reads an asset file as UTF-8 text.
     */
    public static String readText(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure returns the text of an empty JSON array rather than null.
            return "[]";
        }
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints "ff", and
                // %02x pads 10 to "0a", keeping two digits per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, is rethrown as a RuntimeException rather than
            // returned as a value.
            throw new RuntimeException(e);
        }
    }
}
