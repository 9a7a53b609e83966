/*
 * Renders the evening report screen. createContentView inflates the layout, caches its views,
 * attaches one shared NightClickListener and calls bindReport with the report held by the base
 * class. bindReport fills four areas in order: the news brief, the earnings block, the card list
 * given to MyStockCardAdapter, and the link to the previous report. Each area's state depends on
 * the report contents and on whether a Baidu account is logged in. The integer tag placed on the
 * earnings placeholder tells NightClickListener whether a tap means log in or add a holding.
 * reportPageEnd and reportPageStart keep the scroll offset between page switches.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.mystockanalysis.adapter.MyStockCardAdapter;
import com.baidu.fb.portfolio.mystockanalysis.model.MyStockData;
import com.baidu.fb.portfolio.mystockanalysis.task.MyStockAnalysisTask;
import com.baidu.fb.portfolio.mystockanalysis.view.TopListView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.DayReport;
import dalberen.pb.ReportMyStockTopList;
import dalberen.pb.ReportRecommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 晚报界面
 *
 */
public class MyStockNightFragment extends MyStockFragment {

    /**
     * 在scrollview中的滚动条位置
     */
    private int scrollY=0;

    /**
     * 滚动条控件
     */
    private ScrollView scrollView;


    /**
     * 要闻简报布局
     */
    private View newsBriefLayout;

    /**
     * 要闻简报内容view
     */
    private TextView newsBriefContent;

    /**
     * 要闻简报more
     */
    private TextView newsBriefMore;

    /**
     * 要闻简报标题view组
     */
    private View newsBriefTitleLayout;

    /**
     * 盈亏无数据界面view
     */
    private TextView groupEarningNoData;
    /**
     * Container for the three earnings figures. It is shown only for logged-in users with group
     * earnings, and tapping it opens win/loss statistics.
     */
    private View groupEarningData;
    /**
     * Section title, reset to "我的盈亏" on every bind and widened to "我的自选 | 我的盈亏" for logged-out
     * users without ranking data.
     */
    private TextView groupEarningTitle;

    /**
     * 全天收益
     */
    private TextView currentEarning;

    /**
     * 我的市值
     */
    private TextView myCapitalization;

    /**
     * 累计收益
     */
    private TextView totalEarning;

    /**
     * 排行数据源
     */
    private ArrayList<MyStockData> topItems =new ArrayList<MyStockData>();

    /**
     * 排行listview
     */
    private TopListView topListView;

    /**
     * 排行适配器
     */
    private MyStockCardAdapter topListAdapter;

    /**
     * 排行标题下方的线段
     *
     */
    private View topTitleLine;

    /**
     * 排行标题文字
     */
    private TextView topTitle;

    /**
     * 查看上一期报告view
     */
    private TextView lastReportView;




    /**
     * 收益为空的时候处理"空"的字符串
     * @param str 原始字符串
     * @return 最终字符串。 ""或者"--"都返回为0
     */
    private static String valueOrZero(String str){
        // TextUtils.isEmpty also treats null as empty, so null, "" and "--" all become "0"; any
        // other text, e.g. "+12.50", passes through unchanged.
        if(TextUtils.isEmpty(str) || str.equals("--")){
            str = "0";
        }
        return str;
    }

    /**
     * 从网络获取的topList添加到数据里
     * @param lists 网络获取的topList
     */
    private void addTopItems(List<ReportMyStockTopList> lists){
        // Each server ranking entry becomes a type 0 card. Items are appended, so the caller must
        // clear topItems first.
        for(ReportMyStockTopList item:lists){
            MyStockData data = new MyStockData();
            data.setType(0);
            data.setTopType(item.topType);
            data.setDayColor(item.dayColor);
            data.setNightColor(item.nightColor);
            data.setTopTitle1(item.topTitle1);
            data.setTopTitle2(item.topTitle2);
            data.setTopImg(item.topImg);
            data.setMyStockInType(item.reportMyStockInType);
            topItems.add(data);
        }
    }

    /**
     * One listener is shared by every clickable view here; it is built when the fragment object is
     * constructed, so it exists before createContentView attaches it.
     */
    private View.OnClickListener clickListener = new NightClickListener(this);

    /**
     * 获取字符串中最后非数字的字符的数量, 用来处理"%" "元" 等单位字符
     * @param str 原始字符串
     * @return 字符串中最后非数字字符的数量
     */
    private static int countTrailingNonDigits(String str){
        // Scans from the end and stops at the first digit. For example "+12.50元" gives 1 and "-3%"
        // gives 1; a string with no digits is counted in full, and "" gives 0.
        int count = 0;
        char[] cc = str.toCharArray();
        for(int i=cc.length-1; i>=0; i--){
            char c = cc[i];
            if(c>='0' && c<='9'){
                break;
            }else{
                count++;
            }
        }
        return count;
    }

