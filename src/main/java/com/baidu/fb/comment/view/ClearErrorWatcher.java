package com.baidu.fb.comment.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化时，清除错误提示
 */
final class ClearErrorWatcher implements TextWatcher {

    /**
     * the final reference for the inputView
     */
    private CommentDialog inputView;

    /**
     * constructor from the textWatcher
     * @param inputView the inputView reference
     */
    ClearErrorWatcher(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Any edit to a watched field clears the verification-code warning.
        this.inputView.codeWarnView.setText("");
    }
}
