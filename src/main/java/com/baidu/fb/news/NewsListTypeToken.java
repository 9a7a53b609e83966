/*
 * Keeps the generic List<NewsListData> type, which erasure would drop, for Gson.
 */
package com.baidu.fb.news;

import com.baidu.fb.news.data.NewsListData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class NewsListTypeToken extends TypeToken<List<NewsListData>> {
}
