// Stand-in for the Baidu Map SDK (not served by any registry) search module: details of one point (never produced here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
