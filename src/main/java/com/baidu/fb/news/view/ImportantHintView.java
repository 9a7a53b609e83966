/*
 * Collapsible hint bar: showHint(true, ...) makes it visible, optionally with a show animation,
 * and schedules an automatic hide after MIN_AUTO_HIDE_TIME through HintHandler; showHint(false,
 * ...) cancels that and hides the bar, either at once or through the hide animation whose listener
 * sets it GONE at the end. The animatingIn and animatingOut flags, set by the two animation
 * listeners, stop an animation from being restarted while it runs.
 */
package com.baidu.fb.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;

/**
 * 重要资讯提示条
 *
 */
public class ImportantHintView extends LinearLayout {
    static final int MSG_HIDE_HINT = 1;
    /**
     * Milliseconds the hint stays up before it hides itself.
     */
    static final int MIN_AUTO_HIDE_TIME = 5 * 1000;

    private Context context;
    LinearLayout hintHead;
    private TextView hintText;
    private Animation showAnimation;
    private Animation hideAnimation;
    boolean animatingIn = false;
    boolean animatingOut = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new HintHandler(this);

    public ImportantHintView(final Context context) {
        super(context);
        init(context);
    }

    public ImportantHintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public ImportantHintView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.pop_group_show);
        hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.pop_group_hide);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_important_hint_header, this, true);

        hintHead = (LinearLayout) view.findViewById(R.id.important_hint_head);
        hintText = (TextView) view.findViewById(R.id.important_hint_text);

        // Clickable, so taps on the bar are consumed by it.
        hintHead.setClickable(true);
        // The bar starts hidden, with no animation.
        showHint(false, false);
    }

    /**
     * 设置收起显示的内容
     *
     * @param text 文本
     */
    public final void setHintText(String text) {
        hintText.setText(text);
    }

    /**
     * 显示/收起内容
     *
     * @param bShow 显示/收起
     * @param bAnimate 可否有动画
     */
    public final void showHint(boolean bShow, boolean bAnimate) {
        if (bShow) {
            hintHead.setVisibility(View.VISIBLE);
            // A show already in progress is not restarted, but the bar is still made visible and a
            // hide is still scheduled.
            if (bAnimate && !animatingIn) {
                hintHead.startAnimation(showAnimation);

                showAnimation.setAnimationListener(new HintShowAnimationListener(this));
            }

            handler.sendEmptyMessageDelayed(MSG_HIDE_HINT, MIN_AUTO_HIDE_TIME);
        } else {
            // Cancels any pending auto-hide so it cannot fire after a manual hide.
            handler.removeMessages(MSG_HIDE_HINT);
            if (bAnimate) {
                if (!animatingOut) {
                    hintHead.startAnimation(hideAnimation);
                    hideAnimation.setAnimationListener(new HintHideAnimationListener(this));
                }
            } else {
                hintHead.setVisibility(View.GONE);
            }
        }
    }
}
