/*
 * Search screen for news that shows the suggestion list with a clear-history footer when idle, and
 * query results while searching. loadSuggestions and search each set isSearching, show or hide the
 * footer, take a new time-based requestId and queue a request. handleResult matches replies
 * against that id, updates the footer and empty view for the list it receives, and reloads the
 * suggestions on two unkeyed commands. Tapping a row opens the results screen and finishes the
 * activity. Destroying the fragment queues one more NewsSearchRequest.
 */
package com.baidu.fb.search.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.search.SearchAdapterBase;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.NewsSearchAdapter;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.search.request.SubTagRequest;
import com.baidu.fb.search.request.SuggestionSearchRequest;
import com.baidu.fb.search.result.SearchResultActivity;
import com.baidu.fb.search.suggest.NewsSuggestion;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅固定搜索框的fragment
 */
public class NewsSearchFragment extends BaseSearchFragment {

    private TextView clearHistoryText;

    /**
     * Footer inflated in initSearchList. It is package visible so the static dialog helper and its
     * listeners can reach it.
     */
    View clearHistoryView;

    /**
     * True from search until the next loadSuggestions. It decides whether command 2001504 reloads
     * the list.
     */
    private boolean isSearching = false;

    /**
     * 弹出清除搜索历史的确认对话框
     */
    static void showClearHistoryDialog(NewsSearchFragment fragment) {
        // A disabled view receives no clicks, so the footer cannot open a second dialog while this
        // one is showing.
        fragment.clearHistoryView.setEnabled(false);
        TwoButtonDialog dialog = new TwoButtonDialog(fragment.getActivity());
        dialog.setTitleText(fragment.getString(R.string.clear_history_message)).setCancelButton(fragment.getString(R.string.btn_cancel), new CancelDialogClickListener(dialog))
                .setOkButton(fragment.getString(R.string.clear), new NewsSearchConfirmClickListener(fragment, dialog)).setOnDismissListener(new NewsDismissListener(fragment));
        dialog.show();
    }

    @Override
    public final void onItemClick(final int position) {
        SuggestionItem item = (SuggestionItem) searchAdapter.getItems().get(position);
        if (item != null) {
            String uid = item.getUid();
            String text = item.getText1();
            // Rows whose uid and text are both empty are ignored.
            if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(text)) {
                String query = searchBox.getQueryWord();
                if (!TextUtils.isEmpty(query)) {
                    LogUtil.recordUserTapEvent(getActivity(), "A_News_Se_searchItem", "A_News_Se_searchItem");
                    // The results screen gets the uid as it was before the fill-in below.
                    SearchResultActivity.start(getActivity(), text, uid, SuggestionType.NEWS);
                    item.setSuggestionType(SuggestionType.NEWS);
                    // Example: uid empty, text "abc", query "ab". The results screen opens with an
                    // empty uid, then "ab" is stored as the uid before the item is queued.
                    if (TextUtils.isEmpty(item.getUid())) {
                        item.setUid(searchBox.getQueryWord());
                    }
                    addTask(new NewsSearchRequest(getActivity(), item));
                    finishActivity();
                } else {
                    // With an empty query, a uid equal to the text is cleared. For uid "abc" and
                    // text "abc", the results screen opens with an empty uid. No request is queued
                    // on this path.
                    if (TextUtils.equals(uid, text)) {
                        uid = "";
                    }
                    LogUtil.recordUserTapEvent(getActivity(), "A_News_Se_searchItem", "A_News_Se_searchItem");
                    SearchResultActivity.start(getActivity(), text, uid, SuggestionType.NEWS);
                    finishActivity();
                }
            }
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        // The base handler runs first and already applies a matching 2001501 reply with its
        // no-result hint. The case below then replaces that hint with the empty hint and sets the
        // same items again.
        super.handleResult(result);
        if (result != null) {
            switch (result.getCmd()) {
                case 2001501:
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
                case 2001502:
                    KeyedRequest<?> historyRequest = (KeyedRequest<?>) result;
                    String historyRequestId = historyRequest.getKey();
                    if (this.requestId.equals(historyRequestId)) {
                        SearchResult2 searchResult2 = (SearchResult2) historyRequest.getData();
                        if (searchResult2.errorCode != 0) {
                            LogUtils.error("get history failed: errorCode: " + searchResult2.errorCode + " errorMessage: " + searchResult2.errorMessage);
                        }
                        // Null and empty lists take the same path. The footer is disabled, and
                        // both the footer and the empty view show the no-record text.
                        if (searchResult2.suggestions == null || searchResult2.suggestions.size() == 0) {
                            clearHistoryView.setEnabled(false);
                            clearHistoryText.setText(R.string.no_search_history_record);
                            //没有搜索结果的提示语
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.no_search_history_record);
                        } else {
                            clearHistoryView.setEnabled(true);
                            clearHistoryText.setText(R.string.clear_history);
                            //没有搜索结果的提示语
                            emptyView.setVisibility(View.GONE);
                            emptyView.setText("");
                        }
                        // Runs after both branches, so a null list is passed to the adapter
                        // unchanged.
                        searchAdapter.setItems(searchResult2.suggestions);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                // These two commands are handled without any key check.
                case 2001503:
                    loadSuggestions();
                    break;
                case 2001504:
                    // Skipped while search results are showing, so those results are not replaced
                    // by suggestions.
                    if (!isSearching) {
                        loadSuggestions();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void search(String queryText) {
        // GONE removes the footer's space while results are listed.
        clearHistoryView.setVisibility(View.GONE);
        isSearching = true;
        this.requestId = String.valueOf(System.currentTimeMillis());
        addTask(new SubTagRequest(queryText, requestId));
    }

    @Override
    protected final void initSearchList() {
        divider.setVisibility(View.VISIBLE);
        searchBox.getSearchBoxInputView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        View footerView = View.inflate(getActivity(), R.layout.search_clear_history, null);
        clearHistoryText = (TextView) footerView.findViewById(R.id.clearHistoryText);
        clearHistoryView = footerView;
        clearHistoryView.setOnClickListener(new NewsClearHistoryClickListener(this));
        // Added as non-selectable, so the list does not treat the footer as an item and only its
        // own click listener reacts. The base calls initSearchList before setAdapter, so the
        // footer is in place before the adapter is set.
        listView.addFooterView(clearHistoryView, null, false);
        listView.setDividerHeight(0);
        searchBox.getSearchBoxInputView().setOnEditorActionListener(new NewsSearchEditorActionListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued after super.onDestroy, built from the activity only and with no item.
        addTask(new NewsSearchRequest(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 200 ms after resume, posted on the search box.
        searchBox.postDelayed(new ShowKeyboardRunnable(this), 200L);
    }

    @Override
    protected final List<SearchProvider> createDataSources() {
        List<SearchProvider> result = new ArrayList<SearchProvider>();
        result.add(new NewsSuggestion());
        return result;
    }

    @Override
    protected final SearchAdapterBase createAdapter() {
        return new NewsSearchAdapter(getActivity());
    }

    @Override
    protected final void loadSuggestions() {
        // The footer reappears before the reply arrives. Its text and enabled state are set later,
        // in handleResult.
        clearHistoryView.setVisibility(View.VISIBLE);
        isSearching = false;
        this.requestId = String.valueOf(System.currentTimeMillis());
        addTask(new SuggestionSearchRequest(getActivity(), SuggestionType.NEWS, requestId));
    }
}
