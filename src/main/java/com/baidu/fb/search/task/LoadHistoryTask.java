/*
 * Reads stored search history of the request's suggestion type through SearchHistoryManager and
 * converts each cursor row into a SuggestionItem. The list goes into a SearchResult2 returned in a
 * KeyedRequest keyed by the request's tag. The request must therefore be both a
 * SuggestionSearchRequest and a TaggedRequest.
 */
package com.baidu.fb.search.task;

import android.content.Context;
import android.database.Cursor;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.common.db.SearchSQLiteHelper.HistoryTable;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.net.response.TaggedRequest;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.SuggestionSearchRequest;

import java.util.ArrayList;
import java.util.List;

public final class LoadHistoryTask implements MessageTask.TaskConfig {
    private Context context;

    /**
     * 查询历史记录
     */
    public LoadHistoryTask(Context context) {
        this.context = context;
    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        SuggestionSearchRequest request = (SuggestionSearchRequest) task;

        SearchResult2 result = new SearchResult2();
        // History results get error code 0, which callers can use to tell them apart from network
        // results.
        result.errorCode = 0;

        // A null cursor, or an empty one where moveToFirst is false, leaves the list empty, and
        // the reply still has errorCode 0.
        Cursor cursor = SearchHistoryManager.getInstance(context).queryByType(request.type);

        List<SuggestionItem> result2 = new ArrayList<SuggestionItem>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                SuggestionItem item = new SuggestionItem();
                // Columns are found by the HistoryTable enum names, so the stored table must keep
                // those column names; getColumnIndex gives -1 for a name it lacks.
                item.setUid(cursor.getString(cursor.getColumnIndex(HistoryTable.uId.name())));
                item.setText1(cursor.getString(cursor.getColumnIndex(HistoryTable.text1.name())));
                item.setText2(cursor.getString(cursor.getColumnIndex(HistoryTable.text2.name())));
                item.setIcon1(cursor.getString(cursor.getColumnIndex(HistoryTable.icon1.name())));
                item.setIcon2(cursor.getString(cursor.getColumnIndex(HistoryTable.icon2.name())));

                // int1 holds the saved position, and type holds the SuggestionType code, which
                // fromCode turns back into the enum.
                item.setPosition(cursor.getInt(cursor.getColumnIndex(HistoryTable.int1.name())));
                item.setSuggestionType(SuggestionType.fromCode(cursor.getInt(cursor
                        .getColumnIndex(HistoryTable.type.name()))));

            result2.add(item);
        } while (cursor.moveToNext());
    }

    // The cursor is closed after the loop whether or not any rows were read.
    if (cursor != null) {
        cursor.close();
    }

    result.suggestions = result2;

    KeyedRequest<SearchResult2> response = new KeyedRequest<SearchResult2>(task.getCmd(), result);
    response.setKey(((TaggedRequest) request).getTag());
    return response;
}
}
