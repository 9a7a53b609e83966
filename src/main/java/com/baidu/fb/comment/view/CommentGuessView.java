/*
 * Builds a vote header with an up button and a down button, a count label for each, a shared
 * progress bar and a date label, all found once in an inflated layout. The constructor applies the
 * theme colors and then seeds counts of "0", progress 50 and the default button texts, so callers
 * only override what they know. Callers fill it through the plain setters and attach click
 * handlers to the two buttons. setVoteChecked restyles the chosen side, applyCheckedStyle gives
 * both buttons the same neutral look, and refreshThemeColors puts the buttons back to their
 * unchecked colors.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;

/**
 * 评论看涨看跌视图
 *
 */
public final class CommentGuessView extends FrameLayout {

    /**
     * Single child of this frame; every other view field is looked up inside it.
     */
    private View rootView;
    private CommentVoteProgressBar progressBar;
    private TextView upButton;
    private TextView downButton;
    private TextView upNumText;
    private TextView downNumText;
    private TextView dateText;

    public CommentGuessView(Context context) {
        super(context);
        // With a null root the layout's own root layout params are ignored, and addView gives it
        // default FrameLayout params instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_head_comment_guess, null);
        addView(rootView);
        progressBar = (CommentVoteProgressBar) rootView.findViewById(R.id.guess_progress);
        upButton = (TextView) rootView.findViewById(R.id.guess_up);
        downButton = (TextView) rootView.findViewById(R.id.guess_down);
        upNumText = (TextView) rootView.findViewById(R.id.guess_up_text);
        downNumText = (TextView) rootView.findViewById(R.id.guess_down_text);
        dateText = (TextView) rootView.findViewById(R.id.guess_date);
        // This must come after the lookups above, because it dereferences upButton and downButton.
        refreshThemeColors();
        // The count labels get the same up and down colors as their buttons here, but
        // refreshThemeColors never touches them, so they keep these colors afterwards.
        upNumText.setTextColor(getResources().getColor(AdvertisementUtil.getSupportUpColor()));
        downNumText.setTextColor(getResources().getColor(AdvertisementUtil.getSupportDownColor()));
        setUpNum("0");
        setDownNum("0");
        // This is a starting value only; setProgress passes any number straight to the bar without
        // clamping.
        setProgress(50);
        setUpText(getContext().getResources().getString(R.string.comment_guess_up_text));
        setDownText(getContext().getResources().getString(R.string.comment_guess_down_text));
    }

    /**
     * Both buttons get the same checked background attribute and the same light and dark text
     * color pair, so neither side stands out. The count labels keep their colors.
     */
    @SuppressLint("ResourceAsColor")
    public void applyCheckedStyle() {

        LoginHelper.setBackgroundFromAttr(upButton, R.attr.comment_guess_checked_bgcolor);
        LoginHelper.setBackgroundFromAttr(downButton, R.attr.comment_guess_checked_bgcolor);
        LoginHelper.setTextColorFromAttr(upButton, R.color.text_2_Light, R.color.text_2_Dark);
        LoginHelper.setTextColorFromAttr(downButton, R.color.text_2_Light, R.color.text_2_Dark);

    }

    /**
     * Restores both buttons to their unchecked background and side color, which undoes
     * setVoteChecked or applyCheckedStyle for the buttons only.
     */
    public void refreshThemeColors() {
        upButton.setBackgroundResource(AdvertisementUtil.getGuessUpTextBackground());
        upButton.setTextColor(getResources().getColor(AdvertisementUtil.getSupportUpColor()));

        downButton.setBackgroundResource(AdvertisementUtil.getGuessDownTextBackground());
        downButton.setTextColor(getResources().getColor(AdvertisementUtil.getSupportDownColor()));
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public void setDownClickListener(View.OnClickListener listener) {
        downButton.setOnClickListener(listener);
    }

    public void setDownNum(String num) {
        downNumText.setText(num);
    }

    public void setDownText(String text) {
        downButton.setText(text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setUpClickListener(View.OnClickListener listener) {
        upButton.setOnClickListener(listener);
    }

    public void setUpNum(String num) {
        upNumText.setText(num);
    }

    public void setUpText(String text) {
        upButton.setText(text);
    }

    /**
     * Choice 2 marks the up side and choice 3 marks the down side; any other value changes
     * nothing. For example, 2 gives the up button its checked background with white text, while
     * the down button and the down count label switch to the neutral checked style.
     */
    @SuppressLint("ResourceAsColor")
    public void setVoteChecked(int choice) {
        if (choice == 2) {
            upButton.setBackgroundResource(AdvertisementUtil.getGuessUpCheckedTextBackground());
            upButton.setTextColor(Color.WHITE);

            LoginHelper.setBackgroundFromAttr(downButton, R.attr.comment_guess_checked_bgcolor);
            LoginHelper.setTextColorFromAttr(downButton, R.color.text_2_Light, R.color.text_2_Dark);
            LoginHelper.setTextColorFromAttr(downNumText, R.color.text_2_Light, R.color.text_2_Dark);
        } else if (choice == 3) {
            downButton.setBackgroundResource(AdvertisementUtil.getGuessDownCheckedTextBackground());
            downButton.setTextColor(Color.WHITE);

            LoginHelper.setBackgroundFromAttr(upButton, R.attr.comment_guess_checked_bgcolor);
            LoginHelper.setTextColorFromAttr(upButton, R.color.text_2_Light, R.color.text_2_Dark);
            LoginHelper.setTextColorFromAttr(upNumText, R.color.text_2_Light, R.color.text_2_Dark);
        }
    }

}
