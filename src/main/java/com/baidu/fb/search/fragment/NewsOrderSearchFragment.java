/*
 * Fragment that lists tag suggestions in its own result list and switches to tag search results
 * when search is called. loadSuggestions and search each set the SuggestionAdapter's mode, take a
 * new time-based requestId and queue a SubTagRequest. handleResult then applies only the reply
 * whose key matches that id. A tapped row opens NewsTagActivity with the item's uid and first
 * text.
 */
package com.baidu.fb.search.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SearchAdapterBase;
import com.baidu.fb.search.SuggestionAdapter;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.request.SubTagRequest;
import com.baidu.fb.search.suggest.SubTagSuggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅固定搜索框的fragment
 */
public class NewsOrderSearchFragment extends
        BaseSearchFragment implements SuggestionAdapter.ItemActionListener {

    private SuggestionAdapter suggestionAdapter;

    /**
     * This fragment uses this list in place of the base listView, which its own initViews does not
     * assign.
     */
    private ListView resultList;

    @Override
    protected final View createSearchView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news_order_search, container, false);
    }

    @Override
    public final void onItemClick(int position) {
        // Reads from suggestionAdapter, the same object as searchAdapter, so the row matches what
        // the list shows.
        SuggestionItem item = (SuggestionItem) suggestionAdapter.getItems().get(position);
        NewsTagActivity.start(getActivity(), item.getUid(), item.getText1());
    }

    @Override
    public final void onItemAction(Request2<?> request, int resultCode) {

    }

    @Override
    protected final void initViews(View view) {
        // Replaces the base setup. The empty view is always attached, regardless of
        // shouldShowEmptyView, and all wiring goes to resultList.
        divider = view.findViewById(R.id.divider);
        resultList = (ListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        divider.setVisibility(View.VISIBLE);
        // resultList must be assigned before this call, because initSearchList sets its divider
        // height.
        initSearchList();
        resultList.setEmptyView(emptyView);
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(new NewsOrderItemClickListener(this));
        resultList.setOnScrollListener(new NewsOrderScrollListener(this));
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        // The base handler runs first and handles its own command. This override adds the 2001514
        // case, which uses the empty hint instead of the no-result hint.
        super.handleResult(result);
        if (result != null) {
            switch (result.getCmd()) {
                case 2001514:
                    KeyedRequest<?> keyedRequest = (KeyedRequest<?>) result;
                    String requestId = keyedRequest.getKey();
                    if (this.requestId.equals(requestId)) {
                        SearchResult2 searchResult2 = (SearchResult2) keyedRequest.getData();
                        if (searchResult2.errorCode != 0) {
                            LogUtils.error("get news recommend failed: errorCode: " + searchResult2.errorCode + " errorMessage: " + searchResult2.errorMessage);
                        }
                        //没有搜索结果的提示语
                        emptyView.setText(searchAdapter.getEmptyHint());
                        searchAdapter.setItems(searchResult2.suggestions);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void search(String queryText) {
        suggestionAdapter.setSearchMode(true);
        // A fresh id makes any reply still pending from loadSuggestions or an earlier search fail
        // the key check in handleResult.
        this.requestId = String.valueOf(System.currentTimeMillis());
        addTask(new SubTagRequest(queryText, requestId));
    }

    @Override
    protected final void initSearchList() {
        exitButton.setText("");
        // INVISIBLE hides the button but keeps its space in the layout.
        exitButton.setVisibility(View.INVISIBLE);
        searchBox.getSearchBoxInputView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Caps the query at 20 characters, so the filter rejects a 21st typed character.
        InputFilter[] filter = {new InputFilter.LengthFilter(20)};
        searchBox.getSearchBoxInputView().setFilters(filter);
        resultList.setDividerHeight(0);
        searchBox.getSearchBoxInputView().setOnEditorActionListener(new NewsOrderEditorActionListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return to the fragment without requesting new data.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected final List<SearchProvider> createDataSources() {
        List<SearchProvider> result = new ArrayList<SearchProvider>();
        result.add(new SubTagSuggestion());
        return result;
    }

    @Override
    protected final SearchAdapterBase createAdapter() {
        // Also assigns suggestionAdapter. The base calls this from onCreate, so the field is set
        // before any view setup or click handling.
        suggestionAdapter = new SuggestionAdapter(getActivity(), this);
        return suggestionAdapter;
    }

    @Override
    protected final void loadSuggestions() {
        suggestionAdapter.setSearchMode(false);
        this.requestId = String.valueOf(System.currentTimeMillis());
        // Same request type as search, but without query text; the adapter is in suggestion mode.
        addTask(new SubTagRequest(requestId));
    }
}
