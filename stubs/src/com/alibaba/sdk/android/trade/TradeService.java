// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): there is no Taobao client or trade
// backend here, so show() opens nothing and answers, on the main thread, through the failure
// callback: nothing was paid.
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

import java.util.Map;

public class TradeService {
    public static final int CODE_NOT_AVAILABLE = 1;

    public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity,
                     Map<String, String> exParams, final TradeProcessCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(CODE_NOT_AVAILABLE, "trade service not available, not paid");
            }
        });
    }
}
