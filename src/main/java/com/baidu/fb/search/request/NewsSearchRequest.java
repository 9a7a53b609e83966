/*
 * Each constructor picks its own command id. Most hand a payload to a local task through setObj or
 * setExtra: a SuggestionType, a SuggestionParams, a SearchParams, a SuggestionItem, or a Bundle
 * holding keepCount 10. Two constructors set a baseUrl for a network call instead. The URL-only
 * constructor sets no task, and the suggestion providers use it just to assemble a full URL.
 */
package com.baidu.fb.search.request;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.task.CheckSearchStatusTask;
import com.baidu.fb.search.task.FetchNewsListTask;
import com.baidu.fb.search.task.RemoveKeywordsTask;
import com.baidu.fb.search.task.RemoveSuggestionTask;
import com.baidu.fb.search.task.SaveSearchDataTask;
import com.baidu.fb.search.task.SaveTagTask;
import com.baidu.fb.search.task.TrimNewsTask;

import dalberen.pb.NewsList;

import java.util.List;

/**
 * 消息查询
 */
public final class NewsSearchRequest extends BaseRequest<NewsList> {

    /**
     * 删除suggestion
     */
    public NewsSearchRequest(final Context context, final SuggestionType type) {
        super(2001524);
        setObj(type);
        taskConfig = new RemoveSuggestionTask(context.getApplicationContext());
    }

    /**
     * Wraps type and names in a single SuggestionParams, since setObj takes one object.
     */
    public NewsSearchRequest(final Context context, final SuggestionType type, List<String> names) {
        super(2001525);
        SuggestionParams suggestionParams = new SuggestionParams();
        suggestionParams.type = type;
        suggestionParams.names = names;
        setObj(suggestionParams);
        taskConfig = new RemoveKeywordsTask(context.getApplicationContext());
    }

    /**
     * Packs stocks, type and names into one SearchParams that the save task receives as the
     * request object.
     */
    public NewsSearchRequest(final Context context, List<SuggestionItem> stocks, final SuggestionType type, List<String> names) {
        super(2001526);
        SearchParams searchParams = new SearchParams();
        searchParams.stocks = stocks;
        searchParams.type = type;
        searchParams.names = names;
        setObj(searchParams);
        taskConfig = new SaveSearchDataTask(context.getApplicationContext());
    }

    public NewsSearchRequest(final Context context, final SuggestionItem stock) {
        super(2001504);
        setObj(stock);
        taskConfig = new SaveTagTask(context.getApplicationContext());
    }

    public NewsSearchRequest(final Context context) {
        super(2001522);

        if (context == null) {
            throw new IllegalArgumentException("context is null!!!");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("keepCount", 10);
        setExtra(bundle);
        taskConfig = new TrimNewsTask(context);
    }

    /**
     * Fetches a page of up to 20 news items for one suggestion from the news/searchnewsresult
     * path.
     */
    public NewsSearchRequest(final String sugName, final String sugId, final long createTime) {
        super(2001513);

        this.taskConfig = new FetchNewsListTask();
        this.baseUrl = "news/searchnewsresult";
        this.putParam("sugname", sugName);
        // A null sugId is sent as an empty string, so the sugid parameter is always present.
        this.putParam("sugid", sugId == null ? "" : sugId);
        this.putParam("count", 20);
        // createtime is left out when it is zero or negative, so passing 0 sends only sugname,
        // sugid and count.
        if (createTime > 0) {
            this.putParam("createtime", createTime);
        }

    }

    /**
     * Sets only baseUrl, with no task and no parameters. Callers add their parameters, then call
     * prepareUrl and getFullUrl to get the full address.
     */
    public NewsSearchRequest(final String url) {
        super(2001505);

        this.baseUrl = url;
    }

    public NewsSearchRequest(final Context context, final byte id) {
        super(2001508);
        if (context == null)
            throw new IllegalArgumentException("context must not be null !!!");

        taskConfig = new CheckSearchStatusTask(context.getApplicationContext());
    }
}
