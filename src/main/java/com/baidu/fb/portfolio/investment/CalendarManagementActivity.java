/*
 * Lets the user switch seven investment-calendar reminder categories on and off. onCreate inflates
 * the layout, binds one icon and one clickable row per category and paints each icon from its
 * ReminderSettings flag; onClick then flips the flag of the tapped row and swaps the icon to
 * match, keeping stored flags and icons in step. Every icon picks its light or dark drawable
 * through LoginHelper.chooseByNightMode. Page visibility is logged on resume and pause, and the
 * back key may open InvestmentListViewActivity before finishing.
 */
package com.baidu.fb.portfolio.investment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;

/**
 * 投资日历管理页面
 */
public class CalendarManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    /**
     * Back arrow; its clicks go to a CalendarManagementBackListener built around this activity.
     */
    private ImageView backButton;

    /**
     * Each icon below mirrors one ReminderSettings flag and is bound only in onCreate; the select
     * drawable means the reminder is on, the normal drawable means off.
     */
    private ImageView financeThingCheck; // 财经大事CheckBox
    private ImageView newStockCheck; // 新股入市CheckBox
    private ImageView extraCheck; // 新发基金CheckBox
    private ImageView stopResumeCheck; // 停复牌CheckBox
    private ImageView restrictionCheck; // 限售解禁CheckBox
    private ImageView bonusCheck; // 分红CheckBox
    private ImageView financeReportCheck; // 财报CheckBox

    /**
     * Starts this screen from the given context; no new-task flag is added, so the context must be
     * able to start an activity directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CalendarManagementActivity.class));
    }

    /**
     * Every row follows the same toggle: read the current flag, show the opposite state's drawable
     * and store the negated flag. Example: with isFinanceEvent() true, tapping lLayout1 shows
     * edit_checkbox_normal (or its dark variant in night mode) and stores false; a second tap
     * restores the select drawable and true. Ids not listed fall through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLayout1: // 财经大事
                // Most rows record a tap event before toggling, passing the event name as both
                // label arguments.
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        "A_CaleManage_FinanceThing",
                        "A_CaleManage_FinanceThing");
                // The branch reads the stored flag rather than the icon, so the toggle follows
                // whatever ReminderSettings currently holds.
                if (ReminderSettings.isFinanceEvent()) {
                    financeThingCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setFinanceEvent(false);
                } else {
                    financeThingCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setFinanceEvent(true);
                }
                break;
            case R.id.lLayout2: // 新股入市
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        "A_CaleManage_NewStk",
                        "A_CaleManage_NewStk");
                if (ReminderSettings.isNewStock()) {
                    newStockCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setNewStock(false);
                } else {
                    newStockCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setNewStock(true);
                }
                break;
            // The new-fund row toggles without recording a tap event.
            case R.id.lLayout7: // 新发基金
                if (ReminderSettings.isNewFund()) {
                    extraCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setNewFund(false);
                } else {
                    extraCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setNewFund(true);
                }
                break;
            case R.id.lLayout3: // 停复牌
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        "A_CaleManage_StopResume",
                        "A_CaleManage_StopResume");
                // The stop/resume row is backed by the isDingxiang and setDingxiang pair.
                if (ReminderSettings.isDingxiang()) {
                    stopResumeCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setDingxiang(false);
                } else {
                    stopResumeCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setDingxiang(true);
                }
                break;
            case R.id.lLayout4: // 限售解禁
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        "A_CaleManage_RestrBan",
                        "A_CaleManage_RestrBan");
                // The restriction row is backed by the isTingpai and setTingpai pair.
                if (ReminderSettings.isTingpai()) {
                    restrictionCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setTingpai(false);
                } else {
                    restrictionCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setTingpai(true);
                }
                break;
            case R.id.lLayout5: // 分红
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        "A_CaleManage_Bonus",
                        "A_CaleManage_Bonus");
                // The bonus row is backed by the isXianshou and setXianshou pair.
                if (ReminderSettings.isXianshou()) {
                    bonusCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setXianshou(false);
                } else {
                    bonusCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setXianshou(true);
                }
                break;
            case R.id.lLayout6: // 财报
                LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(),
                        " A_CaleManage_FinanceReport",
                        " A_CaleManage_FinanceReport");
                // The finance report row is backed by isCaibao and setCaibao; its event name
                // string is passed exactly as written.
                if (ReminderSettings.isCaibao()) {
                    financeReportCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
                    ReminderSettings.setCaibao(false);
                } else {
                    financeReportCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
                    ReminderSettings.setCaibao(true);
                }
                break;

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe reports true the method returns before setContentView, so no view is
        // bound, every field stays null and none of the steps below run.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return; // 此处直接返回！
        }

        setContentView(R.layout.investment_calendar_management);

        // All findViewById casts assume the ids exist in investment_calendar_management with the
        // stated view types; a missing id would make the following calls fail with a
        // NullPointerException.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.personal_investment_calendar_management));

        backButton = (ImageView) findViewById(R.id.backImage);
        // The back arrow gets its own listener object instead of this activity's onClick, whose
        // switch has no case for backImage.
        backButton.setOnClickListener(new CalendarManagementBackListener(this));
        financeThingCheck = (ImageView) findViewById(R.id.ivEditCheck1);
        newStockCheck = (ImageView) findViewById(R.id.ivEditCheck2);
        extraCheck = (ImageView) findViewById(R.id.ivEditCheck7);
        stopResumeCheck = (ImageView) findViewById(R.id.ivEditCheck3);
        restrictionCheck = (ImageView) findViewById(R.id.ivEditCheck4);
        bonusCheck = (ImageView) findViewById(R.id.ivEditCheck5);
        financeReportCheck = (ImageView) findViewById(R.id.ivEditCheck6);

        // Rows use this activity as click listener, so their ids must match the cases handled in
        // onClick.
        LinearLayout lLayout1 = (LinearLayout) findViewById(R.id.lLayout1);
        lLayout1.setOnClickListener(this);
        LinearLayout lLayout2 = (LinearLayout) findViewById(R.id.lLayout2);
        lLayout2.setOnClickListener(this);
        LinearLayout lLayout3 = (LinearLayout) findViewById(R.id.lLayout3);
        lLayout3.setOnClickListener(this);
        LinearLayout lLayout4 = (LinearLayout) findViewById(R.id.lLayout4);
        lLayout4.setOnClickListener(this);
        LinearLayout lLayout5 = (LinearLayout) findViewById(R.id.lLayout5);
        lLayout5.setOnClickListener(this);
        LinearLayout lLayout6 = (LinearLayout) findViewById(R.id.lLayout6);
        lLayout6.setOnClickListener(this);
        LinearLayout lLayout7 = (LinearLayout) findViewById(R.id.lLayout7);
        lLayout7.setOnClickListener(this);

        // Initial icons are painted from the stored flags; unlike onClick, a true flag maps
        // straight to the select drawable because nothing is toggled here.
        if (ReminderSettings.isFinanceEvent()) {
            financeThingCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            financeThingCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isNewStock()) {
            newStockCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            newStockCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isNewFund()) {
            extraCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            extraCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isDingxiang()) {
            stopResumeCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            stopResumeCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isTingpai()) {
            restrictionCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            restrictionCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isXianshou()) {
            bonusCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            bonusCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }

        if (ReminderSettings.isCaibao()) {
            financeReportCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
        } else {
            financeReportCheck.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        }
    }

    /**
     * On back, the list page is opened first when isDisInvestList() is true, then finish() is
     * called; the event is still passed to super.onKeyDown, whose result is returned for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ReminderSettings.isDisInvestList()) {
                    InvestmentListViewActivity.start(this);
                }

                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "CaleManage_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs page entry each time the activity returns to the foreground.
        LogUtil.recordUserTapEvent(this, "CaleManage_Page", true, null);
    }
}
