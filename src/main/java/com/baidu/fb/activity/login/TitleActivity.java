/*
 * Base for screens with a shared title bar made of a title, a left image button and a right
 * button. Subclasses call initViews after setContentView to bind the bar. They can then set the
 * title and override onLeftClick to react to the left button.
 */
package com.baidu.fb.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;

/**
 * 通用标题Activity
 *
 */
public abstract class TitleActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleView;

    private ImageView leftButton;

    private Button rightButton;

    /**
     * Ignored until initViews has found the title view.
     */
    public final void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Both button ids must exist in the subclass layout; a missing one yields null, and setting
     * its listener throws.
     */
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        leftButton = (ImageView) findViewById(R.id.title_btn_left);
        rightButton = (Button) findViewById(R.id.title_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    protected void onLeftClick() {
    }

    public final void resetTitleBar() {
        if (leftButton != null)
            leftButton.setVisibility(View.VISIBLE);
        if (rightButton != null)
            rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            onLeftClick();
        }
    }


}
