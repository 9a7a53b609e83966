/*
 * Supplies stock suggestions for a keyword, preferring the server and otherwise using the local
 * stock table through StockCodeManager. When the network check passes, it builds a
 * search/stockquery URL with a URL-only NewsSearchRequest. It sends that URL as a protobuf
 * StockQuery request and maps each returned stock to a STOCK SuggestionItem. Entries in
 * industryconceptinfos, when present, become RelativePlate objects in the result's extra, with
 * hasMore set.
 */
package com.baidu.fb.search.suggest;

import android.content.Context;

import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.search.RelativePlate;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.NewsSearchRequest;

import dalberen.pb.StockBasic;
import dalberen.pb.StockQuery;
import dalberen.pb.StockQueryIndustryConcept;

import java.util.ArrayList;
import java.util.List;

public final class StockSuggestion implements SearchProvider {

    private Context context;

    public StockSuggestion(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null!!!");
        }

        // Keeps only the application context, which is also what StockCodeManager's singleton
        // receives.
        this.context = context.getApplicationContext();
    }

    /**
     * Offline it searches the local stock table. Online, any failed response or a non-default
     * errorNo also falls back to the local table, because result.errorCode then stays at its unset
     * value.
     */
    @Override
    public SearchResult2 query(String key) {
        SearchResult2 searchResult = new SearchResult2();

        // NetUtil.isNetOk decides the branch before any request is built; offline, no network
        // attempt is made.
        if (!NetUtil.isNetOk()) {
            searchResult = StockCodeManager.getInstance(context).searchStock(key);
        } else {
            // This NewsSearchRequest is never sent itself; it only turns the path and
            // query_content into a full URL.
            NewsSearchRequest request = new NewsSearchRequest("search/stockquery");
            request.putParam("query_content", key);
            request.prepareUrl();
            String url = request.getFullUrl();
            NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(0, url, StockQuery.class));

            final SearchResult2 result = new SearchResult2();

            if (response != null && !response.hasError()) {
                StockQuery data = (StockQuery) response.data;
                if (data != null && data.errorNo == StockQuery.DEFAULT_ERRORNO) {
                    result.errorCode = 0;
                    // A null stockinfos adds no stocks, but the plates below are still read and
                    // the result still counts as a success.
                    if (data != null && data.stockinfos != null) {
                        for (StockBasic info : data.stockinfos) {
                            SuggestionItem item = new SuggestionItem();
                            // The uid joins exchange and code the same way parseStockFile builds
                            // the local uid, so items from either source carry matching ids.
                            // Example: exchange "ex" with code "123" gives "ex123".
                            item.setUid(info.exchange + info.stockCode);
                            item.setText1(info.stockName);
                            item.setText2(info.stockCode);
                            item.setIcon1(info.exchange);
                            item.setSuggestionType(SuggestionType.STOCK);
                            item.setPosition(info.asset);
                            result.suggestions.add(item);
                        }
                    }

                    // hasMore is set only when at least one plate comes back; with none, extra is
                    // left untouched.
                    if (data.industryconceptinfos != null && data.industryconceptinfos.size() > 0) {
                        result.hasMore = true;
                        List<RelativePlate> relativePlates = new ArrayList<RelativePlate>();
                        for (StockQueryIndustryConcept concept : data.industryconceptinfos) {
                            RelativePlate relativePlate = new RelativePlate();
                            relativePlate.setCode(concept.code);
                            relativePlate.setName(concept.name);
                            relativePlate.setType(concept.type);
                            relativePlates.add(relativePlate);
                        }

                        result.extra = relativePlates;
                    }
                }
            }

            LogUtils.info("errorCode: " + result.errorCode);
            // errorCode is set to 0 only by a good response, so any other value means fall back.
            if (result.errorCode != 0) {
                // On fallback the server's plates are dropped, since searchStock sets neither
                // extra nor hasMore.
                searchResult = StockCodeManager.getInstance(context).searchStock(key);
            } else {
                searchResult = result;
            }
        }

        return searchResult;
    }
}
