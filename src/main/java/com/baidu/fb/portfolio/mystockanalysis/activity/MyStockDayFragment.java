/*
 * Fills the morning report page from a DayReport: a news brief, a reminder area with one of four
 * states, a hot-concept list and a link to the previous report. createContentView finds and wires
 * all views, then binds the report set earlier through setReport, and the host activity calls
 * bindReport again when a new report of the same type arrives. Concepts are turned into
 * ConceptData2 with at most ten stocks each, each stock flagged by whether the current group holds
 * it, and then sorted. The scroll position is saved when the page ends and restored when it
 * starts.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.mystockanalysis.adapter.HotConceptAdapter;
import com.baidu.fb.portfolio.mystockanalysis.adapter.ReminderAdapter;
import com.baidu.fb.portfolio.mystockanalysis.model.ConceptData2;
import com.baidu.fb.portfolio.mystockanalysis.model.ConceptHeldCountComparator;
import com.baidu.fb.portfolio.mystockanalysis.model.StockData;
import com.baidu.fb.portfolio.mystockanalysis.model.StockPortfolioOrderComparator;
import com.baidu.fb.portfolio.mystockanalysis.task.MyStockAnalysisTask;
import com.baidu.fb.portfolio.mystockanalysis.view.MyHotListView;
import com.baidu.fb.portfolio.mystockanalysis.view.MyReminderListView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.DayReport;
import dalberen.pb.ReportConceptBrief;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStockDayFragment extends MyStockFragment {

    /**
     * One listener, built with this fragment, serves every clickable view on the page.
     */
    private View.OnClickListener clickListener = new DayClickListener(this);

    private TextView lastReportView;

    private ScrollView scrollView;

    //保存scrollview的上次滑动位置
    private int savedScrollY = 0;

    private View newsBriefLayout;
    private TextView newsBriefContent;
    private TextView newsBriefMoreView;
    private View newsBriefTitleLayout;

    private TextView reminderNoLoginView;
    private TextView reminderNoDataView;
    private View reminderNoStockLayout;
    private View reminderListLayout;
    private MyReminderListView reminderListView;
    private ReminderAdapter reminderAdapter;
    private TextView reminderMoreView;
    private ImageView addView;

    private View hotConceptLayout;
    private MyHotListView hotConceptListView;
    private HotConceptAdapter hotConceptAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new DayItemClickListener(this);

    /**
     * Relies on the view fields assigned in createContentView; a null report changes nothing.
     */
    public final void bindReport(final DayReport dayReport) {
        if (dayReport == null) {
            return;
        }
        //接下来是新闻快讯
        if (!TextUtils.isEmpty(dayReport.newsBrief)) {
            newsBriefLayout.setVisibility(View.VISIBLE);
            newsBriefContent.setText(dayReport.newsBrief);
            // The title becomes clickable and the more marker shows only when the brief has a news
            // id.
            if (!TextUtils.isEmpty(dayReport.newsId)) {
                newsBriefTitleLayout.setOnClickListener(clickListener);
                newsBriefMoreView.setVisibility(View.VISIBLE);
            } else {
                newsBriefMoreView.setVisibility(View.GONE);
            }
        } else {
            newsBriefLayout.setVisibility(View.GONE);
        }

        // All four reminder states are hidden first so that exactly one is shown below, even when
        // a page is rebound.
        reminderNoLoginView.setVisibility(View.GONE);
        reminderNoDataView.setVisibility(View.GONE);
        reminderNoStockLayout.setVisibility(View.GONE);
        reminderListLayout.setVisibility(View.GONE);
        // hasMorningReport reads the report field, not the dayReport argument; they match because
        // setReport runs before bindReport in the activity and createContentView passes the field
        // itself. In the empty case a logged-out user sees the login prompt; a logged-in user sees
        // the no-data text if the shared groupId is non-empty and passes isShOrSzStock, or the
        // no-stock layout otherwise.
        if (!hasMorningReport() || LoginHelper.isListEmpty(dayReport.morningReport.eventList)) {
            final boolean isLogin = SapiAccountManager.getInstance().isLogin();
            if (isLogin) {
                if (!TextUtils.isEmpty(MyStockActivity.groupId) && MyStockAnalysisTask.isShOrSzStock(MyStockActivity.groupId)) {
                    reminderNoDataView.setVisibility(View.VISIBLE);
                } else {
                    reminderNoStockLayout.setVisibility(View.VISIBLE);
                }
            } else {
                reminderNoLoginView.setVisibility(View.VISIBLE);
            }
        } else {
            reminderListLayout.setVisibility(View.VISIBLE);
            reminderAdapter.setEvents(dayReport.morningReport.eventList);
            // A haveNext of 1 shows the more link; any other value hides it.
            if (dayReport.morningReport.haveNext == 1) {
                reminderMoreView.setVisibility(View.VISIBLE);
            } else {
                reminderMoreView.setVisibility(View.GONE);
            }
        }

        if (!hasMorningReport() || LoginHelper.isListEmpty(dayReport.morningReport.conceptList)) {
            hotConceptLayout.setVisibility(View.GONE);
        } else {
            hotConceptLayout.setVisibility(View.VISIBLE);
            List<ReportConceptBrief> conceptList = dayReport.morningReport.conceptList;
            String groupId = MyStockActivity.groupId;
            List<ConceptData2> concepts;
            if (!LoginHelper.isListEmpty(conceptList)) {
                concepts = new ArrayList<>(conceptList.size());
                for (ReportConceptBrief brief : conceptList) {
                    ConceptData2 concept = new ConceptData2();
                    concept.setConceptBrief(brief.conceptBrief);
                    concept.setConceptId(brief.conceptId);
                    concept.setConceptName(brief.conceptName);
                    concept.setFollowColor(brief.followColor.intValue());
                    concept.setFollowIndex(brief.followIndex.floatValue());
                    concept.setFollowPercent(brief.followPercent);
                    if (!LoginHelper.isListEmpty(brief.stockinfos)) {
                        // The counter is raised before the check, so the eleventh entry breaks out
                        // and at most ten are kept: fifteen stocks give ten.
                        List<StockData> stocks = new ArrayList<>(brief.stockinfos.size());
                        int count = 0;
                        for (StockBasic basic : brief.stockinfos) {
                            // 每个概念最多取10只股票
                            if (++count > 10) {
                                break;
                            }
                            StockData stock = new StockData();
                            stock.setAsset(basic.asset);
                            stock.setExchange(basic.exchange);
                            stock.setStockCode(basic.stockCode);
                            stock.setStockName(basic.stockName);
                            stock.setStockStatus(basic.stockStatus);
                            // The lookup key is the exchange joined directly to the stock code,
                            // checked against the group shown by the activity.
                            if (PortfolioStore.getInstance().containsStock(basic.exchange + basic.stockCode, groupId)) {
                                stock.setAdd(true);
                            } else {
                                stock.setAdd(false);
                            }
                            stocks.add(stock);
                        }
                        concept.setStockInfos(stocks);
                    }
                    concepts.add(concept);
                }
            } else {
                concepts = null;
            }
            if (!LoginHelper.isListEmpty(concepts)) {
                // The concept list is sorted with a comparator built from the group id, and then
                // each concept's stock list with another; both sorts work in place on the lists
                // just built.
                Collections.sort(concepts, new ConceptHeldCountComparator(MyStockActivity.groupId));
                for (ConceptData2 concept : concepts) {
                    if (!LoginHelper.isListEmpty(concept.getStockInfos())) {
                        Collections.sort(concept.getStockInfos(), new StockPortfolioOrderComparator(MyStockActivity.groupId));
                    }
                }
            } else {
                concepts = null;
            }
            // An empty result is passed to the adapter as null.
            hotConceptAdapter.setConcepts(concepts);
        }

        // This method only ever makes the link visible; with an empty date or a type other than 1
        // or 2 the link keeps its previous state. The tag stores the type, 1 or 2.
        if (!TextUtils.isEmpty(dayReport.lastReportDate)) {
            if (dayReport.lastReportType == 1) {
                lastReportView.setVisibility(View.VISIBLE);
                lastReportView.setText("查看早报");
                lastReportView.setTag(1);
            } else if (dayReport.lastReportType == 2) {
                lastReportView.setVisibility(View.VISIBLE);
                lastReportView.setText("查看晚报");
                lastReportView.setTag(2);
            }
        }
    }

    @Override
    public final View createContentView() {
        // Inflated against hostActivity, which onAttach sets.
        View root = View.inflate(hostActivity, R.layout.fragment_mystock_day, null);
        scrollView = (ScrollView) root.findViewById(R.id.day_scrollview);
        // Starts at the top; reportPageStart later scrolls to the saved position.
        scrollView.smoothScrollTo(0, 0);

        newsBriefLayout = root.findViewById(R.id.day_news_brief_layout);
        newsBriefContent = (TextView) root.findViewById(R.id.day_news_brief_content);
        newsBriefMoreView = (TextView) root.findViewById(R.id.day_news_brief_more);
        newsBriefTitleLayout = root.findViewById(R.id.day_news_brief_title_layout);

        reminderNoLoginView = (TextView) root.findViewById(R.id.day_my_reminder_nologin);
        reminderNoLoginView.setOnClickListener(clickListener);
        reminderNoDataView = (TextView) root.findViewById(R.id.day_my_reminder_nodata);
        reminderNoStockLayout = root.findViewById(R.id.day_my_reminder_nostock_layout);
        reminderListLayout = root.findViewById(R.id.day_my_reminder_listview_layout);
        reminderListView = (MyReminderListView) root.findViewById(R.id.day_my_reminder_listview);
        reminderAdapter = new ReminderAdapter(hostActivity);
        reminderListView.setAdapter(reminderAdapter);
        reminderMoreView = (TextView) root.findViewById(R.id.day_my_reminder_listview_more);
        reminderMoreView.setOnClickListener(clickListener);
        addView = (ImageView) root.findViewById(R.id.add_view);
        addView.setOnClickListener(clickListener);

        hotConceptLayout = root.findViewById(R.id.day_hot_concept_layout);
        hotConceptListView = (MyHotListView) root.findViewById(R.id.day_hot_concept_listview);
        hotConceptAdapter = new HotConceptAdapter(hostActivity);
        hotConceptListView.setAdapter(hotConceptAdapter);
        hotConceptListView.setOnItemClickListener(itemClickListener);

        lastReportView = (TextView) root.findViewById(R.id.day_last_report);
        lastReportView.setOnClickListener(clickListener);

        // Binds the report set before the views existed; if none was set, bindReport returns and
        // the layout defaults stay.
        bindReport(report);
        return root;
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // Restores the position saved by reportPageEnd; before any save it is 0.
        scrollView.smoothScrollTo(0, savedScrollY);
        LogUtil.recordUserTapEvent(getActivity(), "Morning_Paper_Page", true, null);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        // Saved here so that the next reportPageStart can scroll back to it.
        savedScrollY = scrollView.getScrollY();
        LogUtil.recordUserTapEvent(getActivity(), "Morning_Paper_Page", false, null);
    }
}
