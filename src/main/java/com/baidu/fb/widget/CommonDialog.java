package com.baidu.fb.widget;

import android.content.Context;
import android.view.View;

/**
 * 提示对话框：一段提示文字，确定和取消两个按钮
 */
public class CommonDialog extends TwoButtonDialog {

    private final Context context;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public final CommonDialog setMessage(String message) {
        setTitleText(message);
        return this;
    }

    public final CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        setOkButton(text, listener);
        return this;
    }

    public final CommonDialog setPositiveButton(int resStrId, View.OnClickListener listener) {
        return setPositiveButton(context.getString(resStrId), listener);
    }

    public final CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        setCancelButton(text, listener);
        return this;
    }

    public final CommonDialog setNegativeButton(int resStrId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resStrId), listener);
    }
}
