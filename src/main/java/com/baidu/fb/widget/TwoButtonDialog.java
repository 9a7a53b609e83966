/*
 * Alert dialog with a title, an ok button and a cancel button, each label and listener settable
 * before or after showing. Setters keep the value in a field and push it to the view only when
 * onCreate has already found the views. onCreate copies every stored value into the fresh views,
 * so a chain of setters called before show takes effect. Each setter returns this, and the int
 * overloads resolve string resources through the constructor's context.
 */
package com.baidu.fb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;

public class TwoButtonDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private Button okButton;
    private Button cancelButton;

    private String titleValue;
    private String okText;
    private View.OnClickListener okListener;
    private String cancelText;
    private View.OnClickListener cancelListener;

    public TwoButtonDialog(Context context) {
        super(context, R.style.fbAlertDialog);
        this.context = context;
    }

    /**
     * 设置确定按钮
     * 
     * @param resStrId
     * @param listener
     * @return
     */
    public final TwoButtonDialog setOkButton(int resStrId, View.OnClickListener listener) {
        // Resolves the id with the context passed to the constructor, then stores it like the
        // String overload.
        setOkButton(context.getString(resStrId), listener);
        return this;
    }

    public final TwoButtonDialog setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
        this.titleValue = text;
        return this;
    }

    public final TwoButtonDialog setOkButton(String msg, View.OnClickListener listener) {
        if (okButton != null) {
            okButton.setText(msg);
            okButton.setOnClickListener(listener);
        }
        this.okText = msg;
        this.okListener = listener;
        return this;
    }

    /**
     * 设置按钮
     * 
     * @param resStrId
     * @param listener
     * @return
     */
    public final TwoButtonDialog setCancelButton(int resStrId, View.OnClickListener listener) {
        setCancelButton(context.getString(resStrId), listener);
        return this;
    }

    public final TwoButtonDialog setCancelButton(String msg, View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setText(msg);
            cancelButton.setOnClickListener(listener);
        }
        this.cancelText = msg;
        this.cancelListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain tvTitle, btnOk and btnCancel, since each lookup below is used
        // without a null check.
        setContentView(R.layout.dialog_alert);

        // 找到View
        titleView = (TextView) findViewById(R.id.tvTitle);
        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        // 恢复状态
        titleView.setText(titleValue);
        okButton.setText(okText);
        okButton.setOnClickListener(okListener);
        cancelButton.setText(cancelText);
        // A button never configured gets a null label and a null listener, so it shows no text and
        // has no click action.
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public void setTitle(int resId) {
        // Stores the resolved string first so a later onCreate still shows it, and updates the
        // view only if it already exists.
        titleValue = context.getString(resId);
        if (titleView != null) {
            titleView.setText(titleValue);
        }
    }

}
