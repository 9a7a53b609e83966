/*
 * Acts as the confirm action of the group-full dialog. It opens the portfolio edit screen for the
 * group so stocks can be removed there, then closes the dialog.
 */
package com.baidu.fb.search;

import android.content.Context;
import android.view.View;

import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 删除按钮点击监听器
 *
 */
final class GoDeleteClickListener implements View.OnClickListener {

    /**
     * 上下文关联
     */
    private Context context;

    /**
     * 分组id
     */
    private String code;

    /**
     * 分组名称
     */
    private String name;

    /**
     * 对话框引用
     */
    private TwoButtonDialog dialog;

    /**
     * 构造对象实例
     *
     * @param c
     *            上下文
     * @param code
     *            分组id
     * @param name
     *            分组名称
     * @param dialog
     *            对话框对象的实例
     */
    GoDeleteClickListener(Context c, String code, String name, TwoButtonDialog dialog) {
        context = c;
        this.code = code;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The code field holds the group id, not a stock code. The edit screen starts before the
        // dialog is dismissed.
        PortfolioEditActivity.startEditActivity(context, 0, code, name);
        dialog.dismiss();
    }
}
