/*
 * Gson TypeToken subclass that gives fromJson the NewsThinkersDetail type.
 */
package com.baidu.fb.news;

import com.baidu.fb.news.data.NewsThinkersDetail;
import com.google.gson.reflect.TypeToken;

final class NewsThinkersDetailTypeToken extends TypeToken<NewsThinkersDetail> {
}
