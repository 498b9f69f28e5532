package com.torledor.customwizard.util;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.wrapper.DanmuXmlWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class Util {

    /** YueFragment's handler; a message 909 carries the new balance */
    public static Handler balanceHandler;
    /** 1 when the user came back from QmiFragment, so StoreFragment goes back instead of on */
    public static int jumpForBack = 0;

    private static LoadingDialog loadingDialog;

    /**
     * One shared loading dialog, so a later getLoadingDialog() closes the one that was shown.
     */
    public static LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        return loadingDialog;
    }

    public static void showMyLoadingDialog(LoadingDialog dialog, Activity activity) {
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(activity.getFragmentManager(), "LoadingDialog");
            activity.getFragmentManager().executePendingTransactions();
        }
    }

    public static void dissMyLoadingDialog(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A store name cut to six characters for the title bar, e.g. "精灵甜品旗舰店铺" to "精灵甜品旗舰...".
     */
    public static String handleString(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > 6 ? s.substring(0, 6) + "..." : s;
    }

    /**
     * Writes the bullet comments as a bilibili comment file to comments.xml on external storage,
     * where the danmaku views read it.
     */
    public static void createdXML(DanmuXmlWrapper wrapper) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<i>\n");
        sb.append("<chatserver>").append(escape(wrapper.getChatserver())).append("</chatserver>\n");
        sb.append("<chatid>").append(escape(wrapper.getChatid())).append("</chatid>\n");
        sb.append("<mission>").append(escape(wrapper.getMission())).append("</mission>\n");
        sb.append("<maxlimit>").append(escape(wrapper.getMaxlimit())).append("</maxlimit>\n");
        sb.append("<source>").append(escape(wrapper.getSource())).append("</source>\n");
        if (wrapper.getData() != null) {
            long now = System.currentTimeMillis() / 1000;
            int i = 0;
            for (DanmuXmlWrapper.DataEntity d : wrapper.getData()) {
                // p: time, type, text size, colour, send time, pool, user hash, row id
                sb.append("<d p=\"").append(escape(d.getTime())).append(',').append(escape(d.getType()))
                        .append(",25,16777215,").append(now).append(",0,0,").append(i++).append("\">")
                        .append(escape(d.getText())).append("</d>\n");
            }
        }
        sb.append("</i>\n");
        File file = new File(Environment.getExternalStorageDirectory(), "comments.xml");
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            w.write(sb.toString());
            w.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String escape(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
