/*
 * A clickable frame that inflates a layout holding a refresh image and a rotating progress bar,
 * and shows one of the two at a time. showProgress and showImage each make one child visible and
 * the other INVISIBLE, so the hidden child keeps its space and the frame's size does not change
 * when they switch.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.RotateProgressBar;

public class RefreshView extends FrameLayout {
    
    private ImageView refreshImage;
    private RotateProgressBar progressBar;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The layout's children must be attached to this frame before the findViewById lookups
        // below can find them.
        inflate(getContext(), R.layout.refresh_layout, this);
        refreshImage = (ImageView) findViewById(R.id.titlebar_refresh_img);
        progressBar = (RotateProgressBar) findViewById(R.id.titlebar_progress);
        
        // 夜间模式
        if (CommonEnv.getNightMode()) {
            // Night mode is read only once, here, so an existing instance is not restyled if the
            // mode changes later.
            LoginHelper.setNightAlpha(progressBar, 0.6F);
        }
    }
    
    public final void showProgress() {
        refreshImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    public final void showImage() {
        refreshImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
