// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): the result of a trade page.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {
    void onFailure(int code, String msg);

    void onPaySuccess(TradeResult tradeResult);
}