    /**
     * 呈现数据的单元
     * @param report 晚报体对象
     */
    public final void bindReport(DayReport report) {
        // Does nothing for a null report. Whether the news brief is visible depends only on the
        // newsBrief text; the more hint and title tap are enabled only when a newsId exists to
        // open.
        if(report != null){
            if(!TextUtils.isEmpty(report.newsBrief)){
                newsBriefLayout.setVisibility(View.VISIBLE);
                newsBriefContent.setText(report.newsBrief);
                if(!TextUtils.isEmpty(report.newsId)){
                    // The title tap opens news by newsId, so it is wired only when one is present.
                    newsBriefTitleLayout.setOnClickListener(clickListener);
                    newsBriefMore.setVisibility(View.VISIBLE);
                }else{
                    newsBriefMore.setVisibility(View.GONE);
                }
            }else{
                newsBriefLayout.setVisibility(View.GONE);
            }
            // Both earnings views are hidden and the title is reset first, so each branch below
            // only has to show what it needs.
            groupEarningNoData.setVisibility(View.GONE);
            groupEarningData.setVisibility(View.GONE);
            groupEarningTitle.setText("我的盈亏");
            if(!SapiAccountManager.getInstance().isLogin()){

                // 未登录百度帐号：有排行数据时引导登录查看盈亏，否则标题改为"我的自选 | 我的盈亏"并引导登录
                if(hasNightReport() && !LoginHelper.isListEmpty(report.nightReport.reportMyStockTopList)){

                    groupEarningNoData.setText("登录百度帐号，实时查看盈亏");
                    groupEarningNoData.setVisibility(View.VISIBLE);
                    // Tag 1 makes NightClickListener send a tap on this placeholder to the login
                    // flow.
                    groupEarningNoData.setTag(Integer.valueOf(1));
                }else{
                    groupEarningTitle.setText("我的自选 | 我的盈亏");
                    groupEarningNoData.setText("登录百度帐号，查看持仓盈亏和自选股动向");

                    groupEarningNoData.setVisibility(View.VISIBLE);
                    groupEarningNoData.setTag(Integer.valueOf(1));
                }

            }else{
                // When logged in, the figures are shown if group earnings exist; otherwise the
                // placeholder is shown with tag 2, which NightClickListener turns into opening
                // AddTransactionActivity.
                if(hasNightReport()  && report.nightReport.reportGroupEarning != null){

                    groupEarningData.setVisibility(View.VISIBLE);
                    // The text always ends with "元", so it is never empty and charAt(0) below is
                    // safe. Example: "+12.50" gives "+12.50元", length 7, unitLength 1. The color
                    // span then covers indices 0 to 5 ("+12.50") and the 18dp size span covers
                    // only "元".
                    String amountText = valueOrZero(report.nightReport.reportGroupEarning.currentEarning)+ "元";
                    SpannableString ss = new SpannableString(amountText);
                    int unitLength = countTrailingNonDigits(amountText);
                    // The leading character picks the color: '+' uses the positive color, '-' the
                    // negative one, and anything else, including the "0" fallback as "0元", uses
                    // gray.
                    if (amountText.charAt(0) == '+') {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(LoginHelper.getPositiveColor()));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (amountText.charAt(0) == '-') {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(LoginHelper.getNegativeColor()));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.headgraybackground));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(hostActivity, 18.0F)), amountText.length() - unitLength, amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentEarning.setText(ss);

                    // Market value is shown as plain text with no sign coloring.
                    amountText = valueOrZero(report.nightReport.reportGroupEarning.myCapitalization)+"元";
                    myCapitalization.setText(amountText);

                    // Total earnings get the same sign coloring as the day's earnings, but the
                    // unit keeps the normal text size.
                    amountText = valueOrZero(report.nightReport.reportGroupEarning.totalEarning)+"元";
                    ss = new SpannableString(amountText);
                    unitLength = countTrailingNonDigits(amountText);
                    if (amountText.charAt(0) == '+' )
                    {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(LoginHelper.getPositiveColor()));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (amountText.charAt(0) == '-') {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(LoginHelper.getNegativeColor()));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.headgraybackground));
                        ss.setSpan(fcs, 0, amountText.length() - unitLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    totalEarning.setText(ss);
                }else{
                    groupEarningData.setVisibility(View.GONE);
                    groupEarningNoData.setText("添加持仓记录，实时查看盈亏");
                    groupEarningNoData.setVisibility(View.VISIBLE);
                    groupEarningNoData.setTag(Integer.valueOf(2));
                }
            }

            // The card list is rebuilt from empty on every bind. Ranking cards or the add-stock
            // card come first, then the recommendation card.
            topItems.clear();
            if(hasNightReport() && !LoginHelper.isListEmpty(this.report.nightReport.reportMyStockTopList)){

                addTopItems(this.report.nightReport.reportMyStockTopList);
            }else{

                // Without ranking data, a logged-in user gets one type 2 card; its added flag is
                // false when groupId passes isShOrSzStock and true otherwise. A logged-out user
                // gets no card, and the ranking title and line are hidden.
                if(SapiAccountManager.getInstance().isLogin()){
                    topTitleLine.setVisibility(View.VISIBLE);
                    topTitle.setVisibility(View.VISIBLE);


                    // 添加自选股项
                    MyStockData data = new MyStockData();
                    data.setType(2);
                    if(MyStockAnalysisTask.isShOrSzStock(MyStockActivity.groupId)) {
                        data.setAdded(false);
                    } else {
                        data.setAdded(true);
                    }
                    topItems.add(data);
                }else if(!SapiAccountManager.getInstance().isLogin()){

                    topTitleLine.setVisibility(View.GONE);
                    topTitle.setVisibility(View.GONE);
                }
            }

            if(hasNightReport()){
                ReportRecommend reportRecommend = this.report.nightReport.reportRecommend;

                // A type 1 recommendation card is appended only when the report has a
                // recommendation with at least one stock.
                if(reportRecommend != null &&  !LoginHelper.isListEmpty(reportRecommend.reportRecommendStock)){
                    // 推荐卡片项
                    MyStockData data = new MyStockData();
                    data.setType(1);
                    data.setImg(reportRecommend.img);
                    data.setTitle(reportRecommend.title);
                    data.setRecommendStock(reportRecommend.reportRecommendStock);
                    topItems.add(data);
                }
            }

            // The adapter is given the same topItems list object that the next bind clears and
            // refills, together with the current static groupId.
            topListAdapter.setItems(topItems, MyStockActivity.groupId);

            // The previous-report link is shown only when lastReportDate is set and lastReportType
            // is 1 (text "查看早报") or 2 (text "查看晚报"); any other type leaves the view unchanged. The
            // tag mirrors the type, while the click handler reads lastReportType from the report
            // itself.
            if(!TextUtils.isEmpty(report.lastReportDate)){
                if (report.lastReportType == 1) {
                    lastReportView.setVisibility(View.VISIBLE);
                    lastReportView.setText("查看早报");
                    lastReportView.setTag(Integer.valueOf(1));
                } else if(report.lastReportType == 2){
                    lastReportView.setVisibility(View.VISIBLE);
                    lastReportView.setText("查看晚报");
                    lastReportView.setTag(Integer.valueOf(2));
                }
            }

        }
    }

    /**
     * 打开界面的时候恢复之前的滚动位置
     */
    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // scrollY stays 0 until reportPageEnd has stored an offset, so the first display starts at
        // the top.
        scrollView.smoothScrollTo(0, scrollY);
        LogUtil.recordUserTapEvent(getActivity(), "Everning_Paper_Page", true,null);
    }

    /**
     * 关闭界面的时候记录住滚动的位置
     */
    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        // Read before the page goes away, so the next reportPageStart can scroll back to the same
        // spot.
        scrollY = scrollView.getScrollY();
        LogUtil.recordUserTapEvent(getActivity(), "Everning_Paper_Page", false,null);
    }

    /**
     * 创建界面控件，要等layout被创建完成之后
     * @return 创建好的view
     */
    @Override
    protected final View createContentView() {
        // Every view must be looked up before bindReport runs, because it writes into all of them;
        // the fragment's report must already be set for any content to appear.
        View rootView = View.inflate(hostActivity, R.layout.fragment_mystock_night,null);



        scrollView = (ScrollView)rootView.findViewById(R.id.night_scrollview);
        // Starts the new scroll view at the top; the saved offset is applied later in
        // reportPageStart.
        scrollView.smoothScrollTo(0, 0);

        newsBriefLayout = rootView.findViewById(R.id.night_news_brief_layout);
        newsBriefContent = (TextView)rootView.findViewById(R.id.night_news_brief_content);
        newsBriefMore =  (TextView)rootView.findViewById(R.id.night_news_brief_more);
        newsBriefTitleLayout=rootView.findViewById(R.id.night_news_brief_title_layout);

        groupEarningNoData = (TextView)rootView.findViewById(R.id.night_group_earning_nodata);
        // The earnings placeholder and the figures container share clickListener; what a
        // placeholder tap does depends on the tag set in bindReport.
        groupEarningNoData.setOnClickListener(clickListener);
        groupEarningData = rootView.findViewById(R.id.night_group_earning_data);
        groupEarningData.setOnClickListener(clickListener);
        groupEarningTitle = (TextView)rootView.findViewById(R.id.night_group_earning_title);
        currentEarning = (TextView)rootView.findViewById(R.id.current_earning);
        myCapitalization= (TextView)rootView.findViewById(R.id.my_capitalization);
        totalEarning = (TextView)rootView.findViewById(R.id.total_earning);



        topListView = (TopListView)rootView.findViewById(R.id.night_top_listview);
        // The adapter is created with the groupId current at this moment; bindReport passes the
        // then-current groupId again with each item list.
        topListAdapter=new MyStockCardAdapter(hostActivity, MyStockActivity.groupId);
        topListView.setAdapter(topListAdapter);
        topTitleLine = rootView.findViewById(R.id.night_top_title_line);
        topTitle = (TextView)rootView.findViewById(R.id.night_top_title);


        lastReportView = (TextView)rootView.findViewById(R.id.night_last_report);
        lastReportView.setOnClickListener(clickListener);

        // Binds immediately, so a report already held by the base class is shown as soon as the
        // view exists.
        bindReport(this.report);
        return rootView;
    }


}
