/*
 * Stock search screen built on BaseSearchFragment. Text in the box drives search, which shows the
 * header panel and sends a SubTagRequest, while an empty box drives loadSuggestions, which shows
 * the clear-history footer and sends a SuggestionSearchRequest. Both stamp requestId with the
 * current time, and handleResult drops result messages whose key differs, so only the latest
 * request fills the shared adapter. The searching flag set by these two methods decides whether
 * message 2001504 reloads suggestions, and refreshOnResume decides whether onResume posts the
 * delayed keyboard.
 */
package com.baidu.fb.search.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.search.RelativePlate;
import com.baidu.fb.search.SearchAdapterBase;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.StockSearchAdapter;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistorySaveRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.search.request.SubTagRequest;
import com.baidu.fb.search.request.SuggestionSearchRequest;
import com.baidu.fb.search.suggest.StockSuggestion;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票搜索页面
 * 
 */
public class StockSearchFragment extends BaseSearchFragment {
    /**
     * 是否处于搜索页面
     */
    private boolean searching = false;

    /**
     * 在onResume的时候是否需要弹出键盘
     */
    private boolean refreshOnResume = true;

    /**
     * Footer row inflated in initSearchList and left package-visible for the listeners;
     * handleResult enables it only when history exists, and StockClearHistoryClickListener
     * disables it while its dialog opens.
     */
    View clearHistoryView;

    /**
     * Footer label, switched by handleResult between the no-history text and the clear-history
     * text.
     */
    private TextView clearHistoryText;

    /**
     * Not-found label inside the header panel, separate from the inherited emptyView that
     * SearchboxQueryListener clears; shown only when a search returns no suggestions.
     */
    private TextView emptyView2;

    /**
     * Header container for the sector row, its divider bar and the not-found label; visible only
     * in search mode.
     */
    private View industryPanel;

    private TextView industryText;

    /**
     * Divider inside the header, shown by search and hidden by loadSuggestions together with the
     * base divider swap.
     */
    private View dividerBar;

    /**
     * Clickable related-sector row; shown when a search response carries a plate list and hidden
     * in suggestion mode.
     */
    private View industryClickView;

    /**
     * Plates from the latest matching search response, or null when it had none;
     * StockResultClickListener reads it to decide which screen to open.
     */
    ArrayList<RelativePlate> relativePlates;

    /**
     * 创建标题: "XXX" + " 相关板块/板块"
     */
    private String buildPlateLabel(final String queryWord, final boolean useRelative) {
        StringBuilder builder = new StringBuilder();
        // For queryWord abc the label starts with the quoted word and a trailing space, "abc"
        // followed by a space, before the resource text is appended.
        builder.append("\"").append(queryWord).append("\" ");
        if (useRelative) {
            builder.append(getActivity().getString(R.string.relative_plate));
        }
        else {
            builder.append(getActivity().getString(R.string.plate));
        }
        return builder.toString();
    }

    @Override
    protected final boolean shouldShowEmptyView() {
        // Returns false unconditionally; empty search results on this screen are signalled through
        // emptyView2 in the header instead.
        return false;
    }

    @Override
    public void onItemClick(final int position) {
        List<SuggestionItem> items = searchAdapter.getItems();
        // The list has one header view, so list position 1 maps to adapter item 0.
        int pos = position - 1;// 减去listHeaderView
        // With 3 items the footer sits at position 4, giving pos 3, which fails this check, so
        // clicks on the footer fall through without effect.
        if (items.size() > pos) {
            SuggestionItem item = (SuggestionItem) searchAdapter.getItems().get(pos);

            // The type is forced to STOCK before the same item is handed to NewsSearchRequest
            // below.
            item.setSuggestionType(SuggestionType.STOCK);

            hideKeyboard();
            // Item fields are copied under different names: position becomes asset and icon1
            // becomes exchange, while position also picks the extra log event below.
            IntentListStruct tmpIntentStruct = new IntentListStruct();
            tmpIntentStruct.uniqueCode = item.getUid();
            tmpIntentStruct.name = item.getText1();
            tmpIntentStruct.code = item.getText2();
            tmpIntentStruct.asset = item.getPosition();
            tmpIntentStruct.exchange = item.getIcon1();

            StockDetailActivity.launchNewTask(getActivity(), tmpIntentStruct);

            addTask(new NewsSearchRequest(getActivity(), item));

            int exchangeInt = item.getPosition();
            LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_S_res_clkstock", "A_Mstk_S_res_clkstock");
            // Values 5, 12 and 13 share one extra event, while 14 and 15 each log their own; any
            // other value records only the generic click.
            if (exchangeInt == 5 || exchangeInt == 12 || exchangeInt == 13) {
                LogUtil.recordUserTapEvent(getActivity(), "A_FSearch_info", "A_FSearch_info");
            }
            else if (exchangeInt == 14) {
                LogUtil.recordUserTapEvent(getActivity(), "A_FSearch_info_bs", "A_FSearch_info_bs");
            }
            else if (exchangeInt == 15) {
                LogUtil.recordUserTapEvent(getActivity(), "A_FSearch_info_repo", "A_FSearch_info_repo");
            }
            // The screen finishes only when an item matched; a click that fails the size check
            // leaves it open.
            finishActivity();
        }
    }

