/*
 * Orders news newest first by publish time: for times 100 and 200, the item at 200 sorts first,
 * because the second date is compared to the first.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.news.data.NewsListData;

import java.util.Comparator;
import java.util.Date;

final class NewsDateComparator implements Comparator<NewsListData>
{
    @Override
    public int compare(NewsListData data1, NewsListData data2)
    {
        Date date1 = new Date(data1.getPublishTime());
        Date date2 = new Date(data2.getPublishTime());

        return date2.compareTo(date1);
    }
}
