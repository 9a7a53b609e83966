/*
 * A confirmation dialog with a title and two buttons, whose text and click handlers can be set
 * before or after its views exist. Each setter stores its values in fields and, if the views have
 * already been looked up, applies them at once. onCreate inflates the layout, finds the views,
 * then copies the stored fields onto them. Setters can therefore be chained before show(), and
 * later calls still update the visible dialog.
 */
package com.baidu.fb.trade_widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description:警告弹窗
 */
public final class AlertDialog2 extends Dialog {

    public AlertDialog2(final Context context) {
        super(context, CPResourceUtil.getStyleId("fbAlertDialog"));
        this.context = context;
    }

    /**
     * Used only by setTitle(int) to resolve a string resource id.
     */
    private Context context;
    /**
     * The three view fields stay null until onCreate runs; the setters test them for null to tell
     * whether the views exist yet.
     */
    private TextView titleView;
    private Button okButton;
    private Button cancelButton;

    /**
     * Pending values kept for onCreate to apply; any left unset stay null, so that view gets null
     * text and no click listener.
     */
    private String title;
    private String okText;
    private String cancelText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public final AlertDialog2 setTitleText(final String newTitle) {

        if (titleView != null) {
            titleView.setText(newTitle);
        }
        title = newTitle;
        return this;
    }

    public final AlertDialog2 setOkButton(final String newOkText,
                                          final View.OnClickListener newOkListener) {

        if (okButton != null) {
            okButton.setText(newOkText);
            okButton.setOnClickListener(newOkListener);
        }
        okText = newOkText;
        okListener = newOkListener;
        return this;
    }

    public final AlertDialog2 setCancelButton(final String newCancelText,
                                              final View.OnClickListener newCancelListener) {

        if (cancelButton != null) {
            cancelButton.setText(newCancelText);
            cancelButton.setOnClickListener(newCancelListener);
        }
        cancelText = newCancelText;
        cancelListener = newCancelListener;
        return this;
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("dialog_alert"));
        titleView = (TextView) findViewById(CPResourceUtil.getIdId("tvTitle"));
        okButton = (Button) findViewById(CPResourceUtil.getIdId("btnOk"));
        cancelButton = (Button) findViewById(CPResourceUtil.getIdId("btnCancel"));
        // Copies values given before creation; this must come after the findViewById calls, or the
        // views would still be null.
        titleView.setText(title);
        okButton.setText(okText);
        okButton.setOnClickListener(okListener);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public final void setTitle(final int titleId) {
        // Overrides Dialog's title so the id is shown in the layout's own title view; the resolved
        // text is also stored so a later onCreate applies it.
        title = context.getString(titleId);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
