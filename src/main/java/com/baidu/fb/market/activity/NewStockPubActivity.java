/*
 * Hosts the new-stock issue list (pageType 1) and one stock's detail page (pageType 2) in a single
 * container activity. The start methods put the stock code, name and type in the intent extras,
 * not in fragment arguments. A detail page opened through startNewStockDetail carries startForm 1,
 * and leaving it through exitPage brings up the main screen before finishing.
 */
package com.baidu.fb.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.base.ui.FbBaseSlidingFragment;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.fragment.NewStockDetailFragment;
import com.baidu.fb.market.fragment.NewStockPubFragment;
import com.baidu.fb.util.IntentListStruct;

/**
 * 新股发行
 */
public class NewStockPubActivity extends BaseFragmentActivity {

    public static void startNewStockPub(Context context) {

        Intent intent = new Intent(context, NewStockPubActivity.class);
        intent.putExtra("pageType", 1);
        context.startActivity(intent);
    }

    /**
     * Sets startForm to 1 and adds NEW_TASK and CLEAR_TOP, so a non-activity context can launch
     * the page and any activities above an existing instance in its task are cleared.
     */
    public static void startNewStockDetail(Context context, IntentListStruct struct, int stockType) {

        Intent intent = new Intent(context, NewStockPubActivity.class);
        intent.putExtra("pageType", 2);
        intent.putExtra("stock_code", struct.uniqueCode);
        intent.putExtra("stock_name", struct.name);
        intent.putExtra("startForm", 1);
        intent.putExtra("stock_type", stockType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike startNewStockDetail, this leaves startForm at its default of 0, so exitPage only
     * finishes.
     */
    public static void startNewStockDetailByCode(Context context, String code, String name, int stockType) {
        Intent intent = new Intent(context, NewStockPubActivity.class);
        intent.putExtra("pageType", 2);
        intent.putExtra("stock_code", code);
        intent.putExtra("stock_name", name);
        intent.putExtra("stock_type", stockType);
        context.startActivity(intent);
    }

    /**
     * Read from the intent only on a fresh start. After recreation from saved state it keeps 0.
     */
    private int startForm = 0;

    /**
     * Back goes through exitPage instead of the default handling, so the startForm check also
     * applies to the back key.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    public final void exitPage() {
        // For startForm 1, resets FbApplication's welcome flag to false and its target tab to 0,
        // then starts the main screen if it is not already running. After that the page finishes.
        if (startForm == 1) {
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = 0;
            FbApplication.startMainIfNotStarted();
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first fragment in the manager's list is checked, and it receives the result
        // only when it is a NewStockDetailFragment.
        Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        if (fragment instanceof NewStockDetailFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);

        int type;
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("pageType", 1);
            startForm = getIntent().getIntExtra("startForm", 0);

            // With no default case, a pageType other than 1 or 2 leaves the container empty.
            switch (type) {
                case 1:
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            new NewStockPubFragment()).commitAllowingStateLoss();
                    break;

                case 2:
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            new NewStockDetailFragment()).commitAllowingStateLoss();
                    break;
            }
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        FragmentManager fragManager = getSupportFragmentManager();
        if (null != fragManager && null != fragManager.getFragments()) {
            for (Fragment fragment : fragManager.getFragments()) {
                if (null != fragment && fragment.isVisible() && fragment instanceof FbBaseSlidingFragment) {
                    return ((FbBaseSlidingFragment)fragment).isSwipeEnabled();
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Market_New_Stock_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Market_New_Stock_Page", true, null);
    }
}
