// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): the item detail page to show.
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage {
    public final String itemId;
    public final Map<String, String> params;

    public ItemDetailPage(String itemId, Map<String, String> params) {
        this.itemId = itemId;
        this.params = params;
    }
}
