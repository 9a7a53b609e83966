/*
 * Looks up tags matching a keyword on the server and turns each TagInfo into a SuggestionItem
 * carrying its id, name and flag. A URL-only NewsSearchRequest builds the address. The protobuf
 * TagList response is read straight from sendRequest's return value. As in NewsSuggestion, the
 * keyword itself goes first as a placeholder unless the first server item already has exactly that
 * text.
 */
package com.baidu.fb.search.suggest;

import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.request.NewsSearchRequest;

import dalberen.pb.TagInfo;
import dalberen.pb.TagList;

public final class SubTagSuggestion implements SearchProvider {

    @Override
    public SearchResult2 query(String key) {
        SearchResult2 searchResult2 = new SearchResult2();
        NewsSearchRequest subTagRequest = new NewsSearchRequest("subscribe/searchsubtag");
        // Only key_word and a start of 0 are sent; unlike the news lookup, there is no end bound.
        subTagRequest.putParam("key_word", key);
        subTagRequest.putParam("start", 0);
        subTagRequest.prepareUrl();
        String url = subTagRequest.getFullUrl();
        // Checked for null as in StockSuggestion; sendRequest answers a failure with a 503 response,
        // not null.
        final NetworkResponse response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest(0, url, TagList.class));
        searchResult2 = new SearchResult2();
        if (response != null && !response.hasError()) {
            TagList list = (TagList) response.data;
            if (list != null && list.errorNo == TagList.DEFAULT_ERRORNO) {
                searchResult2.errorCode = 0;
                if (list.taginfos != null) {
                    for (TagInfo info : list.taginfos) {
                        SuggestionItem item = new SuggestionItem();
                        item.setUid(info.tagid);
                        item.setText1(info.tagname);
                        // tagflag is carried in the position field, the slot the placeholder also
                        // sets.
                        item.setPosition(info.tagflag);
                        searchResult2.suggestions.add(item);
                    }
                }
            }
        }
        // errorCode is forced to 0 here, so the caller always sees success with at least the
        // placeholder item.
        searchResult2.errorCode = 0;
        if (searchResult2.suggestions.size() == 0) {
            SuggestionItem itemObject = createPlaceholder(key);
            searchResult2.suggestions.add(0, itemObject);
        } else {
            // Example: key "fund" with tags ["funds", "index"] gives ["fund" placeholder, "funds",
            // "index"]. If the first tag is exactly "fund", the list is returned as it is.
            boolean sameText = key.equals(searchResult2.suggestions.get(0).getText1());
            if (!sameText) {
                SuggestionItem itemObject = createPlaceholder(key);
                searchResult2.suggestions.add(0, itemObject);
            }
        }
        return searchResult2;
    }


    /**
     * Unlike NewsSuggestion's placeholder, this one uses position 1, the field that holds tagflag
     * for server items.
     */
    private static SuggestionItem createPlaceholder(String key) {
        SuggestionItem item = new SuggestionItem();
        item.setUid("");
        item.setText1(key);
        item.setPosition(1);
        return item;
    }
}
