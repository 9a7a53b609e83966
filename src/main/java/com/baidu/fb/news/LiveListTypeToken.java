/*
 * Gson TypeToken subclass that gives fromJson the LiveList type.
 */
package com.baidu.fb.news;

import com.google.gson.reflect.TypeToken;

import dalberen.pb.LiveList;

final class LiveListTypeToken extends TypeToken<LiveList> {
}
