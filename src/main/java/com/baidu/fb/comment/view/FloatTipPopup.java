/*
 * Non-focusable, non-touchable popup that shows a short text, "+1" by default, just above a view,
 * slides it upward while fading it out, and then dismisses itself. The constructor builds a
 * RelativeLayout holding one TextView pinned bottom-centre and sizes the window from the text's
 * measured size plus 60 pixels. showAt places the window and starts an 800 ms move-and-fade
 * animation. Its FloatTipAnimationListener posts a DismissFloatTipRunnable when the animation
 * ends.
 */
package com.baidu.fb.comment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 浮动提示的动画弹窗
 */
@SuppressWarnings("deprecation")
public final class FloatTipPopup extends PopupWindow {
    /**
     * 字体颜色
     */
    private int color = Color.BLACK;

    /**
     * 占位文字
     */
    private String text = "+1";

    /**
     * 字体大小
     */
    private int textSize = 16;

    /**
     * 滑动的距离
     */
    private float slideDistance = 60;

    /**
     * 开始的透明度
     */
    private float startAlpha = 1f;

    /**
     * the context
     */
    private Context context = null;

    /**
     * 浮动按钮内显示的文字，默认是"+1"
     */
    private TextView textView = null;

    /**
     * 浮动提示的Activity
     *
     * @param activity 浮动提示的Activity
     */
    public FloatTipPopup(final Activity activity) {
        super(activity);
        context = activity.getApplicationContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(color);
        textView.setText(text);
        textView.setLayoutParams(rllp);

        relativeLayout.addView(textView);
        setContentView(relativeLayout);
        // UNSPECIFIED specs give the default text's natural size, which fixes the window size
        // here; setText and setTextColor later change the view but do not resize the window.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(textView.getMeasuredWidth());
        // The extra 60 pixels leaves room for the 60-pixel upward slide in showAt.
        setHeight(textView.getMeasuredHeight() + 60);
        // A transparent background drawable makes the popup show only the text.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * 设置浮动提示的TextView的字体颜色
     *
     * @param color 浮动提示的TextView的字体颜色
     */
    public void setTextColor(int color) {
        this.color = color;
        textView.setTextColor(color);
    }

    /**
     * 设置显示的View与动画详细内容
     *
     * @param v 显示需要显示浮动提示的View（Button或TextView）
     */
    public void showAt(View v) {
        // A call while the popup is already showing does nothing, so repeated taps do not restart
        // the animation.
        if (!isShowing()) {
            // Drop-down offsets are measured from the anchor's bottom-left, so -(anchor height +
            // popup height) puts the popup's bottom at the anchor's top, and the x offset centres
            // it: a 100 px anchor and a 20 px popup give 40.
            int xContent = -v.getHeight() - getHeight();
            showAsDropDown(v, v.getWidth() / 2 - getWidth() / 2, xContent);
            // 将需要显示动画的View进行动画位移处理
            final TextView targetView = textView;
            // The shared interpolator (true) drives both the rise by slideDistance and the fade
            // from startAlpha to 0 over the same 800 ms.
            AnimationSet as = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -slideDistance);
            ta.setDuration(800);
            AlphaAnimation aa = new AlphaAnimation(startAlpha, 0f);
            aa.setDuration(800);
            as.addAnimation(ta);
            as.addAnimation(aa);
            as.setAnimationListener(new FloatTipAnimationListener(this));
            targetView.startAnimation(as);
        }
    }

    /**
     * 设置浮动窗体显示信息
     *
     * @param text 设置浮动窗体显示信息
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }
}
