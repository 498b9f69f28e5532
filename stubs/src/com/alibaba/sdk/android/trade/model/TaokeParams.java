// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): affiliate parameters of a trade page.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
    public String pid;
}
