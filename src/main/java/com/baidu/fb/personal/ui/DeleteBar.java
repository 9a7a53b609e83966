/*
 * A bar for bulk deletion that holds a select-all check box and a delete button showing the
 * selected count. Its child views and theme colors are bound in onFinishInflate, so the setters
 * that touch those views must not run before inflation finishes. Select-all changes reach
 * OnSelectedAllListener through two click handlers that read the package-private check box and
 * listener fields directly, while the delete button's own handler is supplied from outside.
 */
package com.baidu.fb.personal.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;

public class DeleteBar extends RelativeLayout {
    CheckBox selectAllCheckBox;
    OnSelectedAllListener selectedAllListener;
    private int disabledColor;
    private int enabledColor;
    /**
     * Resolved in onFinishInflate; index 0 gives the disabled text color and index 1 the enabled
     * one.
     */
    private int[] styleAttrs = {R.attr.text_2_attr, R.attr.main_brand_11, R.attr.edit_delete_normal, R.attr.edit_delete_select};
    private View checkView;
    private Context context;
    private String deleteText;
    private TextView deleteButton;

    public DeleteBar(Context context) {
        this(context, null);
    }

    public DeleteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The base label is read once here; setDeleteNum appends the count to it on every call.
        deleteText = context.getResources().getString(R.string.btn_delete);
    }

    public final boolean isAllSelected() {
        return selectAllCheckBox.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(styleAttrs);
        // A missing attribute yields 0, which is a fully transparent color.
        disabledColor = styledAttributes.getColor(0, 0);
        enabledColor = styledAttributes.getColor(1, 0);
        styledAttributes.recycle();
        selectAllCheckBox = (CheckBox) findViewById(R.id.selectAllCheckBox);
        checkView = findViewById(R.id.checkView);
        deleteButton = (TextView) findViewById(R.id.deleteButton);
        deleteButton.setText(deleteText);
        // Starts the bar in its empty state: button disabled, disabled color, and the label ending
        // in "(0)".
        setDeleteNum(0);
        if (CommonEnv.getNightMode()) {
            LoginHelper.setNightAlpha(selectAllCheckBox, 0.6f);
        }
        // Tapping the surrounding check area flips the box in code, while tapping the box lets it
        // toggle itself; in both cases the new state is then reported to the listener.
        checkView.setOnClickListener(new DeleteBarSelectClickListener(this));
        selectAllCheckBox.setOnClickListener(new DeleteButtonClickListener(this));
    }

    // Consume all touches so they do not reach views underneath the bar
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Changing the box this way does not notify the select-all listener, since both handlers react
     * only to clicks.
     */
    public void setAllSelected(boolean isChecked) {
        selectAllCheckBox.setChecked(isChecked);
    }

    /**
     * Changes only the enabled state, not the text color; a later setDeleteNum call resets both.
     */
    public void setDeleteButtonEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    /**
     * Counts at or below zero are clamped to 0: setDeleteNum(3) enables the button and shows the
     * base label followed by "(3)", while setDeleteNum(-2) disables it and shows "(0)".
     */
    public void setDeleteNum(int deleteNumber) {
        if (deleteNumber <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(disabledColor);
            deleteNumber = 0;
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(enabledColor);
        }
        deleteButton.setText(deleteText + "(" + deleteNumber + ")");
    }

    public void setOnClickDeleteButtonListener(OnClickListener onClickListener) {
        deleteButton.setOnClickListener(onClickListener);
    }

    public void setOnSelectedAllListener(OnSelectedAllListener listener) {
        selectedAllListener = listener;
    }

    /**
     * Receives the new select-all state after each user click on the check area or the box.
     */
    public interface OnSelectedAllListener {
        public void onSelectAll();
        public void onDeselectAll();
    }
}
