// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): the service registry. Only the trade
// service exists; it never completes a purchase (see trade/TradeService).
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.trade.TradeService;

public class AlibabaSDK {
    private static final TradeService TRADE_SERVICE = new TradeService();

    public static <T> T getService(Class<T> type) {
        if (type == TradeService.class) {
            return type.cast(TRADE_SERVICE);
        }
        return null;
    }
}
