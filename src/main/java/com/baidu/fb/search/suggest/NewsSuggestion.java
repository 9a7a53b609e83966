/*
 * Fetches news suggestions for a keyword from the server and turns each returned NewsSug into a
 * SuggestionItem carrying its id and name. A URL-only NewsSearchRequest assembles the address. The
 * protobuf NewsSugList response is read straight from AdvertisementCacheEntry.sendRequest's return
 * value. The result leads with an item holding the typed keyword, unless the server's first
 * suggestion already has exactly that text.
 */
package com.baidu.fb.search.suggest;

import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.request.NewsSearchRequest;

import dalberen.pb.NewsSug;
import dalberen.pb.NewsSugList;
import dalberen.pb.TagList;

public final class NewsSuggestion implements SearchProvider {

    @Override
    public SearchResult2 query(String key) {
        SearchResult2 searchResult2 = new SearchResult2();
        // This request object is never dispatched itself; it only turns the path, key_word and the
        // 0-to-10 range into a full URL.
        NewsSearchRequest newsSearchRequest = new NewsSearchRequest("news/searchnewssug");
        newsSearchRequest.putParam("key_word", key);
        newsSearchRequest.putParam("start", 0);
        newsSearchRequest.putParam("end", 10);
        newsSearchRequest.prepareUrl();
        String url = newsSearchRequest.getFullUrl();
        final NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(0, url, NewsSugList.class));
        searchResult2 = new SearchResult2();
        if (response != null && !response.hasError()) {
            NewsSugList list = (NewsSugList) response.data;
            if (list != null && list.errorNo == TagList.DEFAULT_ERRORNO) {
                searchResult2.errorCode = 0;
                if (list.newsSugList != null) {
                    for (NewsSug newsSug : list.newsSugList) {
                        SuggestionItem item = new SuggestionItem();
                        item.setUid(newsSug.sugId);
                        item.setText1(newsSug.sugName);
                        searchResult2.suggestions.add(item);
                    }
                }
            }
        }
        // errorCode ends at 0 whatever the response was, so callers always receive a usable list
        // with at least the placeholder.
        searchResult2.errorCode = 0;
        if (searchResult2.suggestions.size() == 0) {
            SuggestionItem itemObject = createPlaceholder(key);
            searchResult2.suggestions.add(0, itemObject);
        } else {
            // Example: key "abc" with server list ["abcd"] gives ["abc" placeholder, "abcd"],
            // while ["abc", ...] gets nothing added. The comparison is case sensitive and looks
            // only at the first item.
            boolean sameText = key.equals(searchResult2.suggestions.get(0).getText1());
            if (!sameText) {
                SuggestionItem itemObject = createPlaceholder(key);
                searchResult2.suggestions.add(0, itemObject);
            }
        }
        return searchResult2;

    }

    /**
     * The placeholder has an empty uid and position -1, which sets it apart from the server items
     * built above.
     */
    private static SuggestionItem createPlaceholder(String key) {
        SuggestionItem item = new SuggestionItem();
        item.setUid("");
        item.setText1(key);
        item.setPosition(-1);
        return item;
    }
}
