// Stand-in for the UTDID utility class bundled with Alibaba's SDKs (not served by any registry):
// only isEmpty, which the app uses for its retry flags and empty-comment checks.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
