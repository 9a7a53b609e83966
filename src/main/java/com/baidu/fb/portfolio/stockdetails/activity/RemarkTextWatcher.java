package com.baidu.fb.portfolio.stockdetails.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Updates the remaining-character hint and rolls back multi-character insertions that containsInvalidChar
 * accepts. The rollback calls setText, which fires this watcher again. hasPendingSave makes that
 * callback skip the check once and then clears itself.
 */
final class RemarkTextWatcher implements TextWatcher {

    /**
     * activity
     */
    private StockDetailsRemarkActivity activity;

    /**
     * 构造函数
     * 
     * @param activity activity
     */
    RemarkTextWatcher(StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 在文字改变之前,记录当前的光标位置及数据
        // 如果当前遇到不合法字符，需要对前一光标位置及数据进行恢复
        if (!activity.hasPendingSave) {
            // saveRetryCount holds the cursor position that is restored on rollback.
            activity.saveRetryCount = activity.contentEdit.getSelectionEnd();
            activity.draftRemark = s.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.inputLength = s.length();
        if (StockDetailsRemarkActivity.isNearMaxLength(activity)) {
            activity.hintText.setVisibility(View.VISIBLE);
            // Shows the characters left, e.g. 480 typed gives "20".
            activity.hintText.setText(String.valueOf(500 - activity.inputLength));
        }
        else {
            activity.hintText.setVisibility(View.INVISIBLE);
        }

        if (!activity.hasPendingSave) {
            // Only insertions that add two or more characters are checked; typing a single
            // character is never rolled back here.
            if ((count - before) >= 2) {
                CharSequence newIns = s.subSequence(start + before, start + count);
                if (!TextUtils.isEmpty(newIns) && StockDetailsRemarkActivity.containsInvalidChar(newIns.toString())) {   // 有表情需要过滤
                    activity.hasPendingSave = true;
                    activity.contentEdit.setText(activity.draftRemark);
                    activity.contentEdit.setSelection(activity.saveRetryCount);
                }
            }
        }
        else {
            activity.hasPendingSave = false;
        }
    }
}