    @Override
    public final void handleResult(final ResponseMessage<?> responsedMessage) {
        if (responsedMessage != null) {
            KeyedRequest<?> responsed;

            SearchResult2 result;
            String suggestionTag;
            // Messages 2001501 and 2001502 carry results and are applied only when their key
            // equals the current requestId, so replies to older requests are ignored; 2001503
            // always reloads suggestions, and 2001504 does so only outside search mode.
            switch (responsedMessage.getWhat()) {
            case 2001501:
                responsed = (KeyedRequest<?>) responsedMessage;
                suggestionTag = responsed.getKey();
                if (requestId.equals(suggestionTag)) {
                    result = (SearchResult2) responsed.getData();
                    // A non-zero errorCode is logged with errorMessage,
                    // yet the suggestions are still shown.
                    if (result.errorCode != 0) {
                        LogUtils.error("search query failed: errorCode: " + result.errorCode + " errorMessage: "
                            + result.errorMessage);
                    }
                    // A null list and an empty list both show the not-found label; the list is
                    // still passed to the adapter below either way.
                    if (result.suggestions == null || result.suggestions.size() == 0) {
                        emptyView2.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView2.setVisibility(View.GONE);
                    }

                    // 判断是否需要显示相关板块
                    if (result.hasMore) {
                        if (result.extra != null && result.extra instanceof List) {
                            relativePlates = (ArrayList<RelativePlate>) result.extra;
                            industryClickView.setVisibility(View.VISIBLE);
                            // With two or more plates the label uses the typed query and the
                            // relative-plate text; with exactly one it uses that plate's own name
                            // and the plain plate text.
                            if (relativePlates.size() > 1) {
                                industryText.setText(buildPlateLabel(searchBox.getQueryWord(), true));
                            }
                            else if (relativePlates.size() == 1) {
                                RelativePlate plate = relativePlates.get(0);
                                industryText.setText(buildPlateLabel(plate.getName(), false));
                            }
                        }
                        else {
                            // Here industryClickView keeps whatever visibility it had while the
                            // plates are dropped, so StockResultClickListener ignores a click on
                            // it.
                            relativePlates = null;
                        }
                    }
                    else {
                        industryClickView.setVisibility(View.GONE);
                        relativePlates = null;
                    }

                    searchAdapter.setItems(result.suggestions);
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case 2001502:
                responsed = (KeyedRequest<?>) responsedMessage;
                suggestionTag = responsed.getKey();
                if (requestId.equals(suggestionTag)) {
                    result = (SearchResult2) responsed.getData();
                    if (result.errorCode != 0) {
                        LogUtils.error("get history failed: errorCode: " + result.errorCode + " errorMessage: "
                            + result.errorMessage);
                    }
                    if (result.suggestions == null || result.suggestions.size() == 0) {
                        // Without history the footer is disabled and shows the no-record text, so
                        // tapping it cannot open the clear dialog.
                        clearHistoryView.setEnabled(false);
                        clearHistoryText.setText(R.string.no_search_history_record);
                    }
                    else {
                        clearHistoryView.setEnabled(true);
                        clearHistoryText.setText(R.string.clear_history);
                    }
                    searchAdapter.setItems(result.suggestions);
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case 2001503:
                loadSuggestions();
                break;
            case 2001504:
                if (!searching) {
                    loadSuggestions();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void initSearchList() {
        // This layout becomes the single non-selectable list header, which is why both onItemClick
        // versions subtract one from the position.
        View view = View.inflate(getActivity(), R.layout.search_stock_industry_item, null);
        industryPanel = view.findViewById(R.id.industryPanel);
        industryText = (TextView) industryPanel.findViewById(R.id.industryText);
        dividerBar = industryPanel.findViewById(R.id.dividerBar);
        industryClickView = industryPanel.findViewById(R.id.industryClickView);
        emptyView2 = (TextView) industryPanel.findViewById(R.id.emptyView);

        View historyView = View.inflate(getActivity(), R.layout.search_clear_history, null);
        clearHistoryText = (TextView) historyView.findViewById(R.id.clearHistoryText);
        // The whole inflated history layout is both the list footer and the click target for
        // clearing history.
        clearHistoryView = historyView;

        // 首先默认隐藏
        industryPanel.setVisibility(View.GONE);

        emptyView2.setText(R.string.not_find_stocks);
        // 添加列表头部与尾部
        listView.addHeaderView(view, null, false);
        listView.addFooterView(clearHistoryView, null, false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        searchBox.setShowPhotoView(true);
        searchBox.showPhotoButton();
        // Sets the keyboard action to search, which EditorDoneActionListener below consumes
        // without any further effect.
        searchBox.getSearchBoxInputView().setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        clearHistoryView.setOnClickListener(new StockClearHistoryClickListener(this));

        searchBox.getSearchBoxInputView().setOnEditorActionListener(new EditorDoneActionListener());
        industryClickView.setOnClickListener(new StockResultClickListener(this));
        ((StockSearchAdapter) searchAdapter).setCallback(new StockSearchCallback(this));

        getActivity().getWindow().setSoftInputMode(240);
    }

    @Override
    protected final List<SearchProvider> createDataSources() {
        List<SearchProvider> providers = new ArrayList<SearchProvider>();
        providers.add(new StockSuggestion(getActivity()));
        return providers;
    }

    @Override
    protected final SearchAdapterBase createAdapter() {
        return new StockSearchAdapter(getActivity());
    }

    @Override
    protected final void search(final String query) {
        // Switches to search mode: footer hidden, header panel and its divider bar shown, and the
        // base divider made invisible so it still keeps its space.
        clearHistoryView.setVisibility(View.GONE);
        industryPanel.setVisibility(View.VISIBLE);
        dividerBar.setVisibility(View.VISIBLE);
        divider.setVisibility(View.INVISIBLE);
        searching = true;
        // A fresh time-based id makes replies to any earlier request fail the key check in
        // handleResult.
        requestId = String.valueOf(System.currentTimeMillis());
        SubTagRequest request = new SubTagRequest(query, requestId);
        addTask(request);
    }

    @Override
    protected final void loadSuggestions() {
        // Reverses the visibility changes made by search and also hides the sector row and the
        // not-found label, which in search mode only handleResult sets.
        clearHistoryView.setVisibility(View.VISIBLE);
        industryPanel.setVisibility(View.GONE);
        industryClickView.setVisibility(View.GONE);
        dividerBar.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);

        emptyView2.setVisibility(View.GONE);
        // Leaving search mode lets message 2001504 reload suggestions again.
        searching = false;
        requestId = String.valueOf(System.currentTimeMillis());
        SuggestionSearchRequest request = new SuggestionSearchRequest(getActivity(), SuggestionType.STOCK, requestId);
        addTask(request);
    }

    /**
     * 刷新适配器
     * 
     */
    public final void refreshAdapter() {
        // Skipped before the adapter exists or while the fragment is not visible; onResume
        // refreshes the list anyway.
        if (searchAdapter != null && isVisible()) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled; clearing refreshOnResume here stops
        // the following onResume from posting the keyboard, since Android delivers the result
        // before resuming.
        if (1 == requestCode
            && 1 == resultCode) {
            refreshOnResume = false;
            if (data != null) {
                StockStructGroup newSelectedGroup = data.getParcelableExtra("newGroup");
                // A missing group or one with an empty id changes nothing; otherwise the adapter
                // receives the group's name and id.
                if (newSelectedGroup != null && !TextUtils.isEmpty(newSelectedGroup.groupId)) {
                    ((StockSearchAdapter) searchAdapter).onItemSelected(newSelectedGroup.groupName,
                        newSelectedGroup.groupId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The history save request is queued after the base class teardown has already run.
        addTask(new HistorySaveRequest(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // 刷新列表
        searchAdapter.notifyDataSetChanged();
        // The keyboard is posted through the search box to appear 200 ms later; the flag is then
        // reset so only a resume directly after a handled result skips it.
        if (refreshOnResume) {
            searchBox.postDelayed(new StockShowKeyboardRunnable(this), 200);
        }
        refreshOnResume = true;
    }
}
