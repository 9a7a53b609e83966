/*
 * Stock search variant for picking a stock as a tag: it keeps StockSearchFragment's list and
 * search flow, hides the photo button, and on item click returns the stock to the calling activity
 * instead of opening its detail screen.
 */
package com.baidu.fb.search.fragment;

import android.content.Intent;

import com.baidu.fb.comment.tag.StockTag;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.NewsSearchRequest;

import java.util.List;

/**
 * 添加股票标签搜索
 * 
 */
public class StockTagSearchFragment extends StockSearchFragment {
    @Override
    protected final void initSearchList() {
        super.initSearchList();
        // Undoes the photo button that super.initSearchList turns on, so it must run after the
        // super call.
        searchBox.setShowPhotoView(false);
        searchBox.hidePhotoButton();
    }

    @Override
    public final void onItemClick(final int position) {
        List<SuggestionItem> items = searchAdapter.getItems();
        int pos = position - 1;// 减去listHeaderView
        if (items.size() > pos) {
            SuggestionItem item = (SuggestionItem) searchAdapter.getItems().get(pos);

            item.setSuggestionType(SuggestionType.STOCK);
            hideKeyboard();
            addTask(new NewsSearchRequest(getActivity(), item));

            Intent intent = new Intent();
            StockTag tag = new StockTag();
            tag.uniqueCode = item.getUid();
            tag.name = item.getText1();
            tag.code = item.getText2();
            tag.asset = item.getPosition();
            tag.exchange = item.getIcon1();
            intent.putExtra("STOCK_TAG_KEY", tag);
            // The tag is returned under STOCK_TAG_KEY with result code 4097; unlike the parent, no
            // detail screen opens and no tap events are logged.
            getActivity().setResult(4097, intent);
            getActivity().finish();
        }
    }

}
