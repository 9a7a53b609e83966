/*
 * Update prompt built on AlertDialog with a title, a scrollable message and ok and cancel buttons.
 * As in the other dialogs here, setters store each value and apply it to the view only after
 * onCreate has found the views, and onCreate restores every stored value into the fresh views.
 * Each setter returns this for chaining.
 */
package com.baidu.fb.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;

public final class UpdateDialog extends AlertDialog {

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;

    private String titleValue;
    private String messageValue;

    private String okText;
    private View.OnClickListener okListener;
    private String cancelText;
    private View.OnClickListener cancelListener;

    public UpdateDialog(Context context) {
        // Uses the fbAlertDialog theme shared with the other dialogs here.
        super(context, R.style.fbAlertDialog);
        this.context = context;
    }

    public final UpdateDialog setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
        this.titleValue = text;
        return this;
    }

    public final UpdateDialog setOkButton(String msg, View.OnClickListener listener) {
        if (okButton != null) {
            okButton.setText(msg);
            okButton.setOnClickListener(listener);
        }
        this.okText = msg;
        this.okListener = listener;
        return this;
    }

    public final UpdateDialog setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
        this.messageValue = text;
        return this;
    }

    public final UpdateDialog setCancelButton(String msg, View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setText(msg);
            cancelButton.setOnClickListener(listener);
        }
        this.cancelText = msg;
        this.cancelListener = listener;
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain title, tvTitle, btnOk and btnCancel, since onCreate uses each
        // lookup without a null check.
        setContentView(R.layout.dialog_alert_update);

        // 找到View
        titleView = (TextView) findViewById(R.id.title);
        // The message text goes into the view whose id is tvTitle, while the title uses the
        // separate title id.
        messageView = (TextView) findViewById(R.id.tvTitle);
        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        // 恢复状态
        titleView.setText(titleValue);
        messageView.setText(messageValue);

        okButton.setText(okText);
        okButton.setOnClickListener(okListener);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(cancelListener);

        // ScrollingMovementMethod lets a long message scroll within its TextView.
        messageView.setMovementMethod(ScrollingMovementMethod
                .getInstance());
    }

    @Override
    public final void setTitle(int resId) {
        // Unlike the other setters this applies the resource id to the view before storing the
        // resolved string; both give the same text.
        if (titleView != null) {
            titleView.setText(resId);
        }
        titleValue = context.getString(resId);
    }

}
