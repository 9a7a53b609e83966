/*
 * Search screen for subscribing to news tags, using a SuggestionAdapter in both list mode and
 * search mode. loadSuggestions shows the footer and divider and queues a NEWS_ORDER
 * SuggestionSearchRequest. search hides them and queues a SubTagRequest. Each takes a new
 * time-based requestId, which handleResult compares before applying a reply. Static helpers show
 * the clear-history dialog, open a tag page and queue a history-type request. onItemAction
 * forwards requests from the adapter, and every pause queues a HistoryTypeRequest.
 */
package com.baidu.fb.search.fragment;

import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.search.SearchAdapterBase;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionAdapter;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryTypeRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.search.request.SubTagRequest;
import com.baidu.fb.search.request.SuggestionSearchRequest;
import com.baidu.fb.search.suggest.SubTagSuggestion;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅固定搜索框的fragment
 */
public class NewsSubscribeSearchFragment extends BaseSearchFragment implements SuggestionAdapter.ItemActionListener {

    private TextView clearHistoryText;

    /**
     * Package visible so the static dialog helper and the click listeners built from this fragment
     * can reach the footer.
     */
    View clearHistoryView;

    /**
     * Set by search and cleared by loadSuggestions. The adapter's search mode is set from this
     * value.
     */
    private boolean isSearching = false;

    /**
     * Compared with resultCode in onItemAction. It is initialized to 1 and never reassigned
     * in the code shown.
     */
    private int selectedTab = 1;

    /**
     * 弹出清除搜索历史的确认对话框
     */
    static void showClearHistoryDialog(NewsSubscribeSearchFragment fragment) {
        // A disabled view receives no clicks, so the footer cannot open a second dialog while this
        // one is showing.
        fragment.clearHistoryView.setEnabled(false);
        TwoButtonDialog dialog = new TwoButtonDialog(fragment.getActivity());
        dialog.setTitleText(fragment.getString(R.string.clear_history_message)).setCancelButton(fragment.getString(R.string.btn_cancel), new SubscribeCancelClickListener(dialog))
                .setOkButton(fragment.getString(R.string.clear), new SubscribeConfirmClickListener(fragment, dialog)).setOnDismissListener(new SubscribeDismissListener(fragment));
        dialog.show();
    }

    /**
     * 记录选中的条目并打开对应的标签页
     */
    static void openTag(NewsSubscribeSearchFragment fragment, SuggestionItem item) {
        // Hides the keyboard first, then queues a NewsSearchRequest for the item, then starts the
        // tag page with the item's uid and first text.
        fragment.hideKeyboard();
        fragment.addTask(new NewsSearchRequest(fragment.getActivity(), item));
        NewsTagActivity.start(fragment.getActivity(), item.getUid(), item.getText1());
    }

    static void sendHistoryTypeRequest(NewsSubscribeSearchFragment fragment) {
        fragment.addTask(new HistoryTypeRequest(fragment.getActivity(), SuggestionType.NEWS_ORDER));
    }

    /**
     * Empty body, so positions reported here are not acted on.
     */
    @Override
    public final void onItemClick(final int position) {

    }

