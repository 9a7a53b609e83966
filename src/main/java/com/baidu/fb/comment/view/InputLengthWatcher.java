/*
 * Watches the comment text and keeps the dialog's send state, hint and remaining-character counter
 * in step with it. On each change the text is validated with commentChecker, which enables or
 * disables send. When a maximum length is set, the number of characters left is shown once 10 or
 * fewer remain. After the change, non-empty text hides the hint layout, and empty text brings it
 * back with pendingText shown as the top hint.
 */
package com.baidu.fb.comment.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.fb.util.StringInputChecker;

/**
 * 输入的内容超过字数时, 提示即将超过的最大值
 *
 */
final class InputLengthWatcher implements TextWatcher {

    /**
     * final reference for inputView
     */
    private CommentDialog inputView;

    /**
     * constructor for the watcher
     * @param commentDialog the commentDialog proxy
     */
    InputLengthWatcher(CommentDialog commentDialog) {
        this.inputView = commentDialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            // Only the first edit after the hint was showing passes this check, and send is
            // re-enabled there only if sendEnabled is already true.
            if (this.inputView.hintLayout.getVisibility() != View.INVISIBLE) {
                this.inputView.hintLayout.setVisibility(View.INVISIBLE);
                if (this.inputView.sendEnabled) {
                    CommentDialog.enableSend(inputView);
                }
            }
        } else {
            this.inputView.hintLayout.setVisibility(View.VISIBLE);
            this.inputView.topHintView.setVisibility(View.VISIBLE);
            this.inputView.topHintView.setText(inputView.pendingText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // 校验输入内容，不通过则不允许发送
        if (this.inputView.commentChecker.check(text.toString()) == StringInputChecker.ERROR.OK) {
            CommentDialog.enableSend(inputView);
        } else {
            this.inputView.disableSend();
        }
        // A maximum of -1 means no limit, and the counter is left as it is; with a maximum of 140,
        // 133 characters shows 7 and 100 characters hides the count, and text over the limit shows
        // a negative number.
        if (this.inputView.commentChecker.getMaxLength() != -1) {
            int wordsLeftCount = this.inputView.commentChecker.getMaxLength() - text.length();
            if (wordsLeftCount <= 10) {
                this.inputView.wordsCountView.setVisibility(View.VISIBLE);
                this.inputView.wordsCountView.setText(String.valueOf(wordsLeftCount));
            } else {
                this.inputView.wordsCountView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
