/*
 * Shows a pinned-header list of collected pages grouped into chapters, loads it page by page, and
 * offers an edit mode for picking and deleting pages. requestData queues a first-page request,
 * handleResult either replaces or merges the returned chapters into sections, and
 * CollectionAdapter draws headers and rows straight from sections. The package-level listener
 * classes read and change the shared fields (editMode, sections, collectionManager, adapter,
 * isLoadingMore, pendingItem) directly, so their changes appear only after
 * adapter.notifyDataSetChanged or resetView. Whether SapiAccountManager reports a login decides
 * which request type is sent.
 */
package com.baidu.fb.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedHeaderListView;
import com.baidu.fb.common.widget.SectionedBaseAdapter;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedHeaderListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.personal.Book;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.personal.request.CollectionListRequest;
import com.baidu.fb.personal.request.PersonalListRequest;
import com.baidu.fb.personal.data.ItemCollection;
import com.baidu.fb.personal.ui.DeleteBar;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏页面
 */
public class CollectionActivity extends BaseFragmentActivity {

    /**
     * 收藏UI列表
     */
    private PinnedHeaderListView listView;
    /**
     * Pull-to-refresh wrapper; listView is its inner refreshable view, fetched from it in
     * onCreate.
     */
    PullToRefreshPinnedHeaderListView pullListView;
    BdActionBar actionBar;
    /**
     * Bottom bar for select-all and delete, visible only in edit mode.
     */
    DeleteBar deleteBar;
    /**
     * Null until the first list response with data, or a session expiry, creates it; the edit and
     * delete listeners call it without a null check.
     */
    CollectionAdapter adapter;

    FbLoadingView loadingView;
    /**
     * Chapters the adapter shows, in display order: replaced on a fresh load and extended by
     * mergeSections when loading more. The delete paths remove chapters left with no pages.
     */
    List<Chapter> sections;
    /**
     * Holds the pages picked for deletion; built in onCreate with countListener, whose callback
     * passes the count to the delete bar.
     */
    ItemCollection collectionManager;
    private View emptyView;

    /**
     * Read by the adapter on every bind to decide checkbox and header-marker visibility, so it
     * must be set before rows are rebound.
     */
    boolean editMode = false;
    /**
     * True from a pull-up request until the next requestData; it makes handleResult merge instead
     * of replace and decides which failure UI appears.
     */
    boolean isLoadingMore = false;
    /**进行收藏详情跳转的操作项*/
    Page pendingItem;

    /**
     * Spacer as tall as the delete bar, added as a non-selectable list footer and shown only in
     * edit mode.
     */
    View footerView;
    /**
     * Maps chapter title to chapter so a later page of results can append into an existing group;
     * requestData clears it before each fresh load.
     */
    private Map<String, Chapter> sectionMap = new HashMap<String, Chapter>();
    /**
     * Passes selection count changes on to the delete bar.
     */
    private ItemCollection.ItemCountListener countListener = new DeleteNumListener(this);
    /**
     * Kept as a field so resetView can reattach it after EditToggleListener sets the left zone
     * listener to null on entering edit mode.
     */
    private View.OnClickListener leftZoneClickListener = new LeftZoneClickListener(this);

    /**
     * Plain start with no extras and no result requested.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Titles are the keys, so when two chapters share a title the later one wins; null or empty
     * input leaves the map unchanged.
     */
    private void indexSections(List<Chapter> sections) {
        if(sections == null || sections.size() == 0) {
            return;
        } else {
            for(Chapter section : sections) {
                sectionMap.put(section.title, section);
            }
        }
    }

