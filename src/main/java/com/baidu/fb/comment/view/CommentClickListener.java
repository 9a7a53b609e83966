/*
 * Routes taps on the comment dialog's buttons by view id and acts on the shared CommentDialog
 * state. It can send a comment, open stock search, toggle the emoji panel, return to the edit
 * input, refresh a verification code, or submit with that code. Both submit paths convert the edit
 * text to HTML, keep it in pendingText, copy its trimmed form into commentTarget.content and pass
 * the target to submitListener. The plain send passes empty code and tag strings; the code-confirm
 * path passes the typed code and sourceTag.
 */
package com.baidu.fb.comment.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 * 发表评论的点击事件
 *
 */
final class CommentClickListener implements View.OnClickListener {

    /**
     * the reference to the dialog
     */
    private CommentDialog inputView;

    /**
     * constructor from the on click listener
     *
     * @param inputView the inputView
     */
    CommentClickListener(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.CommentSend:
                // The tap is ignored while sendEnabled is false or canSubmit rejects the dialog,
                // and in both cases pendingText is left untouched.
                if (this.inputView.sendEnabled) {
                    if (CommentDialog.canSubmit(this.inputView)) {
                        // 将输入内容写入commentTarget
                        this.inputView.pendingText = LoginHelper.editableToHtml(this.inputView.commentEditText
                                .getText());
                        // pendingText is updated even when commentTarget is null, but nothing is
                        // submitted then.
                        if (this.inputView.commentTarget != null) {
                            this.inputView.commentTarget.content = this.inputView.pendingText.trim();
                            this.inputView.submitListener.onCommentSubmit(this.inputView.commentTarget,
                                    this.inputView.dataType, "", "");
                        }
                    }
                }
                break;
            case R.id.stock_input_btn:
                LogUtil.recordUserTapEvent(this.inputView.activity, "A_com_input_stockClick", "A_com_input_stockClick");
                SearchActivity.startSearch(this.inputView.activity, SuggestionType.STOCK_TAG);
                break;
            case R.id.face_input_btn:
                this.inputView.toggleEmojiPanel();
                break;
            case R.id.comment_back:
                this.inputView.showEditInput();
                break;
            case R.id.code_change:
                // Without a refresh listener the tap does nothing; otherwise the typed code and
                // its warning are cleared after a new code is requested.
                if (this.inputView.codeRefreshListener != null) {
                    this.inputView.codeRefreshListener.onRefreshRequested();
                    this.inputView.codeEditText.setText("");
                    this.inputView.codeWarnView.setText("");
                }
                break;
            case R.id.CommentOk:
                // 输入内容==0,提示
                String codeInput = this.inputView.codeEditText.getText().toString();
                // An empty code shows the warning and leaves the case before pendingText is
                // written or anything is submitted.
                if (TextUtils.isEmpty(codeInput)) {
                    this.inputView.codeWarnView.setText(this.inputView.activity.getString(R.string.comment_dialog_code_null));
                    break;
                }
                // 成功隐藏提示
                this.inputView.codeWarnView.setText("");
                // 将输入内容写入commentTarget
                this.inputView.pendingText = LoginHelper.editableToHtml(this.inputView.commentEditText
                        .getText());
                if (this.inputView.commentTarget != null) {
                    this.inputView.commentTarget.content = this.inputView.pendingText.trim();
                    this.inputView.submitListener.onCommentSubmit(this.inputView.commentTarget, this.inputView.dataType,
                            codeInput, this.inputView.sourceTag);
                }
                break;
            default:
                break;
        }
    }
}
