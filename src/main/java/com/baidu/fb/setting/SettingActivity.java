/*
 * Hosts the settings screen. On a fresh start it places a SettingFragment in its layout. Sub-pages
 * stacked on top are unwound by back presses before the activity may finish. Swipe-back is decided
 * by the visible sliding fragment it finds, and page view time is logged on resume and pause.
 */
package com.baidu.fb.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseSlidingFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;

/**
 * 设置界面
 */
public class SettingActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected final boolean canSwipeBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null && fm.getFragments() != null) {
            // 获取最顶层可见的打开侧滑的fragment
            for (Fragment fragment : fm.getFragments()) {
                // The first visible sliding fragment in the manager's list decides; if there is
                // none, or the list is null, swiping back is allowed.
                if (fragment != null && fragment.isVisible() && fragment instanceof FbBaseSlidingFragment) {
                    return ((FbBaseSlidingFragment) fragment).isSwipeEnabled();
                }
            }
        }
        return true;
    }

    @Override
    protected final boolean canFinish() {
        //有Fragment在不拦截， 由Fragment实现返回
        FragmentManager fm = getSupportFragmentManager();
        // Each back press pops one sub-page, and returning false keeps the activity open until the
        // stack is empty; after that the base class decides.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return false;
        }

        return super.canFinish();
    }

    @Override
    public final void handleResult(ResponseMessage<?> mes) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup stops early when the application asks this instance to finish, before any layout
        // is set.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.activity_setting);

        // After a restore, the fragment manager recreates its own fragments, so adding a
        // SettingFragment here again would duplicate it.
        if (savedInstanceState == null) {
            LoginHelper.replaceFragment(this, new SettingFragment());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Mine_Settings_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Mine_Settings_Page", true, null);
    }
}