    /**
     * Resetting isLoadingMore and the title index makes the coming response replace sections
     * rather than merge into them. Both requests start from 0L; the logged-in path also asks
     * LoginHelper to show a network error if needed.
     */
    void requestData(boolean login) {
        isLoadingMore = false;
        sectionMap.clear();
        if(login) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
            addTask(new CollectionListRequest(0L));
        } else {
            addTask(new PersonalListRequest(0L, true));
        }
    }

    /**
     * 合并请求回来的新Section到旧数据
     * @param newSectionList
     */
    private void mergeSections(List<Chapter> newSectionList) {
        // Example: old sections [A, B] and new [B, C]: B's pages are appended to the existing B
        // found through sectionMap, and C is added at the end, giving [A, B, C].
        if(newSectionList == null || newSectionList.size() == 0) {
            return;
        } else {
            for(Chapter section : newSectionList) {
                Chapter oldSection = sectionMap.get(section.title);
                if(oldSection == null) {
                    sections.add(section);
                } else {
                    oldSection.pages.addAll(section.pages);
                }
            }
        }
    }

    /**
     * 从编辑态重置展示态
     * @param needReload 是否需要重新请求数据
     */
    void resetView(boolean needReload) {
        // Leaves editMode unchanged; the adapter reads editMode when refreshAdapter rebinds rows,
        // so checkboxes disappear only if it is already false.
        pullListView.setPullRefreshEnabled(true);
        pullListView.setScrollLoadEnabled(true);
        deleteBar.setVisibility(View.INVISIBLE);
        actionBar.setRightTextZoneText(R.string.collection_edit);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(leftZoneClickListener);
        footerView.setVisibility(View.GONE);

        // The selection is emptied before the select-all flag is reset and the edit button's
        // visibility is recomputed.
        refreshAdapter();
        deleteBar.setAllSelected(false);
        updateRightZone();
        listView.postInvalidate();

        // With needReload the list is fetched again from the first page, using the current login
        // state.
        if (needReload) {
            requestData(SapiAccountManager.getInstance().isLogin());
        }
    }

    /**
     * 更新顶部编辑按钮状态
     */
    final void updateRightZone() {
        // The edit button is offered only when at least one chapter exists.
        if(sections != null && sections.size() > 0) {
            actionBar.setRightTextZoneVisibility(View.VISIBLE);
        } else {
            actionBar.setRightTextZoneVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the delete selection and rebinds rows so every checkbox shows unchecked.
     */
    final void refreshAdapter() {
        collectionManager.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs for every response: both refresh indicators are stopped first, so no spinner is left
     * running whatever the outcome. Only command codes 2001512 and 2001515 carry list data here;
     * other codes are ignored.
     */
    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        if (message != null && !message.isError()) {
            switch (message.getCmd()) {
            case 2001512:
            case 2001515:
                // The current time, formatted with the msg_last_update pattern, is saved under
                // collectionsUpateTime and then read back for the pull label.
                LoginHelper.putConfigString("collectionsUpateTime",
                        DateUtils.formatWithPattern(System.currentTimeMillis(),
                                getString(R.string.msg_last_update)));
                if (pullListView != null) {
                    pullListView.setLastUpdatedLabel(LoginHelper.getConfigString(
                            "collectionsUpateTime", ""));
                }
                if (actionBar != null) {
                    // The subtitle shows a success time only if the network is reachable right
                    // now; otherwise it shows the failure text even though data arrived.
                    if (NetUtil.isNetOk()) {
                        actionBar.setSubTitle(DateUtils.formatWithPattern(
                                System.currentTimeMillis(),
                                getString(R.string.market_update_seccess)));
                    } else {
                        actionBar.setSubTitle(getString(R.string.msg_update_failed));
                    }
                }
                // The message is cast to ContentRequest and its data to Book; a null chapter list
                // becomes an empty list so the size checks below work.
                Book collectionsBook = (Book) ((ContentRequest) message).getData();
                List<Chapter> diffSections = collectionsBook.chapters == null ? new ArrayList<Chapter>() : collectionsBook.chapters;

                // 返回条目少于20条时认为没有更多数据
                if (collectionsBook.total < 20) {
                    // Example: a total of 15 marks the end, so pull-up loading stops; a total of
                    // 20 or more keeps it enabled.
                    pullListView.setHasMoreData(false);
                } else {
                    pullListView.setHasMoreData(true);
                }
                // Loading more appends into the existing chapters; a fresh load swaps in the new
                // list and rebuilds the title index.
                if(isLoadingMore) {
                    mergeSections(diffSections);
                } else {
                    sections = diffSections;
                    indexSections(sections);
                }
                
                if(sections == null || sections.size() == 0) {
                	actionBar.setRightTextZoneVisibility(View.INVISIBLE);
                	// An empty result for command 2001512 while logged in leaves the switch here,
                	// so the adapter is neither created nor notified and the loading view stays
                	// enabled.
                	if(message.getCmd() == 2001512 
                			&& SapiAccountManager.getInstance().isLogin()) {
                		break;
                	}
                } else {
                	actionBar.setRightTextZoneVisibility(View.VISIBLE);
                }
                // The first load with data sets up the list: empty view, footer spacer and
                // adapter. The footer is added before setAdapter, which older Android list views
                // require. Later loads only notify.
                if(adapter == null) {
                    listView.setEmptyView(emptyView);
                    FrameLayout footerLayout = new FrameLayout(this);
                    footerLayout.addView(footerView);
                    listView.addFooterView(footerLayout, null, false);
                    footerView.setVisibility(View.GONE);
                    adapter = new CollectionAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                loadingView.setDisabled(true);
                break;
            default:
                break;
            }
        } else {
            // Errors and null messages land here: a failed page load shows the list's load-more
            // failure, while a failed first load shows the retry screen.
            actionBar.setSubTitle(getString(R.string.msg_update_failed));
            if (isLoadingMore) {
                pullListView.onLoadMoreFailed();
            } else {
                loadingView.showRetry();
            }
        }

    }

    @Override
    protected final void onSessionExpired() {
        // Clears the chapters in place and makes sure an adapter exists, so the empty view
        // replaces stale rows.
        super.onSessionExpired();
        if(sections != null) {
            sections.clear();
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setEmptyView(emptyView);
            adapter = new CollectionAdapter();
            listView.setAdapter(adapter);
        }
        loadingView.setDisabled(true);

        /** 如果非编辑状态，不需执行此方法 */
        if (editMode) {
            resetView(true);
        }
    }

    // 收藏刷新机制,删除进入的item,同时删除对应item类型的收藏项
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // pendingItem is the page last opened from the list. The result extra keyed by its name
        // defaults to true, and only an explicit false removes the page; removing a chapter's last
        // page drops the chapter, and an empty list hides the edit button. Any exception is logged
        // and ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            try {
                if(pendingItem != null) {
                    if(!data.getBooleanExtra(pendingItem.name, true)) {
                        List<Page> targetPageList = pendingItem.chapter.pages;
                        if(targetPageList != null) {
                            targetPageList.remove(pendingItem);
                            if(targetPageList.size() == 0) {
                                sections.remove(pendingItem.chapter);
                                if(sections.size() == 0) {
                                    actionBar.setRightTextZoneVisibility(View.INVISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * In edit mode, back leaves edit mode and reloads instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            editMode = !editMode;
            resetView(true);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If finishMe returns true, setup stops before any view is looked up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this))return;
        setContentView(R.layout.activity_collection);
        // sections and collectionManager are created before any request, so they exist before any
        // response or listener uses them.
        sections = new ArrayList<Chapter>();
        collectionManager = new ItemCollection(countListener);
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.personal_collection);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        // The edit text is configured but left invisible; handleResult or updateRightZone shows it
        // once chapters exist.
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneText(R.string.collection_edit);
        actionBar.setRightTextZoneVisibility(View.INVISIBLE);
        actionBar.setRightTextZoneTextColor(this.getResources().getColor(
                LoginHelper.chooseByNightMode(R.color.action_left_color_attr_light, R.color.action_left_color_attr_dark)));
        actionBar.setLeftZoneOnClickListener(leftZoneClickListener);
        actionBar.setRightTextZoneOnClickListener(new EditToggleListener(this));
        pullListView = (PullToRefreshPinnedHeaderListView) this.findViewById(R.id.pullPinnedListView);
        listView = (PinnedHeaderListView) pullListView.getRefreshableView();
        emptyView = this.findViewById(R.id.emptyView);
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        deleteBar = (DeleteBar) this.findViewById(R.id.deleteBar);
        // The footer spacer's height matches the delete bar's height.
        footerView = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this
                .getResources().getDimensionPixelOffset(R.dimen.delete_bar_height));
        footerView.setLayoutParams(layoutParams);
        listView.setDividerHeight(0);
        pullListView.setScrollLoadEnabled(true);
        deleteBar.setOnSelectedAllListener(new DeleteBarListener(this));
        deleteBar.setOnClickDeleteButtonListener(new DeleteButtonListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        pullListView.setOnRefreshListener(new RefreshListener(this));
        loadingView.setOnClickRetryListener(new RetryClickListener(this));

        // The first page comes from CollectionListRequest when logged in and PersonalListRequest
        // otherwise.
        if(!SapiAccountManager.getInstance().isLogin()  /** 未登录 */) {
            requestData(false);
        } else {
            requestData(true);
        }

    }

    /**
     * Holds no data of its own and reads the outer sections list on each call, so changes to
     * sections appear only after notifyDataSetChanged.
     */
    final class CollectionAdapter extends SectionedBaseAdapter {

        /**
         * The outer activity, reachable by listeners that are handed this adapter.
         */
        final CollectionActivity activity = CollectionActivity.this;

        @Override
        public final int getSectionCount() {
            return sections.size();
        }

        @Override
        public final int getCountForSection(int groupPosition) {
            return sections.get(groupPosition).pages.size();
        }

        /**
         * Reuses convertView's holder when one is given; the position marker is visible only in
         * edit mode.
         */
        @Override
        public final View getSectionHeaderView(int groupPosition, View convertView) {
            SectionViewHolder holder;
            if (convertView == null) {
                holder = new SectionViewHolder();
                convertView = View.inflate(CollectionActivity.this,
                        R.layout.list_item_collection_section, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.text);
                holder.positionView = convertView.findViewById(R.id.postionView);
                convertView.setTag(holder);
            } else {
                holder = (SectionViewHolder) convertView.getTag();
            }
            Chapter section = sections.get(groupPosition);
            holder.titleText.setText(section.title);
            if (editMode) {// 编辑状态
                holder.positionView.setVisibility(View.VISIBLE);
            } else {
                holder.positionView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public final View getItemView(int groupPosition, int childPosition, View convertView) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(CollectionActivity.this,
                        R.layout.list_item_collection_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.mainText);
                holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.deleteCheckBox);
                holder.dividerLine = convertView.findViewById(R.id.dividerLine);
                convertView.setTag(holder);
                // The night-mode alpha is applied once, when the row is inflated, and not again on
                // reuse.
                if (CommonEnv.getNightMode()) {
                    LoginHelper.setNightAlpha(holder.checkBox, 0.6f);
                }
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            Chapter section = sections.get(groupPosition);
            Page item = section.pages.get(childPosition);
            holder.titleText.setText(item.path);
            holder.timeText.setText(item.summary);

            // The divider is hidden only under the last row of a chapter that is not the last
            // chapter. Example with two chapters of 3 pages: group 0 child 2 hides it, group 1
            // child 2 shows it.
            if (childPosition != section.pages.size() - 1 || groupPosition == sections.size() - 1) {
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.INVISIBLE);
            }
            if (editMode) {// 编辑状态
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked state comes from the selection, not from the recycled view, so
                // reused rows don't carry stale ticks; a new listener is bound each time so it
                // refers to the current page.
                holder.checkBox.setChecked(collectionManager.contains(item));
                CheckBox checkBox = holder.checkBox;
                checkBox.setOnClickListener(new SelectItemListener(this, checkBox , item));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's child views found at inflation so rebinding skips findViewById.
         */
        final class ItemViewHolder {
            TextView titleText;
            TextView timeText;
            CheckBox checkBox;
            View dividerLine;
        }

        final class SectionViewHolder {
            TextView titleText;
            View positionView;
        }
    }

    /**
     * The page event is recorded with true on resume and false on pause, so the two calls bracket
     * each visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Mine_Favorite_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Mine_Favorite_Page", false, null);
    }
}
