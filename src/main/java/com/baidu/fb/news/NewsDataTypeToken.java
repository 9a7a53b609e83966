/*
 * Gson TypeToken subclass that gives fromJson the NewsData type.
 */
package com.baidu.fb.news;

import com.baidu.fb.news.data.NewsData;
import com.google.gson.reflect.TypeToken;

final class NewsDataTypeToken extends TypeToken<NewsData> {
}
