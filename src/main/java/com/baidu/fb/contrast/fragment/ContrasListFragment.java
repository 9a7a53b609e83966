/*
 * Runs the stock comparison screen: it shows the saved comparison list, searches for stocks to add
 * through an overlay, deletes entries in an edit mode, and starts a comparison of 2 to 5 selected
 * stocks. createView wires the views and calls refreshContrastList, which sends a request tagged
 * with a timestamp id held in currentQueryId. handleResult routes each response by its command
 * number and ignores list and search replies whose id no longer matches, so only the newest query
 * updates the screen. The editMode flag is shared by toggleEditMode, exitEditMode and handleBack
 * to switch between the search/compare bars and the delete bar. The blocking loading dialog is
 * shown before delete and compare requests and dismissed when their responses arrive.
 */
package com.baidu.fb.contrast.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.contrast.adapter.ContrastAdapter;
import com.baidu.fb.contrast.request.SearchRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.personal.ui.DeleteBar;
import com.baidu.fb.portfolio.simulation.view.TradeStockOverlay;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.search.request.SuggestionSearchRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.ClickThrottle;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.FbLoadingView;
import com.nineoldandroids.view.ViewHelper;

import dalberen.pb.StockQuery;

import java.util.ArrayList;
import java.util.List;

public class ContrasListFragment extends BaseFragment implements View.OnClickListener {
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        // The view is inflated without a parent and returned at the end, so the caller of
        // createView decides where it is attached.
        rootView = inflater.inflate(R.layout.fragment_contrast_list_layout, null);
        activity = (ContrastActivity) getActivity();
        contentFrame = (FrameLayout) rootView.findViewById(R.id.root);
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.personal_contrast);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ContrastListClickListener(this));
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneText(R.string.contrast_edit);
        actionBar.setRightTextZoneTextColor(getResources().getColor(
                LoginHelper.chooseByNightMode(
                        R.color.action_left_color_attr_light, R.color.action_left_color_attr_dark)));
        actionBar.setRightTextZoneOnClickListener(new ContrastListEditClickListener(this));

        // themeAttrs is read by position, so index 0 (text_2_attr) becomes textColor and index 1
        // (increaseColor) becomes increaseColor; reordering that array swaps the two colours used
        // by updateCompareState.
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(themeAttrs);
        textColor = ta.getColor(0, 0);
        increaseColor = ta.getColor(1, 0);
        ta.recycle();

        // The footer is inflated once and kept, so updateFooterView can add and remove the same
        // instance as the list grows or shrinks.
        footerView = View.inflate(getActivity(), R.layout.list_item_stock_contras_more, null);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.showLoading();
        searchEdit = (EditText) rootView.findViewById(R.id.editNameCode);
        searchDeleteButton = (ImageView) rootView.findViewById(R.id.btnSearchDelete);
        importButton = rootView.findViewById(R.id.btnSearchImport);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.requestFocus();
        searchDeleteButton.setVisibility(View.GONE);
        searchDeleteButton.setOnClickListener(this);
        importButton.setOnClickListener(this);

        searchBar = rootView.findViewById(R.id.searchBar);
        contrastBar = rootView.findViewById(R.id.contrasBar);
        addCompareTip = (TextView) rootView.findViewById(R.id.addCompareTip);
        addCompareText = (TextView) rootView.findViewById(R.id.addCompareTV);
        addCompareButton = rootView.findViewById(R.id.addCompare);
        addCompareButton.setOnClickListener(this);
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(addCompareButton, 0.6f);
        }
        deleteBar = (DeleteBar) rootView.findViewById(R.id.deleteBar);
        deleteBar.setOnSelectedAllListener(new ContrastListDeleteBarListener(this));
        deleteBar.setOnClickDeleteButtonListener(new ContrastListDeleteClickListener(this));

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        adapter = new ContrastAdapter(activity, adapterListener);

        // Adding a footer before setAdapter makes the ListView wrap the adapter in a
        // header/footer-aware adapter, which older Android versions need before addFooterView may
        // be called later; it is removed right away so the footer only appears when
        // updateFooterView decides.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);

        listView.setOnItemClickListener(new ContrastNoopItemClickListener());
        // Starts outside edit mode with zero selected, so the compare button begins disabled and
        // the tip uses increaseColor.
        updateCompareState(false, 0);
        refreshContrastList();

        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);

        if (response != null && getActivity() != null) {
            switch (response.getCmd()) {
                // Reply to the request sent by loadContrastList; its key is compared with
                // currentQueryId so an older reload that arrives late cannot overwrite a newer
                // list.
                case 2001502: {
                    loadingView.setVisibility(View.GONE);
                    KeyedRequest<?> keyed = (KeyedRequest<?>) response;
                    String queryId = keyed.getKey();

                    if (this.currentQueryId.equals(queryId)) {
                        SearchResult2 result = (SearchResult2) keyed.getData();
                        adapter.setItems(result.suggestions);
                        adapter.notifyDataSetChanged();
                        // With an empty list the edit action is hidden, since there is nothing to
                        // select or delete.
                        if (adapter.getCount() == 0) {
                            actionBar.setRightTextZoneVisibility(View.GONE);
                        } else {
                            actionBar.setRightTextZoneVisibility(View.VISIBLE);
                        }
                        // update the footer view
                        updateFooterView();

                        if (adapter.getCount() == 0) {
                            loadingView.showEmptyMessage(getActivity().getString(R.string.contrast_list_empty));
                        }
                        // The keyboard is raised only when the activity had no stock passed in
                        // through its intent, is still marked active, and the list came back
                        // empty, prompting the user to search; markInactive is then called after
                        // every matching reply.
                        if (!activity.consumeIntentStock() && activity.isActive() && adapter.getCount() == 0) {
                            UiUtil.showKeyboard(getActivity(), searchEdit);
                        }
                        activity.markInactive();
                    }
                }
                break;

                // Leaves edit mode after a successful delete and reloads the list, which also
                // dismisses any search overlay.
                case 2001524: {
                    dismissLoading();
                    toggleEditMode();
                    refreshContrastList();
                }
                break;

                case 2001525: {
                    dismissLoading();
                    loadContrastList();
                }
                break;
                // Opens the detail screen with the stocks still marked pinned in the adapter,
                // passed as a parcelable list under "extra_select_struct".
                case 2001526: {
                    dismissLoading();
                    if (null != getActivity()) {
                        ContrastActivity contrastActivity = (ContrastActivity) getActivity();
                        Bundle bundle = new Bundle();
                        ArrayList<StockStruct> list = getSelectedStocks();
                        bundle.putParcelableArrayList("extra_select_struct", list);
                        contrastActivity.showFragment(new ContrastDetailFragment(), bundle);
                    }
                }

                break;

                case 2007001:
                    ContentRequest<?> content = (ContentRequest<?>) response;
                    // The search request carries currentQueryId as its keyword rather than the
                    // typed text, so the echo here identifies which search this reply belongs to.
                    String queryId = ((SearchRequest) content.getRequest()).getKeyword();

                    // queryStopped is set when the search box is emptied, so a search reply
                    // arriving after the text was cleared does not reopen the overlay.
                    if (this.currentQueryId.equals(queryId) && !queryStopped) {
                        if (!response.hasError()) {
                            StockQuery sq = (StockQuery) content.getData();

                            // A null payload and an empty stock list both show the "not found"
                            // prompt, but only the null case clears the stocks, while an error
                            // reply shows the "no data" prompt instead.
                            if (sq == null) {
                                this.searchResultView.setPrompt(getString(R.string.not_search_stocks));
                                this.searchResultView.setStocks(null);
                            } else if (sq.stockinfos.size() <= 0) {
                                this.searchResultView.setPrompt(getString(R.string.not_search_stocks));
                            } else {
                                this.searchResultView.setPrompt(null);
                                this.searchResultView.setStocks(sq.stockinfos);
                            }
                        } else {
                            this.searchResultView.setPrompt(getString(R.string.no_get_stocks_data));
                            this.searchResultView.setStocks(null);
                        }

                        this.searchResultView.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void initViews() {
    }

    /**
     * Handle back key.
     */
    public final void handleBack() {
        // The flag is flipped before exitEditMode because that method passes editMode to the
        // adapter; calling it first would leave the adapter in edit mode.
        if (editMode) {
            editMode = !editMode;
            exitEditMode();
        } else if (this.searchResultView != null && this.searchResultView.isShowing()) {
            clearSearchResult();
        } else {
            if (getFragmentManager() != null) {
                // With no back stack the activity is closed; otherwise a non-empty list also
                // closes it, and only an empty list lets the activity choose between finishing and
                // showing the list.
                if (getFragmentManager().getBackStackEntryCount() <= 0) {
                    getActivity().finish();
                } else {
                    boolean listExist = ((adapter != null && adapter.getCount() > 0) ? true : false);
                    if (listExist) {
                        getActivity().finish();
                    } else if (getActivity() != null) {
                        ((ContrastActivity) getActivity()).finishOrShowList();
                    }
                }
            }
        }
    }

    /**
     * Called with the current search text; an empty keyword stops the search and reloads the saved
     * list instead of querying.
     */
    final void searchStocks(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            queryStopped = false;
            // The overlay is created lazily and reused; on reuse its old prompt and stocks are
            // cleared so results from the previous keyword do not flash before the new reply.
            if (this.searchResultView == null) {
                this.searchResultView = new TradeStockOverlay(getActivity(), contentFrame, searchBar);
                this.searchResultView.setOnItemClickListener(new ContrastSearchItemClickListener(this));
                new ContrastNoopClickListener();
            } else {
                this.searchResultView.setPrompt(null);
                this.searchResultView.setStocks(null);
            }
            contrastBar.setVisibility(View.GONE);
            // A fresh timestamp id per keystroke means that typing "60" then "600" sends two
            // requests, and only the reply tagged with the second id passes the check in
            // handleResult.
            currentQueryId = String.valueOf(System.currentTimeMillis());
            // Without a network the overlay shows a retry prompt immediately and no request is
            // sent.
            if (!NetUtil.isNetOk()) {
                this.searchResultView.setPrompt(getString(R.string.no_net_re_try));
                this.searchResultView.setStocks(null);
                this.searchResultView.show();
            } else {
                SearchRequest request = new SearchRequest<>();
                request.addParam("query_content", keyword);
                request.setKeyword(currentQueryId);
                this.addTask(request);
            }
        } else {
            queryStopped = true;
            refreshContrastList();
        }
    }

    final void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

    final void unselectAll() {
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    final void deleteSelected() {
        // Rapid repeated taps are ignored so a single delete does not send duplicate requests.
        if (!ClickThrottle.isRapidClick()) {
            showLoading();
            adapter.removeChecked();
            // every item is selected: the whole list is cleared
            if (adapter.getCount() == adapter.getCheckedItems().size()) {
                activity.clearContrastCodes();
                this.addTask(new NewsSearchRequest(getActivity(), SuggestionType.STOCK_CONTRAS));
            } else {
                List<SuggestionItem> selectedItems = adapter.getCheckedItems();
                List<String> uids = new ArrayList<String>();
                for (int i = 0; i < selectedItems.size(); i++) {
                    SuggestionItem item = selectedItems.get(i);
                    uids.add(item.getUid());
                    activity.removeContrastCode(item.getUid());
                }
                this.addTask(new NewsSearchRequest(getActivity(), SuggestionType.STOCK_CONTRAS, uids));
            }
        }
    }

    /**
     * In edit mode count drives the delete bar, and "select all" is ticked only when count equals
     * the adapter size; otherwise it sets the compare label and hides the keyboard.
     */
    final void updateCompareState(boolean editMode, int count) {
        if (editMode) {
            deleteBar.setDeleteNum(count);
            if (count == adapter.getCount()) {
                deleteBar.setAllSelected(true);
            } else {
                deleteBar.setAllSelected(false);
            }
        } else {
            UiUtil.hideKeyboardView(getActivity(), searchEdit);
            String text = getActivity().getString(R.string.contrast_list_compare, count);
            addCompareText.setText(text);
            // Comparison needs 2 to 5 stocks: for example count 1 or 6 disables the button and
            // colours the tip with increaseColor, while count 3 enables it with the normal text
            // colour.
            if (count >= 2 && count <= 5) {
                addCompareButton.setEnabled(true);
                addCompareTip.setTextColor(textColor);
            } else {
                addCompareButton.setEnabled(false);
                addCompareTip.setTextColor(increaseColor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearchDelete:
                // Clearing the text goes through the search watcher, which is expected to pass the
                // empty keyword on to searchStocks.
                searchEdit.setText("");
                break;
            case R.id.btnSearchImport: {
                if (!ClickThrottle.isRapidClick() && getActivity() != null) {
                    ((ContrastActivity) getActivity()).showDefaultFragment(new Bundle());
                }
            }
            break;
            case R.id.addCompare: {
                if (!ClickThrottle.isRapidClick() && getActivity() != null) {
                    // The dialog stays up until the response for the compare request arrives in
                    // handleResult.
                    showLoading();
                    compareSelected();
                }
            }
            break;

            default:
                break;
        }
    }

    final void showLoading() {
        // The dialog is built lazily and cannot be cancelled by the user, so it blocks input while
        // a delete or compare request is pending.
        if (this.loadingDialog == null) {
            this.loadingDialog = new CommentProgressDialog(getActivity());
            this.loadingDialog.setCancelable(false);
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            // Dropping the reference after dismissing means the next showLoading builds a new
            // dialog.
            this.loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the saved contrast code and sending a history request happen whenever the
        // fragment is destroyed, whatever state it was in.
        LoginHelper.saveContrasCode(FbApplication.getInstance().getApplicationContext(), "");
        addTask(new HistoryRequest(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "StkContrast_Page", false, null);
        UiUtil.hideKeyboardView(getActivity(), searchEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "StkContrast_Page", true, null);
        // Redraws the list on return so changes made on other screens, such as the detail view,
        // are reflected in the rows.
        adapter.notifyDataSetChanged();
    }

    final void toggleEditMode() {
        editMode = !editMode;

        if (editMode) {
            // Entering edit mode closes the search overlay, hides the search and compare bars,
            // empties the search box and shows only the delete bar.
            clearSearchResult();

            // The footer is taken off during editing and restored by updateFooterView when
            // exitEditMode runs.
            this.listView.removeFooterView(footerView);
            this.actionBar.setRightTextZoneText(R.string.contrast_edit_success);
            this.searchBar.setVisibility(View.GONE);
            this.contrastBar.setVisibility(View.GONE);
            this.deleteBar.setVisibility(View.VISIBLE);

            this.searchEdit.setText("");
            UiUtil.hideKeyboardView(getActivity(), this.searchEdit);

            adapter.setEditMode(editMode);
        } else {
            exitEditMode();
        }
    }

    final void refreshContrastList() {
        // The compare bar is shown again because searchStocks hides it while a search overlay is
        // open.
        contrastBar.setVisibility(View.VISIBLE);
        clearSearchResult();
        loadContrastList();
    }

    final void loadContrastList() {
        // A new id is taken on every reload so any list reply still in flight from an earlier
        // reload is ignored.
        currentQueryId = String.valueOf(System.currentTimeMillis());
        this.addTask(new SuggestionSearchRequest(getActivity(), SuggestionType.STOCK_CONTRAS, currentQueryId));
    }

    private void exitEditMode() {
        actionBar.setRightTextZoneText(R.string.contrast_edit);
        searchBar.setVisibility(View.VISIBLE);
        contrastBar.setVisibility(View.VISIBLE);
        deleteBar.setVisibility(View.GONE);
        adapter.setEditMode(editMode);
        deleteBar.setDeleteNum(0);
        deleteBar.setAllSelected(false);

        updateFooterView();
    }

    /**
     * Turns each pinned stock into a comparison suggestion and records its unique code in the
     * activity before sending one request with all of them; the hqs list is passed empty.
     */
    private void compareSelected() {
        List<StockStruct> selectedStocks = this.getSelectedStocks();

        List<SuggestionItem> items = new ArrayList<SuggestionItem>();

        for (int i = 0; i < selectedStocks.size(); i++) {
            StockStruct stockStruct = selectedStocks.get(i);
            SuggestionItem item = new SuggestionItem();
            item.setSuggestionType(SuggestionType.STOCK_CONTRAS);
            item.setText1(stockStruct.mStockName);
            item.setText2(stockStruct.mStockCode);
            item.setIcon1(stockStruct.mExchange);
            item.setUid(stockStruct.mStockUniqueCode);
            items.add(item);
            activity.addContrastCode(stockStruct.mStockUniqueCode);
        }

        ArrayList<String> hqs = new ArrayList<String>();
        this.addTask(new NewsSearchRequest(getActivity(), items, SuggestionType.STOCK_CONTRAS, hqs));
    }

    /**
     * Selection is read from each item's pinned flag, and the result keeps adapter order, so the
     * detail screen receives stocks in the order the list shows them.
     */
    private ArrayList<StockStruct> getSelectedStocks() {
        ArrayList<StockStruct> stockStructs = new ArrayList<StockStruct>();
        for (int i = 0; i < adapter.getCount(); ++i) {
            SuggestionItem it = (SuggestionItem) adapter.getItem(i);
            if (it.pinned) {
                StockStruct stockStruct = new StockStruct();
                stockStruct.mStockName = it.getText1();
                stockStruct.mStockCode = it.getText2();
                stockStruct.mExchange = it.getIcon1();
                stockStruct.mStockUniqueCode = it.getUid();
                stockStructs.add(stockStruct);
            }
        }
        return stockStructs;
    }

    private void updateFooterView() {
        // The footer appears only above DefaultMore items: 31 items adds it, and the footer count
        // check stops it being added a second time on later refreshes, while 30 or fewer removes
        // it.
        if (adapter.getCount() > DefaultMore) {
            if (this.listView.getFooterViewsCount() <= 0) {
                this.listView.addFooterView(footerView);
            }
        } else {
            this.listView.removeFooterView(footerView);
        }

    }

    final void clearSearchResult() {
        if (this.searchResultView != null) {
            this.searchResultView.setStocks(null);
            // The overlay reference is dropped only when dismiss reports true, so an overlay that
            // did not close is kept and reused by the next search.
            if (this.searchResultView.dismiss()) {
                this.searchResultView = null;
            }
        }
    }

    // 普通状态
    private View rootView;
    ContrastActivity activity;
    FrameLayout contentFrame;
    private BdActionBar actionBar;
    EditText searchEdit;
    ImageView searchDeleteButton;
    View importButton;
    View searchBar;
    View contrastBar;
    private DeleteBar deleteBar;
    private View addCompareButton;
    private TextView addCompareText;
    private TextView addCompareTip;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private View footerView;
    private FbLoadingView loadingView;
    private int textColor;
    private int increaseColor;

    // 搜索状态
    String currentQueryId = "";
    /**
     * Created on the first non-empty search and set back to null by clearSearchResult.
     */
    TradeStockOverlay searchResultView;
    boolean queryStopped;

    // 编辑状态
    boolean editMode = false;

    ContrastAdapter adapter = null;

    private int[] themeAttrs = {R.attr.text_2_attr, R.attr.increaseColor};

    private CommentProgressDialog loadingDialog;

    /**
     * List size above which updateFooterView shows the footer row.
     */
    private final static int DefaultMore = 30;

    private final ContrastAdapter.CountListener adapterListener = new ContrastListListener(this);

    private final TextWatcher searchWatcher = new ContrastListSearchWatcher(this);
}