    @Override
    public final void onItemAction(Request2<?> request, int resultCode) {
        // With selectedTab at 1, this passes only for resultCode 0: 0 differs from 1 and equals 0,
        // so the request is queued. A resultCode of 1 fails the first test, and 2 fails the
        // second.
        if (resultCode != selectedTab && resultCode == 0) {
            addTask(request);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        // A null result returns before the base handler runs.
        if (result == null) {
            return;
        }
        super.handleResult(result);
        switch (result.getCmd()) {
            case 2001502:
                KeyedRequest<?> historyRequest = (KeyedRequest<?>) result;
                String historyRequestId = historyRequest.getKey();
                if (requestId.equals(historyRequestId)) {
                    SearchResult2 searchResult2 = (SearchResult2) historyRequest.getData();
                    // searchResult2 is checked for null here before its fields are read. A null
                    // result is handled by the check below.
                    if (searchResult2 != null && searchResult2.errorCode != 0) {
                        LogUtils.error("get history failed: errorCode: " + searchResult2.errorCode + " errorMessage: " + searchResult2.errorMessage);
                    }
                    // A null result, a null list and an empty list all give the adapter a new
                    // empty list, never null. The footer becomes INVISIBLE, keeping its space, and
                    // the next loadSuggestions shows it again.
                    if (searchResult2 == null || searchResult2.suggestions == null || searchResult2.suggestions.size() == 0) {
                        clearHistoryView.setEnabled(false);
                        clearHistoryView.setVisibility(View.INVISIBLE);
                        emptyView.setText(R.string.no_search_history_record);
                        searchAdapter.setItems(new ArrayList<SuggestionItem>());
                    } else {
                        clearHistoryView.setEnabled(true);
                        // Footer visibility is not changed in this branch. loadSuggestions made
                        // the footer visible before the request.
                        clearHistoryText.setText(R.string.clear_history);
                        searchAdapter.setItems(searchResult2.suggestions);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            // These commands carry no key check, and 2001504 reloads only when not searching.
            case 2001503:
                loadSuggestions();
                break;
            case 2001504:
                if (!isSearching) {
                    loadSuggestions();
                }
                break;
            case 2001514:
                KeyedRequest<?> keyedRequest = (KeyedRequest<?>) result;
                String requestId = keyedRequest.getKey();
                if (this.requestId.equals(requestId)) {
                    SearchResult2 searchResult2 = (SearchResult2) keyedRequest.getData();
                    if (searchResult2 != null && searchResult2.errorCode != 0) {
                        LogUtils.error("search query failed: errorCode: " + searchResult2.errorCode + " errorMessage: " + searchResult2.errorMessage);
                    }
                    // Only a null result or null list is replaced with an empty list. An empty
                    // list is passed through unchanged.
                    if (searchResult2 == null || searchResult2.suggestions == null) {
                        searchAdapter.setItems(new ArrayList<SuggestionItem>());
                    } else {
                        searchAdapter.setItems(searchResult2.suggestions);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void search(String queryText) {
        clearHistoryView.setVisibility(View.GONE);
        // INVISIBLE keeps the divider's space, while the footer uses GONE.
        divider.setVisibility(View.INVISIBLE);
        isSearching = true;
        ((SuggestionAdapter) searchAdapter).setSearchMode(isSearching);
        // A new id makes any pending suggestion reply fail the key check.
        this.requestId = String.valueOf(System.currentTimeMillis());
        addTask(new SubTagRequest(queryText, requestId));
    }

    @Override
    protected final void initSearchList() {
        View footerView = View.inflate(getActivity(), R.layout.search_clear_history, null);
        clearHistoryText = (TextView) footerView.findViewById(R.id.clearHistoryText);
        clearHistoryView = footerView;
        clearHistoryView.setOnClickListener(new SubscribeClearHistoryClickListener(this));
        // Added as non-selectable, and inside initSearchList, which the base calls before setting
        // the adapter.
        listView.addFooterView(clearHistoryView, null, false);
        listView.setDividerHeight(0);
        searchBox.getSearchBoxInputView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Caps the query at 20 characters.
        InputFilter[] filter = {new InputFilter.LengthFilter(20)};
        searchBox.getSearchBoxInputView().setFilters(filter);
        // Replaces the CloseSearchClickListener the base set in onCreateView. A view keeps only
        // its last click listener, and initSearchList runs after that assignment.
        exitButton.setOnClickListener(new SubscribeCloseClickListener(this));
        searchBox.getSearchBoxInputView().setOnEditorActionListener(new SubscribeEditorActionListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Queued on every pause, built from the activity only.
        addTask(new HistoryTypeRequest(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The casts in search and loadSuggestions rely on this returning a SuggestionAdapter.
        return new SuggestionAdapter(getActivity(), this);
    }

    @Override
    protected final void loadSuggestions() {
        // The footer and divider are shown again before the request, undoing what search hid.
        clearHistoryView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        isSearching = false;
        ((SuggestionAdapter) searchAdapter).setSearchMode(isSearching);
        this.requestId = String.valueOf(System.currentTimeMillis());
        addTask(new SuggestionSearchRequest(getActivity(), SuggestionType.NEWS_ORDER, requestId));
    }
}
