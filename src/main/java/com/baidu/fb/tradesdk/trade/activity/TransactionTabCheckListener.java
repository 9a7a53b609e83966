/*
 * Switches the transaction fragment's content area when a tab button is checked. It first hides
 * the stock search popup and the keyboard and clears animations. It then removes every child of
 * the content layout beyond the first three. Last, it re-adds or creates the page for the checked
 * id, records it as currentPage and calls that page's own refresh hook.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.RadioGroup;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.view.StockSearchPopup;

final class TransactionTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private TransactionFragment fragment;

    TransactionTabCheckListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // getInstance can return null, so it is checked before hide is called.
        if (StockSearchPopup.getInstance() != null) {
            StockSearchPopup.getInstance().hide();
        }
        //隐藏键盘
        fragment.hideKeyboard();

        fragment.clearAnimations();
        int childCount = fragment.contentLayout.getChildCount();
        // Example: with 5 children, indexes 4 and then 3 are removed, leaving the three at indexes
        // 0 to 2 in place.
        if (childCount > 3) {
            // 从末尾移除，避免移除过程中下标错位
            for (int i = childCount - 1; i >= 3; i--) {
                fragment.contentLayout.removeViewAt(i);
            }
        }

        // Each page is created on first use and re-added on later switches.
        if (checkedId == CPResourceUtil.getIdId("ButtonCall")) {
            // addCallPage must set callPage, since the lines after it use that field.
            if (fragment.callPage == null) {
                fragment.addCallPage();
            } else {
                fragment.contentLayout.addView(fragment.callPage);
            }
            fragment.currentPage = fragment.callPage;
            // Each page type has its own hook (refreshPage, onResume, onPageShown, refreshOnTap),
            // called both on first creation and on later switches.
            fragment.callPage.refreshPage();
        } else if (checkedId == CPResourceUtil.getIdId("ButtonPut")) {
            if (fragment.putPage == null) {
                fragment.addPutPage();
            } else {
                fragment.contentLayout.addView(fragment.putPage);
            }
            fragment.currentPage = fragment.putPage;
            fragment.putPage.onResume();
        } else if (checkedId == CPResourceUtil.getIdId("ButtonCancel")) {
            if (fragment.cancelPage == null) {
                fragment.addCancelPage();
            } else {
                fragment.contentLayout.addView(fragment.cancelPage);
            }
            fragment.currentPage = fragment.cancelPage;
            fragment.cancelPage.onPageShown();
        } else if (checkedId == CPResourceUtil.getIdId("ButtonQuery")) {
            if (fragment.dealPage == null) {
                fragment.addDealPage();
            } else {
                fragment.contentLayout.addView(fragment.dealPage);
            }
            fragment.currentPage = fragment.dealPage;
            fragment.dealPage.refreshOnTap();
        }
    }
}
