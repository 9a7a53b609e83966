/*
 * Builds and drives a sliding popup that wraps the given content view in a full-size FrameLayout
 * and shows it in a PopupWindow dropped from an anchor view. The window spans the screen width,
 * and its height is the anchor's top on screen minus the status bar height. show() opens the
 * window and plays the enter slide. hide(), or a tap on the container, goes to
 * DismissablePopup.dismiss(), which plays the exit slide and closes the window 500 ms later
 * through DismissRunnable. The supplied DismissListener is called when the window really closes.
 */
package com.baidu.fb.portfolio.stocklist.photo.folder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

/**
 * 图片查看弹出的控制类
 * 
 */
public final class PhotoPopup {
    private View contentView;
    private DismissablePopup popup;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private FrameLayout container;
    private FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    private View anchorView;

    /**
     * dismiss() is overridden so that each call to it animates first; the actual close only
     * happens in dismissImmediately(), which DismissRunnable calls.
     */
    final class DismissablePopup extends PopupWindow {
        private PhotoPopup owner;

        public DismissablePopup(View contentView, int width, int height) {
            super(contentView, width, height);
            this.owner = PhotoPopup.this;
        }

        public void dismissImmediately() {
            super.dismiss();
        }

        public void dismiss() {
            // The exit slide and the delayed close both last 500 ms, so the window closes just as
            // the content has slid out.
            this.owner.contentView.startAnimation(this.owner.exitAnimation);
            // Posting on contentView runs the close on the UI thread once the exit animation's
            // time has passed.
            this.owner.contentView.postDelayed(new DismissRunnable(this), 500L);
        }
        
    }
    
    /**
     * Marker type for listeners passed to this popup; it adds nothing to
     * PopupWindow.OnDismissListener.
     */
    public static interface DismissListener extends PopupWindow.OnDismissListener {
        
    }

    public PhotoPopup(View contentView, View anchorView,
            DismissListener listener) {
        this.anchorView = anchorView;
        this.contentView = contentView;
        int[] location = new int[2];
        // location receives the anchor's screen x and y; only y is used below, to size the window.
        anchorView.getLocationOnScreen(location);
        this.container = new FrameLayout(contentView.getContext());
        // matchParams makes the content fill the container.
        this.container.addView(contentView, this.matchParams);
        // Taps that the content view does not consume reach the container and start the animated
        // close.
        this.container.setOnClickListener(new DismissClickListener(this));
        int statusBar = 0;
        // Status bar height is looked up by its system resource name; an id of 0 means not found,
        // and statusBar then stays 0.
        int resourceId = FbApplication.getInstance().getResources()
                .getIdentifier(
                        "status_bar_height",
                        "dimen", "android");
        if (resourceId > 0) {
            statusBar = FbApplication.getInstance().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        // Example: an anchor whose top is at y = 1700 with a 75 px status bar gives a window 1625
        // px high.
        this.popup = new DismissablePopup(container,
                FbApplication.getDisplayMetrics().widthPixels, location[1] - statusBar);
        this.popup
                .setAnimationStyle(R.style.floatingQutozoneExpandPopupAnimation);
        // Half-transparent black background behind the content.
        this.popup
                .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        // Focusable, so the window receives key events such as Back while open.
        this.popup.setFocusable(true);
        this.popup.setOnDismissListener(listener);

        // Enter slide: starts one full own height below its place (1.0 relative to self) and moves
        // up to 0, so the content rises into view.
        this.enterAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
        this.enterAnimation.setDuration(500L);
        // Exit slide: the reverse, moving from 0 down by one own height.
        this.exitAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
        this.exitAnimation.setDuration(500L);
    }

    public final void show() {
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        // The enter slide is started right after the window is shown, so the content animates in
        // place.
        this.popup.showAsDropDown(this.anchorView);
        this.contentView.startAnimation(this.enterAnimation);
    }

    public final void hide() {
        this.popup.dismiss();
    }
}
