// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): a completed payment (never produced here).
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
