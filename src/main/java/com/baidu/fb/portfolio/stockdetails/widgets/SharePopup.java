/*
 * Shows a drop-down overlay under an anchor view and builds a screenshot for sharing. The
 * constructor wraps the content view in a clickable FrameLayout and sizes an AnimatedPopupWindow
 * from the anchor's screen y down to the bottom of the display. It also prepares 500 ms slide-in
 * and slide-out animations, which show and dismiss play around the popup. The static share method
 * captures the activity window, stacks a width-fitted logo below it and caps the result's size. It
 * then hands the image to a ShareMenu with a link chosen by market type.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.share.ShareMenu;

/**
 * 个股详情页下拉浮层及截屏分享
 */
public final class SharePopup {

    /**
     * 延迟关闭popup的机制, 统一处理popup的消失显示
     */
    final class AnimatedPopupWindow extends PopupWindow {
        private SharePopup control;

        public AnimatedPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
            this.control = SharePopup.this;
        }

        public final void dismissWithoutAnimation() {
            super.dismiss();
        }

        /**
         * Starts the exit animation on the content and posts a DelegatingRunnable 500 ms later,
         * which matches exitAnimation's duration, instead of closing the window at once.
         * dismissWithoutAnimation is the direct close.
         */
        @Override
        public final void dismiss() {
            this.control.contentView.startAnimation(this.control.exitAnimation);
            this.control.contentView.postDelayed(new DelegatingRunnable(this), 500);
        }
    }

    /**
     * 弹窗的子View，作为弹窗的内容显示
     */
    private View contentView;
    /**
     * 包裹内容View的可点击容器
     */
    private FrameLayout container;

    private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private AnimatedPopupWindow popupWindow;

    private Animation enterAnimation;
    private Animation exitAnimation;

    private View anchor;

    public SharePopup(View contentView, View anchor, PopupDismissCallback callback) {
        this.anchor = anchor;
        this.contentView = contentView;
        // 取锚View在屏幕上的位置，用于计算弹窗高度
        int[] location = new int[2];
        // location[1] is the anchor's top on screen. The popup's height is the display height
        // minus that value, for example 1920 - 300 = 1620.
        anchor.getLocationOnScreen(location);

        container = new FrameLayout(contentView.getContext());
        container.addView(contentView, contentParams);
        // 避免点击事件传递
        contentView.setOnClickListener(new EmptyClickListener());
        // Taps on the content are taken by its own listener, so only taps on the container area
        // around it reach DelegatingClickListener.
        container.setOnClickListener(new DelegatingClickListener(this));

        popupWindow = new AnimatedPopupWindow(container,
                FbApplication.getDisplayMetrics().widthPixels,
                FbApplication.getDisplayMetrics().heightPixels - location[1]);

        popupWindow.setAnimationStyle(R.style.floatingQutozoneExpandPopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        popupWindow.setFocusable(true);
        // prepare runs once, here in the constructor, after the callback is registered as the
        // dismiss listener; show does not call it again.
        popupWindow.setOnDismissListener(callback);
        if (callback != null) {
            callback.prepare();
        }
        // The enter animation starts one parent height above and ends at the content's resting
        // place. The exit animation moves the content up by its own height.
        this.enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        this.enterAnimation.setDuration(500);
        this.exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        this.exitAnimation.setDuration(500);
    }

    /**
     * 获取截屏Bitmap
     *
     * @param activity 当前Activity
     * @return Bitmap 截屏图片
     */
    private static Bitmap captureShareBitmap(Activity activity) {
        Bitmap shareBitmap = null;
        // 实现截屏
        Bitmap fullBitmap = null;
        try {
            // Crops the decor view's drawing cache, dropping the top statusBarHeight rows, where
            // statusBarHeight is the visible frame's top. For example, a 1920 px cache with
            // frame.top 72 gives a 1848 px tall crop, as wide as the display.
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap decorViewBitmap = decorView.getDrawingCache();

            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;

            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = decorViewBitmap.getHeight();

            fullBitmap = Bitmap.createBitmap(decorViewBitmap, 0, statusBarHeight,
                    width, height - statusBarHeight);

            decorView.destroyDrawingCache();
        } catch (Exception e) {
            // Any failure during capture is logged and leaves fullBitmap null, which makes the
            // method return null.
            LogUtils.logException(e);
            fullBitmap = null;
        }

        // 添加logo
        Bitmap logoBitmap = null;

        // The logo variant follows night mode.
        if (CommonEnv.getNightMode()) {
            logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_dark);
        } else {
            logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_light);
        }

        Bitmap scaledLogoBitmap = null;
        int scaledWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int scaledHeight = logoBitmap.getHeight();

        if (logoBitmap != null && scaledWidth > 0 && scaledHeight > 0) {
            int origWidth = logoBitmap.getWidth();
            int origHeight = logoBitmap.getHeight();

            // Scales the logo uniformly so its width matches the display width. For example, a
            // 540x100 logo on a 1080 px display gets sx 2.0 and becomes 1080x200.
            float sx = ((float) scaledWidth) / origWidth;
            float sy = sx;

            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            matrix.postRotate(0);

            scaledLogoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                    origWidth, origHeight, matrix, true);
        }

        // 将头部的logo图片和截屏图片组合
        Bitmap tempBitmap = null;
        // The images are combined only when the capture and both logo bitmaps exist; otherwise
        // shareBitmap stays null.
        if (fullBitmap != null && logoBitmap != null && scaledLogoBitmap != null) {
            if (fullBitmap != null && scaledLogoBitmap != null) {
                int newWidth = Math.max(fullBitmap.getWidth(), scaledLogoBitmap.getWidth());
                int newHeight = fullBitmap.getHeight() + scaledLogoBitmap.getHeight();

                // The canvas is as wide as the wider image and as tall as both together. The
                // screenshot is drawn at the top and the logo directly below it.
                tempBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(tempBitmap);

                canvas.drawBitmap(fullBitmap, 0, 0, null);
                canvas.drawBitmap(scaledLogoBitmap, 0, fullBitmap.getHeight(), null);
            }

            // The sources are recycled once drawn into tempBitmap, so they must not be used after
            // this point.
            if (fullBitmap != null) {
                fullBitmap.recycle();
            }
            if (logoBitmap != null) {
                logoBitmap.recycle();
            }
            if (scaledLogoBitmap != null) {
                scaledLogoBitmap.recycle();
            }

            // 如果拼接后图片尺寸大于1080*1920，缩小到此尺寸内
            int photoWidth = 1080;
            int photoHeight = 1920;

            if (tempBitmap != null) {
                // If either side exceeds 1080x1920, the image is passed through
                // LoginHelper.scaleBitmap and the oversized original is recycled. Otherwise
                // tempBitmap is returned as it is.
                if (tempBitmap.getWidth() > photoWidth || tempBitmap.getHeight() > photoHeight) {
                    shareBitmap = LoginHelper.scaleBitmap(tempBitmap, photoWidth, photoHeight);

                    if (tempBitmap != null) {
                        tempBitmap.recycle();
                    }
                } else {
                    shareBitmap = tempBitmap;
                }
            }
        }

        return shareBitmap;
    }

    /**
     * 弹窗关闭通知，创建弹窗时先回调prepare
     */
    public static interface PopupDismissCallback extends PopupWindow.OnDismissListener {
        public void prepare();
    }

    /**
     * Nothing is shown when the capture returns null. The title is stockName, and shareUrl becomes
     * the menu content text.
     */
    public static void share(Activity activity, String stockName, String shareUrl, int marketType, String code) {
        // 截屏分享
        String title = stockName;

        String weiboDesc = shareUrl;

        Bitmap fullBitmap = captureShareBitmap(activity);
        if (fullBitmap != null) {
            // 基金详情链接
            String specialUrl = "http://quotes.example/fund/#detail/" + code;
            // A status of 0 from isSpecialStatus selects the stock link. Any other value keeps the
            // fund link. Both links end with code.
            if (StockFormatter.isSpecialStatus(marketType) == 0) {
                // 股票详情链接
                specialUrl = "http://quotes.example/stock/" + code + ".html";
            }

            ShareMenu menu = new ShareMenu(
                    activity,
                    title,
                    specialUrl,
                    fullBitmap,
                    CommonEnv.getNightMode());

            menu.setContent(weiboDesc);
            // The same bitmap given to the menu is also passed to the ShareResultHandler.
            menu.showMenu(new ShareResultHandler(fullBitmap));
        }
    }

    public void show() {
        // 定位到锚View之下
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // showAsDropDown places the popup under the anchor, and then the content plays
        // enterAnimation.
        popupWindow.showAsDropDown(anchor);
        this.contentView.startAnimation(this.enterAnimation);
    }

    public void dismiss() {
        // Calls the overridden AnimatedPopupWindow.dismiss, so the exit animation plays instead of
        // the window closing at once.
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
