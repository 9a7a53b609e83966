/*
 * Single-button alert dialog whose title, button text and click listener can be set before or
 * after it is shown. Each setter stores the value in a field and also applies it to the view once
 * onCreate has found the views. onCreate then copies the stored values into the fresh views, so
 * settings made before show are kept. Setters return this for chaining.
 */
package com.baidu.fb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;

public final class OneButtonDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private Button okButton;

    private String titleValue;
    private String okText;
    private View.OnClickListener okListener;

    public OneButtonDialog(Context context) {
        super(context, R.style.fbAlertDialog);
        this.context = context;
    }

    /**
     * Shortcut that uses the ok string resource as the button label.
     */
    public final OneButtonDialog setOkButton(View.OnClickListener listener) {
        setOkButton(context.getString(R.string.ok), listener);
        return this;
    }

    public final OneButtonDialog setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
        this.titleValue = text;
        return this;
    }

    public final OneButtonDialog setOkButton(String msg, View.OnClickListener listener) {
        if (okButton != null) {
            okButton.setText(msg);
            okButton.setOnClickListener(listener);
        }
        this.okText = msg;
        this.okListener = listener;
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_alert_one_btn);

        // 找到View
        titleView = (TextView) findViewById(R.id.tvTitle);
        okButton = (Button) findViewById(R.id.btnOk);

        // 恢复状态
        titleView.setText(titleValue);
        okButton.setText(okText);
        okButton.setOnClickListener(okListener);
    }

    @Override
    public final void setTitle(int resId) {
        // setTitle(int) is redirected to the custom title view; the stored string survives until
        // onCreate if the view does not exist yet.
        titleValue = context.getString(resId);
        if (titleView != null) {
            titleView.setText(titleValue);
        }
    }

}
