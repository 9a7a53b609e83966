/*
 * Closes the stock-search overlay: resets the page form, hides the clear button and the soft
 * keyboard, and takes focus from the given input.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;
import android.widget.EditText;

import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;

/**
 * 隐藏浮层点击事件
 */
final class CallPageDismissClickListener implements View.OnClickListener {

  private CallPage page;

  private EditText input;

  CallPageDismissClickListener(CallPage page, EditText input) {
    this.page = page;
    this.input = input;
  }

  @Override
  public final void onClick(View v) {
    // The form is reset before the clear button, keyboard and focus are dealt with.
    page.resetForm();
    // 隐藏清除按钮
    page.removeButtonLayout.setVisibility(View.INVISIBLE);
    // 隐藏软键盘
    ((TransactionFragment) page.fragment).hideKeyboard();
    // 收起联想词列表
    input.clearFocus();
  }
}
