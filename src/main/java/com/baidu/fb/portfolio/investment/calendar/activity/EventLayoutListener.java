/*
 * Runs once after the event list lays out its new rows. It stretches the list to at least the free
 * space below the calendar, centres the hint text in the area under the grid, and sets the hint's
 * text, tag, clickability and visibility from the status passed by showEventList.
 */
package com.baidu.fb.portfolio.investment.calendar.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;

import java.util.List;

/**
 * 事件列表布局的监听类
 */
final class EventLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private CalendarActivity activity;

    // 状态：0-默认，1-请求成功，2-请求失败，3-无订阅
    private int status;

    // 请求到的数据内容
    private List events;

    EventLayoutListener(CalendarActivity activity, int status, List events) {
        this.activity = activity;
        this.status = status;
        this.events = events;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that later layout passes, including the one its own height change
        // triggers, don't run it again with stale data.
        activity.eventView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int screenHeight = activity.hostActivity.getResources().getDisplayMetrics().heightPixels;
        // 当前事件列表框内容的实际总高度
        int eventViewFactHeight =
                LoginHelper.getListViewHeight(activity.eventView);

        int shiftHeight = LoginHelper.calendarRowHeight;

        int opacityHeight = LoginHelper.calendarHeight;

        int textMarginTop = DisplayUtils.dpToPx(activity.hostActivity, 30.0F);

        // 星期栏高度
        int weekHeight = DisplayUtils.dpToPx(activity.hostActivity, 40.0F);

        // 标题高度固定为48dp
        int titleHeight = DisplayUtils.dpToPx(activity.hostActivity, 48.0F);

        // 获取顶部状态栏高度
        Rect visibleFrame = new Rect();
        activity.hostActivity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(visibleFrame);
        int topBarHeight = visibleFrame.top;

        int eventViewMiddleHeight = DisplayUtils.dpToPx(activity.hostActivity, 15.0F);

        // 提示文字的高度
        int markSize = DisplayUtils.dpToPx(activity.hostActivity, 30.0F);
        
        // The space left on screen after the status bar, the 48dp title, the 30dp and 15dp gaps,
        // one calendar row and 1dp. A shorter list is stretched to this height; a taller one keeps
        // its measured height.
        int eventViewMaxHeight = screenHeight - topBarHeight - titleHeight - textMarginTop
                - eventViewMiddleHeight - shiftHeight -
                DisplayUtils.dpToPx(
                activity.hostActivity, 1.0F);
        if (eventViewFactHeight < eventViewMaxHeight) {
            LoginHelper.setListViewHeight(activity.eventView, eventViewMaxHeight);
        } else {
            LoginHelper.setListViewHeight(activity.eventView, eventViewFactHeight);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                activity.eventText.getLayoutParams();
        // The area under the full calendar and its 40dp weekday bar, in which the hint is centred.
        int tempHeight = screenHeight - topBarHeight - titleHeight - textMarginTop
                - opacityHeight - weekHeight;
        // 计算出tempHeight高度的中心线-markSize的一半高度
        params.topMargin = tempHeight / 2 - markSize / 2;

        // The Integer tag set in each case is what ToolbarClickListener parses on a hint tap: tag
        // 2 retries the request, tag 3 opens the management screen, and tags 0 and 1 do nothing.
        switch (status) {
            case 0:
                activity.eventText.setTag(Integer.valueOf(0));
                activity.eventText.setVisibility(View.GONE);
                break;

            case 1:
                // A successful but empty result shows a message for today or for another day, and
                // is not clickable; a non-empty result hides the hint.
                if (LoginHelper.isListEmpty(events)) {
                    if (activity.selectedDay != null && activity.selectedDay.today) {
                        activity.eventText.setText(activity
                                .getString(R.string.personal_investment_today_no_event));
                    } else {
                        activity.eventText.setText(activity
                                .getString(R.string.personal_investment_day_no_event));
                    }

                    activity.eventText.setLayoutParams(params);
                    activity.eventText.setTag(Integer.valueOf(1));

                    activity.eventText.setClickable(false);

                    activity.eventText.setVisibility(View.VISIBLE);
                } else {
                    activity.eventText.setVisibility(View.GONE);
                }
                break;

            // A failed load shows a clickable retry message.
            case 2:
                activity.eventText.setLayoutParams(params);
                activity.eventText.setText(activity
                        .getString(R.string.msg_retry));
                activity.eventText.setTag(Integer.valueOf(2));
                activity.eventText.setClickable(true);
                activity.eventText.setVisibility(View.VISIBLE);
                break;

            case 3:
                activity.eventText.setLayoutParams(params);
                activity.eventText.setTag(Integer.valueOf(3));
                activity.eventText.setText(activity
                        .getString(R.string.personal_investment_no_sub_remind));
                activity.eventText.setClickable(true);
                activity.eventText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
