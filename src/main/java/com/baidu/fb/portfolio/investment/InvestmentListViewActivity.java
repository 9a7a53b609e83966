/*
 * Screen listing investment events grouped by day, loaded page by page from the server. loadEvents
 * sends the first request for today's date and the enabled reminder types; reaching the bottom
 * calls loadMoreEvents through ListRefreshListener, which asks for the page after the last loaded
 * event. handleResult merges each InvestmentListResponse into dayGroups, a list shared with
 * InvestmentListAdapter, inserts a today placeholder on the first page when the server starts on
 * another day, expands every group and decides whether more pages remain. Header buttons switch to
 * the calendar view or the settings screen, and updateHeader fills the pinned group header.
 */
package com.baidu.fb.portfolio.investment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;
import com.baidu.fb.portfolio.request.InvestmentListRequest;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.InvestmentByDate;
import dalberen.pb.InvestmentEvent;
import dalberen.pb.InvestmentListResponse;

import java.util.ArrayList;
import java.util.List;

public class InvestmentListViewActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, PinnedExpandableListView.HeaderUpdateListener,
        FbLoadingView.OnRetryListener {

    private ImageView backImage;
    private ImageView shiftImage;
    private ImageView settingImage;

    private PullToRefreshPinnedExpandableListView eventListView;
    private InvestmentListAdapter adapter;
    private com.baidu.fb.widget.FbLoadingView loadingView;
    /**
     * True until the first non-empty page has been merged; it decides whether an empty reply shows
     * the full-screen empty message or only ends paging, and whether the today placeholder is
     * considered.
     */
    private boolean firstLoad = true;

    /**
     * Pinned header view, inflated on first request and reused for every group.
     */
    private View groupHeaderView;

    // 投资日历日显示项内容
    final class InvestmentDayGroup {
        public String date; // 日期项
        public boolean isPlaceholder; // 当日无事件占位项
        /**
         * Never set for the placeholder day; InvestmentListAdapter checks isPlaceholder before
         * reading it.
         */
        public List<InvestmentEvent> investmentEvents;
    }

    /**
     * Passed by reference to the adapter in onCreate, so it is mutated in place and the adapter
     * sees every change.
     */
    private List<InvestmentDayGroup> dayGroups = new ArrayList<InvestmentDayGroup>();

    /**
     * Copies server days from index offset onward into dayGroups as new groups; offset 1 skips a
     * first day that was already merged into the last existing group. Null or empty input adds
     * nothing.
     */
    private void appendGroups(final int offset, final List<InvestmentByDate> investmentByDateList) {
        if (investmentByDateList != null && investmentByDateList.size() > 0) {
            for (int i = offset; i < investmentByDateList.size(); i++) {
                final InvestmentDayGroup investmentDayGroup = new InvestmentDayGroup();
                investmentDayGroup.date = investmentByDateList.get(i).date;
                investmentDayGroup.investmentEvents = investmentByDateList.get(i).investmentList;
                dayGroups.add(investmentDayGroup);
            }
        }
    }

    /**
     * Also sets the flag that CalendarManagementBackListener reads to return to this list rather
     * than just closing.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, InvestmentListViewActivity.class));
        ReminderSettings.setDisInvestList(true);
    }

    /**
     * 从服务端加载日历事件
     */
    private void loadEvents() {

        // With no enabled reminder types there is nothing to ask for, so an empty message replaces
        // the list and no request is sent.
        if (TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
            loadingView.showEmptyMessage(getString(R.string.personal_investment_no_sub_remind));
            eventListView.setVisibility(View.INVISIBLE);
        } else {
            eventListView.setVisibility(View.VISIBLE);
            final String currentDateString = DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
            final InvestmentListRequest request = new InvestmentListRequest();
            // The first page always starts at offset 0; later pages go through loadMoreEvents.
            request.setOffset(0);
            // Users who are not logged in are identified by the unid parameter instead.
            if (!SapiAccountManager.getInstance().isLogin()) {
                request.putParam("unid", GroupOpProxy.getInstance().getUserId());
            }
            request.putParam("event_type", ReminderSettings.getEnabledTypes());
            request.putParam("date", currentDateString);
            addTask(request);
            if (eventListView != null && eventListView.getRefreshableView() != null) {
                // Scrolls back to the top so the first page is seen from its start.
                eventListView.getRefreshableView().setSelection(0);
            }
        }
    }

    public final void loadMoreEvents() {
        final InvestmentListRequest request = new InvestmentListRequest();
        // Offset is the number of groups held, including the placeholder day when one was
        // inserted.
        request.setOffset(dayGroups == null ? 0 : dayGroups.size());
        if (!SapiAccountManager.getInstance().isLogin()) {
            request.putParam("unid", GroupOpProxy.getInstance().getUserId());
        }
        request.putParam("event_type", ReminderSettings.getEnabledTypes());
        // Expects at least one group whose last day has events; after a non-empty first page this
        // holds, because the placeholder sits at the front and the last group is a real day.
        final InvestmentDayGroup lastDay = dayGroups.get(dayGroups.size() - 1);
        request.putParam("event_id",
                lastDay.investmentEvents.get(lastDay.investmentEvents.size() - 1).eventId);
        request.putParam("date", DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd"));
        addTask(request);
    }

    /**
     * Called by the pinned list for the group whose header is pinned; positions outside dayGroups
     * are ignored. The title format must match InvestmentListAdapter.getGroupView.
     */
    @Override
    public final void updateHeader(final View headerView, final int groupPosition) {
        if (groupPosition >= 0 && groupPosition < dayGroups.size()) {
            final String currentDate = DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
            // 设置悬停组头标题
            final TextView textView = (TextView) (headerView.findViewById(R.id.investmentPinnedGroupTitle));
            final InvestmentDayGroup investmentDayGroup = dayGroups.get(groupPosition);
            if (investmentDayGroup != null && !TextUtils.isEmpty(investmentDayGroup.date)) {
                textView.setText(LoginHelper.formatChineseMonthDay(investmentDayGroup.date)
                        + (currentDate.equals(investmentDayGroup.date) ? "  今日" : "  "
                        + LoginHelper.getWeekdayName(investmentDayGroup.date)));
            }
        }
    }

    /**
     * Inflated once with the group row layout so it contains the title view updateHeader writes
     * to; match-width layout params are set because it is inflated without a parent.
     */
    @Override
    public final View getHeaderView() {
        if (groupHeaderView == null) {
            final ViewGroup viewGroup = (ViewGroup) View.inflate(InvestmentListViewActivity.this,
                    R.layout.investment_list_group_item, null);
            viewGroup.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            groupHeaderView = viewGroup;
        }
        return groupHeaderView;
    }

    /**
     * Returning false leaves the click to the list itself, so groups still expand and collapse as
     * usual.
     */
    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        return false;
    }

    /**
     * A null response is dropped before the base class sees it. For the list command the footer's
     * loading state is ended first, then errors, empty replies and data are told apart.
     */
    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        if (response == null) {
            return;
        }
        super.handleResult(response);
        switch (response.getRequestMessage().getCmd()) {
            case 2001065:
                // Called before any branch, so every outcome of this command ends the footer's
                // loading state.
                eventListView.onPullUpRefreshComplete();
                if (response.hasError()) { // 请求失败
                    if (response.getErrorCode() == -10) { // 无网络提示
                        loadingView.showRetry();
                    } else if (response.getErrorCode() == 1) { // 请求分页已到底部
                        if (!ReminderSettings.isAllEnabled()) {
                            eventListView.setFooterNoMoreDataText(getString(R.string.personal_investment_no_more_data_remind));
                        }
                        eventListView.setHasMoreData(false);
                    } else {
                        loadingView.handleErrorCode(response.getErrorCode());
                    }
                } else {
                    final InvestmentListResponse data = (InvestmentListResponse) ((ContentRequest) response).getData();
                    if (data == null) {
                        // Only the first load shows the empty message; firstLoad stays true, so a
                        // later retry is still handled as the first page.
                        if (firstLoad) {
                            loadingView.showEmptyMessage(getString(R.string.personal_investment_no_event_remind));
                        }
                    } else {
                        if (data.investmentByDateList == null || data.investmentByDateList.size() <= 0) {
                            if (firstLoad) {
                                loadingView.showEmptyMessage(getString(R.string.personal_investment_no_event_remind));
                            } else {
                                // On later pages an empty list means paging is over; the
                                // explanatory footer text is only set when not every reminder type
                                // is enabled.
                                if (!ReminderSettings.isAllEnabled()) {
                                    eventListView
                                            .setFooterNoMoreDataText(getString(R.string.personal_investment_no_more_data_remind));
                                }
                                eventListView.setHasMoreData(false);
                            }
                        } else { // 有数据返回
                            final List<InvestmentByDate> investmentByDateList = data.investmentByDateList;
                            loadingView.setDisabled(true);
                            if (investmentByDateList != null && investmentByDateList.size() > 0) {
                                // Counts events across all days of this page to decide below
                                // whether another page may exist; for example days with 8, 7 and 4
                                // events give 19.
                                int dataBatchCount = 0;
                                for (int i = 0; i < investmentByDateList.size(); i++) {
                                    for (int j = 0; j < investmentByDateList.get(i).investmentList.size(); j++) {
                                        dataBatchCount++;
                                    }
                                }
                                if (investmentByDateList != null && investmentByDateList.size() > 0) {
                                    if (dayGroups == null) {
                                        this.dayGroups = new ArrayList<InvestmentDayGroup>();
                                    }
                                    final int groupCount = dayGroups.size();
                                    if (groupCount > 0) {
                                        // When the page starts on the day the last group ends on,
                                        // that day was split across pages: its events join the
                                        // existing group and the remaining days are appended from
                                        // index 1, so one date never gets two groups.
                                        final String lastDateString = this.dayGroups.get(groupCount - 1).date;
                                        if (!TextUtils.isEmpty(lastDateString)
                                                && lastDateString.equals(investmentByDateList.get(0).date)) {
                                            // 同一天不同页的数据
                                            final List<InvestmentEvent> mergedDayGroups = new ArrayList<InvestmentEvent>();
                                            // Existing events go first, keeping server order
                                            // across the page boundary.
                                            mergedDayGroups.addAll(this.dayGroups.get(groupCount - 1).investmentEvents);
                                            mergedDayGroups.addAll(investmentByDateList.get(0).investmentList);
                                            this.dayGroups.get(groupCount - 1).investmentEvents = mergedDayGroups;
                                            if (investmentByDateList.size() > 1) {
                                                appendGroups(1, investmentByDateList);
                                            }
                                        } else {
                                            appendGroups(0, investmentByDateList);
                                        }
                                    } else {
                                        appendGroups(0, investmentByDateList);
                                    }
                                    // 根据首条数据与当日对比，决定占位符填补
                                    if (firstLoad) {
                                        // 第一次加载投资日历第一页数据，检查数据是否与当日相等，如果不相等，补实例数据
                                        final String currentDateString = DateUtils.formatWithPattern(
                                                System.currentTimeMillis(), "yyyyMMdd");
                                        // If the first day is not today, a placeholder for today
                                        // goes to index 0 ahead of the real days; a first page
                                        // that starts on today gets no placeholder.
                                        if (!investmentByDateList.get(0).date.equals(currentDateString)) {
                                            final InvestmentDayGroup emptyInvestmentDay = new InvestmentDayGroup();
                                            emptyInvestmentDay.date = currentDateString;
                                            emptyInvestmentDay.isPlaceholder = true;
                                            this.dayGroups.add(0, emptyInvestmentDay);
                                        }
                                        // Cleared only here, after a non-empty page, so the
                                        // placeholder check runs at most once per screen.
                                        firstLoad = false;
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // 展开所有列表项
                                for (int i = 0; i < dayGroups.size(); i++) {
                                    eventListView.getRefreshableView().expandGroup(i);
                                }
                                // A page with fewer than 20 events is taken as the last one; the
                                // 19 from the example above stops paging, while exactly 20 keeps
                                // it open.
                                if (dataBatchCount < 20) { // 已到拉取数据终点
                                    // The explanatory footer text is set only when some reminder
                                    // types are disabled; otherwise the footer keeps its default
                                    // text.
                                    if (!ReminderSettings.isAllEnabled()) {
                                        eventListView
                                                .setFooterNoMoreDataText(getString(R.string.personal_investment_no_more_data_remind));
                                    }
                                    eventListView.setHasMoreData(false);
                                } else {
                                    eventListView.setHasMoreData(true);
                                }
                            } else { // 服务端不再返回日期数据，给出提示
                                if (!ReminderSettings.isAllEnabled()) {
                                    eventListView.setFooterNoMoreDataText(getString(R.string.personal_investment_no_more_data_remind));
                                }
                                eventListView.setHasMoreData(false);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRetry() {
        // Without network the retry view just animates again; otherwise loading restarts with a
        // first-page request at offset 0.
        if (!NetUtil.isNetOk()) { // 无网络提示
            loadingView.showRetryWithAnimation();
        } else {
            loadEvents();
        }
    }

    /**
     * Wires the header buttons to their listener classes, sets the list to bottom loading only
     * with no group indicator, divider or selector highlight, shows the first-run guide when
     * flagged, shares dayGroups with a new adapter and starts the first load.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, onCreate returns before any view is set up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.investment_calendar_list_main);
        backImage = (ImageView) findViewById(R.id.backImage);
        shiftImage = (ImageView) findViewById(R.id.shiftImage);
        settingImage = (ImageView) findViewById(R.id.settingImage);
        backImage.setOnClickListener(new BackClickListener(this));
        shiftImage.setOnClickListener(new CalendarSwitchClickListener(this));
        settingImage.setOnClickListener(new SettingClickListener(this));

        eventListView = (PullToRefreshPinnedExpandableListView) findViewById(R.id.investmentListView);
        // Pull-down refresh is off and scroll loading on, so only ListRefreshListener.onLoadMore
        // is reached.
        eventListView.setPullRefreshEnabled(false);
        eventListView.setScrollLoadEnabled(true);
        // 设置扩展框、分割线、默认选择颜色
        eventListView.getRefreshableView().setGroupIndicator(null);
        eventListView.getRefreshableView().setDividerHeight(0);
        eventListView.getRefreshableView().setSelector(new ColorDrawable(0));
        eventListView.getRefreshableView().setOnHeaderUpdateListener(this);
        eventListView.getRefreshableView().setOnGroupClickListener(this);
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        final ViewStub calendarGuideViewStub = (ViewStub) findViewById(R.id.calendar_stub);
        // The guide stub is inflated only while CommonEnv reports a first visit;
        // GuideDismissListener hides it and clears that flag.
        if (CommonEnv.isFirstCalendar()) {
            calendarGuideViewStub.inflate();
            final View calendarGuideView = findViewById(R.id.calendar_guide_view);
            calendarGuideView.setVisibility(View.VISIBLE);
            calendarGuideView.setOnClickListener(new GuideDismissListener(calendarGuideView));
        }
        // 初始化列表项Adapter
        adapter = new InvestmentListAdapter(this, dayGroups);
        // The adapter is attached before loadEvents so handleResult can notify it when the reply
        // arrives.
        eventListView.getRefreshableView().setAdapter(adapter);
        eventListView.setOnRefreshListener(new ListRefreshListener(this));
        loadEvents();// 拉取事件数据
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call, which records the same page event with true instead of
        // false.
        LogUtil.recordUserTapEvent(this, "InveCale_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "InveCale_Page", true, null);
    }
}
