/*
 * Reads the user's collected news from the local news database and groups it into a Book of month
 * Chapters. process takes count, beforeTime and isFirstQuery from the Bundle filled by
 * PersonalListRequest. It builds a where-clause for the logged-in uid with the collection flag set
 * and pages by modifyTime, newest first. groupNewsByMonth then turns each row into a Page.
 */
package com.baidu.fb.personal.task;

import android.os.Bundle;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.personal.Book;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.personal.request.PersonalListRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NewsCollectionTask implements MessageTask.TaskConfig {

    private SimpleDateFormat monthFormat;

    private SimpleDateFormat detailFormat;

    public NewsCollectionTask() {
        // A fixed locale keeps the month keys and dates the same whatever the device locale.
        monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        detailFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> process(Request2<?> request) {
        Bundle params = ((PersonalListRequest) request).getBundle();
        // PersonalListRequest always puts 20 here; beforeTime matters only after the first query.
        int count = params.getInt("count");
        long time = params.getLong("beforeTime");
        boolean isFirstQuery = params.getBoolean("isFirstQuery");
        StringBuilder condition = new StringBuilder();
        condition.append(
                LoginHelper.buildEqualsCondition("uid",
                        LoginSession.getInstance().getUid()))
                .append(LoginHelper.buildBoolCondition("collection",
                        true));
        // 非第一页，加入时间条件
        if (!isFirstQuery) {
            // The comparison is strict, so the boundary row is not repeated. For example, a
            // beforeTime of 1000 keeps rows with modifyTime up to 999.
            condition.append(" AND modifyTime < "
                    + time);
        }
        // Ordering and the row limit travel together as the order argument. Descending modifyTime
        // makes the first chapter the most recent month.
        List<NewsListData> items = NewsDbManager.getInstance(AppInitializer.getAppContext()).queryList(new NewsListQuery(),
                condition.toString(), "modifyTime DESC limit "
                        + count);
        ContentRequest<Book> collectionsData = null;
        collectionsData = new ContentRequest<Book>(request.getCmd(),
                groupNewsByMonth(items));
        return collectionsData;
    }

    private Book groupNewsByMonth(List<NewsListData> items) {
        List<Chapter> chapters = new ArrayList<Chapter>();
        Book book = new Book();
        book.chapters = chapters;
        // total is the number of rows on this page, not a server-wide count as in
        // CollectionListTask.
        book.total = items.size();
        if (items != null && items.size() != 0) {
            Chapter chapter = null;
            Page page = null;
            Map<String, Chapter> m = new HashMap<String, Chapter>();
            for (NewsListData data : items) {
                String tempTime = monthFormat.format(new Date(data.getModifyTime()));
                page = new Page();
                page.name = data.getNid();
                page.path = data.getTitle();
                page.summary = detailFormat.format(new Date(data.getDatetime()));
                page.level = data.getType();
                // size holds modifyTime, the same column the query pages on and the month grouping
                // uses.
                page.size = data.getModifyTime();
                page.tag = data.getSite();
                // A chapter is created the first time its month appears and reused after that, so
                // chapters keep the order of the query.
                if (m.containsKey(tempTime)) {
                    chapter = m.get(tempTime);
                } else {
                    chapter = new Chapter();
                    chapter.title = tempTime;
                    m.put(tempTime, chapter);
                    chapters.add(chapter);
                }
                page.chapter = chapter;
                chapter.pages.add(page);
            }
        }
        return book;
    }

}
