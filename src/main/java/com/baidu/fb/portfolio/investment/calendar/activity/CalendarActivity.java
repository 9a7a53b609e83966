/*
 * Runs the investment calendar screen: a scrollable three-page month grid, a floating one-week
 * strip with its own weekday header, and a list of events for the selected day. onCreate wires the
 * views to five helper listeners, which read and write this activity's package-private selection
 * fields (selectedWeek, selectedWeekday, selectedDay, selectedDays, selectedPosition). onResume
 * sends an overview request whose response (cmd 2001066) fills eventTypesByDate, and
 * refreshEventMarks copies that cache into every day cell. Day taps call requestEventDetail, whose
 * response (cmd 2001067) goes to showEventList, which hands sizing and the hint text to
 * EventLayoutListener. When ReminderSettings.getEnabledTypes() is empty, no request is sent and
 * the no-subscription hint (status 3) is shown.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.investment.calendar.adapter.CalendarDayListAdapter;
import com.baidu.fb.portfolio.investment.calendar.adapter.EventListAdapter;
import com.baidu.fb.portfolio.investment.calendar.adapter.WeekNameAdapter;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.investment.calendar.reminder.CalendarConstants;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarLayout;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarScrollView;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarView;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarViewPager;
import com.baidu.fb.portfolio.investment.calendar.view.EventView;
import com.baidu.fb.portfolio.investment.calendar.view.WeekView;
import com.baidu.fb.portfolio.request.InvestmentDetailRequest;
import com.baidu.fb.portfolio.request.InvestmentOverviewRequest;

import dalberen.pb.InvestmentCalendarResponse;
import dalberen.pb.InvestmentEvent;
import dalberen.pb.InvestmentEventDetailResponse;
import dalberen.pb.InvestmentTypeListByDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CalendarActivity extends BaseActivity {
    // 退出
    private ImageView backButton;
    // 列表和日历切换
    private ImageView shiftButton;
    // 投资日历设置
    private ImageView settingButton;

    // 标题
    TextView dateTitle;
    // 左按钮
    ImageView leftArrow;
    // 右按钮
    ImageView rightArrow;

    // 滚动布局
    CalendarScrollView scrollView;
    // 日历页
    CalendarLayout calendarLayout;

    // 浮层星期
    WeekView floatWeekView;
    // 浮层日历
    CalendarView floatCalendarView;
    // 浮层日历适配器
    CalendarDayListAdapter floatCalendarAdapter;
    // 浮层线
    View floatLine;

    // 下层事件
    EventView eventView;
    // 当日没有返回事件的时候，文本提示 - 1.无对应提醒 2.去管理页面
    TextView eventText;
    // 下层事件适配器
    private EventListAdapter eventAdapter;

    // 选中的星期Page Index
    int selectedWeek;
    // 选中的星期 Index
    int selectedWeekday;
    // 选中项
    CalendarDay selectedDay;
    // 选中星期Page List
    ArrayList<CalendarDay> selectedDays;
    // 浮层日历中的选中位置
    int selectedPosition = -1;
    // Activity变量引用
    Activity hostActivity;
    // 事件的缓存 里面包含了用户的订阅数据
    private HashMap<String, List<Integer>> eventTypesByDate = new HashMap<>();
    // 标记是否发生一次正式滚动
    boolean scrollStarted = false;
    /**
     * Each listener keeps a reference to this activity and only reads its views when an event
     * fires, so building them at field init, before onCreate has found the views, is fine.
     */
    private CalendarLayout.OnCalendarPageChangeListener pageChangeListener = new PageChangeListener(this);

    private AdapterView.OnItemClickListener floatItemClickListener = new FloatItemClickListener(this);

    private CalendarLayout.OnCalendarItemClickListener calendarItemClickListener =
            new CalendarItemClickListener(this);
    private CalendarScrollView.OnScrollListener scrollListener = new ScrollListener(this);

    private View.OnClickListener clickListener = new ToolbarClickListener(this);

    /**
     * For each of the three pages held by calendarLayout, skips a page whose view has no adapter
     * or whose page or days are missing. It rewrites every day's eventTypes from the cache, pushes
     * the page back into its adapter, and for the page currently shown rebuilds the floating strip
     * from the selected row.
     */
    private void refreshEventMarks() {
        // 遍历三页，完全更新一遍事件标记，并选中周
        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = calendarLayout.getCalendarViews()[i];
            if (calendarView.getCalAdapter() == null) continue;
            CalendarPage page = calendarLayout.getCalendarPages()[i];
            if (page == null) continue;
            ArrayList<CalendarDay> days = page.days;
            if (days == null || days.size() <= 0) continue;
            int selectedIndex = page.selectedIndex;

            for (CalendarDay day : days) {
                // eventTypes is cleared before each lookup, so a date missing from the latest
                // overview loses its old marks. When no types are enabled, every mark is cleared,
                // which onResume relies on.
                if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
                    day.eventTypes = null;
                    if (eventTypesByDate.containsKey(day.dateKey)) {
                        day.eventTypes = eventTypesByDate.get(day.dateKey);
                    }
                } else {
                    day.eventTypes = null;
                }
            }
            calendarView.getCalAdapter().setData(page, selectedIndex);
            // 刷新对应的mark
            if (i == calendarLayout.getPage() && days != null && days.size() > 0) {
                // Row selectedWeek covers cells selectedWeek*7 up to but not including
                // (selectedWeek+1)*7; for example selectedWeek 2 copies indices 14 to 20. days
                // must hold at least that many cells, or subList throws.
                List<CalendarDay> list =
                        days.subList(selectedWeek * 7, (1 + selectedWeek) * 7);
                selectedDays = new ArrayList<>(list);
                floatCalendarAdapter.setData(selectedDays, selectedPosition);
            }

        }
    }

    /**
     * 展示新数据
     */
    private void showEventList(int status, List<InvestmentEvent> events) {
        //更新adapter
        eventAdapter.setEvents(events);
        // A new one-shot listener is added on each call and removes itself after its first
        // callback, so each call resizes the list exactly once.
        eventView.getViewTreeObserver().addOnGlobalLayoutListener(
                new EventLayoutListener(this, status, events));// 用于观察EventView的高度，调整自身高度
    }

    /**
     * 启动日历页
     * 
     * @param context
     */
    public static void start(Context context) {
        // After launching the screen, ReminderSettings.setDisInvestList(false) is called.
        Intent intent = new Intent(context, CalendarActivity.class);
        context.startActivity(intent);
        ReminderSettings.setDisInvestList(false);
    }

    /**
     * Walks down through the first child at each level until it reaches a CalendarViewPager and
     * returns that pager's page. The walk stops with null at a non-ViewGroup leaf or at an empty
     * group, because getChildAt(0) then returns null, which is not an instance of any type.
     */
    static CalendarPage findCalendarPage(View view) {
        View v = view;
        CalendarViewPager calendarPager = null;
        while (true) {
            if (v instanceof CalendarViewPager) {
                calendarPager = (CalendarViewPager) v;
                break;
            } else if (v instanceof ViewGroup) {
                v = ((ViewGroup) v).getChildAt(0);
            } else {
                break;
            }
        }

        CalendarPage result = null;
        if (null != calendarPager && calendarPager.getCalendarPage() != null) {
            result = calendarPager.getCalendarPage();
        }
        if (result != null) {
            return result;
        }
        return null;
    }

    /**
     * The dateKey is attached to the request as its object, so handleResult can drop a response
     * that arrives after the user has moved to another day. Without enabled types, no request is
     * sent and status 3 is shown straight away.
     */
    void requestEventDetail(String dateKey) {
        if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
            InvestmentDetailRequest request = new InvestmentDetailRequest();
            request.setQueryParams(LoginHelper.getUnid(), ReminderSettings.getEnabledTypes(), dateKey);
            request.setObj(dateKey);
            addTask(request);
        } else {
            showEventList(3, null);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        if (msg == null) {
            return;
        }
        super.handleResult(msg);

        // 下层事件
        if (msg.getRequest().getCmd() == 2001067) {
            if (msg.hasError()) {
                // An error with code 1010 is skipped, leaving the current list and hint as they
                // are. Any other error shows the retry hint (status 2), or status 3 if
                // subscriptions were turned off meanwhile.
                if (msg.getError() != 1010) {
                    if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
                        showEventList(2, null);
                    } else {
                        // 显示无提醒并隐藏
                        showEventList(3, null);
                    }
                }
            } else {
                ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
                InvestmentEventDetailResponse response =
                        (InvestmentEventDetailResponse) contentRequest.getData();// 获取到Proto实体
                // 仅处理当前选中日期的数据
                if (selectedDay != null && TextUtils.equals(selectedDay.dateKey,
                        contentRequest.getRequest().getObj().toString())) {
                    // 无订阅时显示“无提醒”
                    if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
                        showEventList(1, response.investmentEventList);
                    } else {
                        // 显示无提醒并隐藏
                        showEventList(3, null);
                    }
                }
            }
        } else if (msg.getRequest().getCmd() == 2001066) {
            if (!msg.hasError()) {
                ContentRequest<?> contentRequest = (ContentRequest<?>) msg;
                InvestmentCalendarResponse response =
                        (InvestmentCalendarResponse) contentRequest.getData();// 获取到Proto实体

                if (response != null) {
                    List<InvestmentTypeListByDate> investmentTypeListByDate =
                            response.investmentTypeListByDate;

                    if (investmentTypeListByDate != null) {
                        // 记录订阅数据
                        eventTypesByDate.clear();

                        for (InvestmentTypeListByDate investment : investmentTypeListByDate) {

                            List<Integer> listInEntity = investment.investmentTypeList;
                            // A date with a null or empty type list gets no entry, so its cell
                            // shows no mark.
                            if (!LoginHelper.isListEmpty(listInEntity)) {
                                // The TreeSet both deduplicates and sorts the collapsed
                                // categories. For example, types [3, 7, 1, 2] map to 2, 3, 1, 2,
                                // giving [1, 2, 3]; types [2, 3] give just [2].
                                Set<Integer> listInCache = new TreeSet<>();

                                // 事件类型归并为1、2、3三类标记
                                for (Integer type : listInEntity) {
                                    switch (type) {
                                        case 1:
                                            listInCache.add(1);
                                            break;
                                        case 2:
                                        case 3:
                                            listInCache.add(2);
                                            break;
                                        default:
                                            listInCache.add(3);
                                            break;
                                    }
                                }
                                eventTypesByDate.put(investment.date,
                                        new ArrayList<>(listInCache));
                            }
                        }
                        // The marks are pushed to the pages only after the cache is fully rebuilt.
                        refreshEventMarks();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果finishMe则关闭
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        hostActivity = this;
        setContentView(R.layout.activity_calendar);

        // 退出button
        backButton = (ImageView) findViewById(R.id.backImage);
        backButton.setOnClickListener(clickListener);

        // 列表&日历切换
        shiftButton = (ImageView) findViewById(R.id.shiftImage);
        shiftButton.setImageResource(R.drawable.inv_cal_list);
        shiftButton.setOnClickListener(clickListener);

        // 设置button
        settingButton = (ImageView) findViewById(R.id.settingImage);
        settingButton.setOnClickListener(clickListener);

        // 初始化日期控件 格式：xxxx年xx月
        dateTitle = (TextView) findViewById(R.id.calendar_date);
        // Sets the title to the current month using the default locale. PageChangeListener
        // replaces it with the page's own title after each page change.
        dateTitle.setText(new SimpleDateFormat("yyyy年MM月").format(
                new Date()));

        // 左按钮
        leftArrow = (ImageView) findViewById(R.id.calendar_left_icon);
        // 左按钮
        leftArrow.setOnClickListener(clickListener);
        // 右按钮
        rightArrow = (ImageView) findViewById(R.id.calendar_right_icon);
        // 右按钮
        rightArrow.setOnClickListener(clickListener);

        // 按照屏幕宽度，动态调整箭头的边距
        int margin =
                DisplayUtils.getScreenWidth(this) / 7 / 2
                        - DisplayUtils.dpToPx(this, 20.0F);
        RelativeLayout.LayoutParams params1 =
                (RelativeLayout.LayoutParams) leftArrow.getLayoutParams();
        params1.leftMargin = margin;
        leftArrow.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 =
                (RelativeLayout.LayoutParams) rightArrow.getLayoutParams();
        params2.rightMargin = margin;
        rightArrow.setLayoutParams(params2);

        // 初始化固定的星期几
        WeekView calendarWeekView = (WeekView) findViewById(R.id.calendar_week);
        calendarWeekView.setAdapter(new WeekNameAdapter(this, CalendarConstants.WEEK_NAME));
        // 初始化浮层的星期几
        floatWeekView = (WeekView) findViewById(R.id.calendar_week_float);
        floatWeekView.setAdapter(new WeekNameAdapter(this, CalendarConstants.WEEK_NAME));

        // 滚动布局
        scrollView = (CalendarScrollView) findViewById(R.id.calendar_scrollview);
        scrollView.setOnScrollListener(scrollListener);
        // Scrolling to the top here can produce the first scroll callback, which ScrollListener
        // only uses to set scrollStarted.
        scrollView.smoothScrollTo(0, 0);

        // 日历页面
        calendarLayout = (CalendarLayout) findViewById(R.id.calendar_layout);
        calendarLayout.setOnCalendarItemClickListener(calendarItemClickListener);
        calendarLayout.setOnCalendarPageChangeListener(pageChangeListener);

        // 漂浮的日历
        floatCalendarView = (CalendarView) findViewById(R.id.calendar_view_float);

        floatCalendarAdapter = new CalendarDayListAdapter(this);
        floatCalendarView.setAdapter(floatCalendarAdapter);
        floatCalendarView.setOnItemClickListener(floatItemClickListener);

        // 浮层线
        floatLine = findViewById(R.id.calendar_view_line_float);

        // 底层事件
        eventView = (EventView) findViewById(R.id.event_view);
        eventText = (TextView) findViewById(R.id.event_text);
        eventText.setOnClickListener(clickListener);
        eventAdapter = new EventListAdapter(this);
        eventView.setAdapter(eventAdapter);
        // Status 0 hides the hint until a detail response arrives; status 3 shows the
        // no-subscription hint straight away.
        if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
            showEventList(0, null);
        } else {
            showEventList(3, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果没有订阅某天信息，则不用请求标记要信息
        if (!TextUtils.isEmpty(ReminderSettings.getEnabledTypes())) {
            InvestmentOverviewRequest request = new InvestmentOverviewRequest();
            String unidStr = LoginHelper.getUnid();
            String eventTypes = ReminderSettings.getEnabledTypes();
            String today = new SimpleDateFormat("yyyyMMdd")
                    .format(new Date());
            request.addParam("unid", unidStr);
            request.addParam("event_type", eventTypes);
            request.addParam("date", today);
            addTask(request);

            // selectedDay is null until a day has been tapped, so on the first resume only the
            // overview is requested.
            if (selectedDay != null) {
                requestEventDetail(selectedDay.dateKey);
            }
        } else {
            // 将订阅缓存数据置空
            refreshEventMarks();
            // 显示无提醒并隐藏
            showEventList(3, null);
        }
    }


}
