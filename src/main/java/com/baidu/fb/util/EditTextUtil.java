/*
 * Clears an edit text to the empty string, doing nothing for a null view.
 */
package com.baidu.fb.util;

import android.widget.EditText;

/**
 * 输入框工具
 */
public final class EditTextUtil {

    private EditTextUtil() {
    }

    /**
     * 清空输入框内容
     */
    public static void clear(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }
}
