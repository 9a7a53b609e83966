package com.baidu.fb.news;

import com.baidu.fb.news.data.RelatedStock;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 为了得到关联股票的类型
final class RelatedStockListType extends TypeToken<List<RelatedStock>> {
}
