/*
 * Keeps the generic List<NewsThinkersListData> type, which erasure would drop, for Gson.
 */
package com.baidu.fb.news;

import com.baidu.fb.news.data.NewsThinkersListData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class NewsThinkersListTypeToken extends TypeToken<List<NewsThinkersListData>> {
}
