// Stand-in for the JPush SDK (not served by any registry): no push service here, so init and the
// statistics hooks do nothing and the registration id is "" (what the SDK answers before it has
// registered).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
