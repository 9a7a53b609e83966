/*
 * Delete button handler: it records a tap event and, when something is selected, sets up the
 * activity's shared confirmation dialog and shows it. The dialog title carries the adapter's
 * selected count, and the dialog gets a cancel button and a delete button. Both button listeners
 * receive this object so they can reach the activity.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;

/** 删除按钮响应类 */
final class DeleteClickListener implements View.OnClickListener {
    /**
     * Package-visible so the cancel and confirm listeners can use the activity's dialog, list and
     * adapter.
     */
    final PortfolioEditActivity activity;

    /**
     * 构造方法
     * 
     * @param activity 自选股编辑页面Activity
     */
    DeleteClickListener(PortfolioEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 按钮响应方法
     * 
     * @param v 按钮控件
     */
    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_Mstk_Edit_del", "A_Mstk_Edit_del");
        if (activity.hasSelection) {
            activity.dialog
                    .setTitleText(activity.getString(R.string.Stocklist_delete_sub_confirm,
                            activity.adapter.selectedCount))
                    .setCancelButton(activity.getString(R.string.btn_cancel),
                            new CancelDeleteListener(this))
                    .setOkButton(activity.getString(R.string.btn_delete),
                            new DeleteConfirmListener(this));
            activity.dialog.show();
        }
    }
}
