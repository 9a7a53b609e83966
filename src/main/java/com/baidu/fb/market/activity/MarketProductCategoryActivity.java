/*
 * Shows the product-category market page by hosting a single ProductCategoryFragment. The visible
 * sliding fragment decides whether swipe-back is allowed, and resume and pause are logged under
 * one page event key.
 */
package com.baidu.fb.market.activity;

import android.app.Activity;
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
import com.baidu.fb.market.fragment.ProductCategoryFragment;

/**
 * 品种分类行情页面
 */
public class MarketProductCategoryActivity extends BaseFragmentActivity {

    /**
     * 显示品种分类的行情页
     */
    public static void startProductCategory(Context context) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, MarketProductCategoryActivity.class);
        // From an Activity, the page starts for a result with request code 0. Other contexts, such
        // as an application context, use a plain start.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        FragmentManager fragManager = getSupportFragmentManager();
        if (null != fragManager && null != fragManager.getFragments()) {
            // The first visible FbBaseSlidingFragment found decides. With no such fragment, or a
            // null fragment list, swipe-back stays enabled.
            for (Fragment fragment : fragManager.getFragments()) {
                if (null != fragment && fragment.isVisible() && fragment instanceof FbBaseSlidingFragment) {
                    return ((FbBaseSlidingFragment)fragment).isSwipeEnabled();
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, onCreate stops before setting a layout or adding a fragment.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.activity_container_layout);

        // Adding only on a fresh start avoids a duplicate fragment after the manager restores
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ProductCategoryFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "ClassifyVari_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "ClassifyVari_Page", true, null);
    }
}
