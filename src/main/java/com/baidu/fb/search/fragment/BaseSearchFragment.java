/*
 * Base for the search screens. onCreate builds the adapter and registers the subclass's providers.
 * onCreateView then inflates the list layout, borrows the search box and exit button from the
 * hosting activity, wires their listeners, sets up the list and asks the subclass for its first
 * suggestions. Subclasses supply the adapter, providers, list setup, search and suggestion
 * loading. Each outgoing request is tagged with requestId, and handleResult applies a keyed
 * response only when its key equals the current requestId, so replies to older requests are
 * dropped.
 */
package com.baidu.fb.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.search.SearchAdapterBase;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchProviderRegistry;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SearchboxView;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 搜索，推荐界面基类
 */
public abstract class BaseSearchFragment extends BaseFragment {

    /**
     * 搜索框
     */
    protected SearchboxView searchBox;

    /**
     * Looked up from the activity, not from the fragment's own view, in onCreateView. Stays null
     * if the activity was missing or finishing at that point.
     */
    protected TextView exitButton;

    /**
     * 搜索结果列表
     */
    protected ListView listView;

    /**
     * 搜索适配器
     */
    protected SearchAdapterBase searchAdapter;

    /**
     * 标示请求的唯一id
     */
    protected String requestId = "";

    /**
     * The list shows this when it has no rows, but only if shouldShowEmptyView returns true.
     * handleResult sets its hint text.
     */
    protected TextView emptyView;

    protected View divider;

    /**
     * 不使用，视图在onCreateView中创建
     *
     * @param inflater inflater
     * @return null
     */
    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 创建搜索列表的视图
     *
     * @param inflater  inflater
     * @param container container
     * @return view
     */
    protected View createSearchView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_base_search, container, false);
    }

    /**
     * 提供给子类的响应条目点击事件的接口
     *
     * @param position position
     */
    public abstract void onItemClick(int position);


    /**
     * 初始化列表、分割线和空视图
     */
    protected void initViews(View view) {
        divider = view.findViewById(R.id.divider);
        listView = (ListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        // initSearchList runs after listView is assigned, because subclasses use the list there.
        // It also runs before setAdapter, so subclasses can add footer views before an adapter is
        // set, which older Android ListView versions require.
        initSearchList();
        if (shouldShowEmptyView()) {
            listView.setEmptyView(emptyView);
        }
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new ResultItemClickListener(this));
        listView.setOnScrollListener(new ScrollDismissListener(this));
    }

    @Override
    public void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);
        if (result != null) {
            switch (result.getCmd()) {
                case 2001501:
                    KeyedRequest<?> keyedRequest = (KeyedRequest<?>) result;
                    String requestId = keyedRequest.getKey();
                    // Example: a search tagged "1000" followed by a reload tagged "1500" leaves
                    // requestId at "1500". A late reply keyed "1000" then fails this test and is
                    // ignored.
                    if (this.requestId.equals(requestId)) {
                        SearchResult2 searchResult2 = (SearchResult2) keyedRequest.getData();
                        // A nonzero errorCode is logged with errorMessage as the
                        // message, but the suggestions are still applied below.
                        if (searchResult2.errorCode != 0) {
                            LogUtils.error("search query failed: errorCode: " + searchResult2.errorCode + " errorMessage: " + searchResult2.errorMessage);
                        }
                        //没有搜索结果的提示语
                        emptyView.setText(searchAdapter.getNoResultHint());
                        // The hint is already set before the items change, so when the new list is
                        // empty the empty view shows the right text.
                        searchAdapter.setItems(searchResult2.suggestions);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询接口
     *
     * @param queryText 查询文字
     */
    protected abstract void search(String queryText);

    @Override
    public final void initViews() {
    }

    /**
     * Adapter需要显示EmptyView时，返回true，否则返回false
     *
     * @return boolean
     */
    protected boolean shouldShowEmptyView() {
        return true;
    }

    /**
     * The null check covers a fragment that is no longer attached to an activity.
     */
    protected final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected final void hideKeyboard() {
        // Needs searchBox, which is set only when onCreateView ran with a live activity.
        UiUtil.hideKeyboardView(getActivity(), searchBox.getSearchBoxInputView());
    }

    /**
     * 初始化Views
     */
    protected abstract void initSearchList();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before onCreateView, because the search box hint and
        // initViews both read it.
        searchAdapter = createAdapter();
        // The return value of getInstance is not used. The subclass's provider list is passed to
        // the static setProviders each time a fragment is created.
        SearchProviderRegistry.getInstance();
        SearchProviderRegistry.setProviders(createDataSources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createSearchView(inflater, container);
        // When the activity is missing or finishing, the inflated view is returned with no
        // listeners, no list setup and no first load.
        if (getActivity() != null && !getActivity().isFinishing()) {
            exitButton = (TextView) getActivity().findViewById(R.id.exitButton);
            searchBox = (SearchboxView) getActivity().findViewById(R.id.searchboxView);
            searchBox.setInputTextHint(searchAdapter.getSearchHint());
            exitButton.setOnClickListener(new CloseSearchClickListener(this));
            searchBox.setOnSearchInputChangedListener(new SearchboxQueryListener(this));
            // initViews must follow the lookups above because subclass initSearchList reads
            // searchBox and exitButton. loadSuggestions comes last because subclasses touch views
            // that are prepared there.
            initViews(view);
            loadSuggestions();
        }
        return view;
    }

    protected abstract List<SearchProvider> createDataSources();

    protected abstract SearchAdapterBase createAdapter();

    protected abstract void loadSuggestions();
}
