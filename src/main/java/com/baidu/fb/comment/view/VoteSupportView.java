/*
 * Up/down voting widget built from list_item_head_comment_support, holding two buttons, their
 * counts and a CommentVoteProgressBar. The constructor finds the child views and applies themed
 * backgrounds and colours from AdvertisementUtil. It then shows counts of "0", progress 50 and the
 * default button labels. setVoteChecked marks the chosen side with its checked background and
 * white text and greys out the other side, while the remaining setters forward to the matching
 * child view.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;

/**
 * 顶踩投票的自定义View
 *
 */
public final class VoteSupportView extends FrameLayout {
	/**
	 * constructor from VoteSupportView
	 * @param context context
     */
	public VoteSupportView(Context context) {
		super(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		supportView = inflate.inflate(R.layout.list_item_head_comment_support,null);
		addView(supportView);
		progressBar = (CommentVoteProgressBar)supportView.findViewById(R.id.support_progress);
        
		upButton = (TextView)supportView.findViewById(R.id.support_up);
		downButton = (TextView)supportView.findViewById(R.id.support_down);
		
		upNumText = (TextView)supportView.findViewById(R.id.support_up_text);
		downNumText = (TextView)supportView.findViewById(R.id.support_down_text);
        // applyTheme needs the buttons already found; it styles only the buttons, so the count
        // colours are set separately just below.
        applyTheme();

        this.upNumText.setTextColor(getResources().getColor(AdvertisementUtil.getSupportUpColor()));
        this.downNumText.setTextColor(getResources().getColor(AdvertisementUtil.getSupportDownColor()));

		setUpNum("0");
		setDownNum("0");
		setProgress(50);
        
		setUpText(getContext().getResources().getString(R.string.comment_support_up_text));
		setDownText(getContext().getResources().getString(R.string.comment_support_down_text));
	}

    /**
     * 应用主题
     */
    public void applyTheme() {
        this.upButton.setBackgroundResource(AdvertisementUtil.getGuessUpTextBackground());
        this.upButton.setTextColor(getResources().getColor(AdvertisementUtil.getSupportUpColor()));
        this.downButton.setBackgroundResource(AdvertisementUtil.getGuessDownTextBackground());
        this.downButton.setTextColor(getResources().getColor(AdvertisementUtil.getSupportDownColor()));
    }

	
	public void setDownClickListener(OnClickListener listener) {
		downButton.setOnClickListener(listener);
	}
	
	public void setDownNum(String num) {
		downNumText.setText(num);
	}

	public void setDownText(String string) {
		downButton.setText(string);
	}

	/**
	 * The value goes straight to CommentVoteProgressBar with no range check here.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setUpClickListener(OnClickListener listener) {
		upButton.setOnClickListener(listener);
	}

	public void setUpNum(String num) {
		upNumText.setText(num);
	}
	
	public void setUpText(String string) {
		upButton.setText(string);
	}

	/**
	 * 设置投票checked状态
	 * @param voteType 投票类型 1up 2down
	 */
    @SuppressLint("ResourceAsColor")
    public void setVoteChecked(int voteType) {
        // Type 1 checks up and type 2 checks down; any other value changes nothing, and neither
        // branch restores a side that was checked earlier. The colour -1 is opaque white.
        if (voteType == 1) {
            upButton.setBackgroundResource(AdvertisementUtil.getGuessUpCheckedTextBackground());
            upButton.setTextColor(-1);
            // The unchosen button gets the themed checked background and the light/dark text_2
            // colour, and so does its count; the chosen side's count keeps its colour.
            LoginHelper.setBackgroundFromAttr(downButton, R.attr.comment_guess_checked_bgcolor);
            LoginHelper.setTextColorFromAttr(downButton, R.color.text_2_Light, R.color.text_2_Dark);
            LoginHelper.setTextColorFromAttr(downNumText, R.color.text_2_Light, R.color.text_2_Dark);
        } else if (voteType == 2) {
            downButton.setBackgroundResource(AdvertisementUtil.getGuessDownCheckedTextBackground());
            downButton.setTextColor(-1);
            LoginHelper.setBackgroundFromAttr(upButton, R.attr.comment_guess_checked_bgcolor);
            LoginHelper.setTextColorFromAttr(upButton, R.color.text_2_Light, R.color.text_2_Dark);
            LoginHelper.setTextColorFromAttr(upNumText, R.color.text_2_Light, R.color.text_2_Dark);
        }
    }


	/**
	 * 投票UI布局
	 */
	private View supportView;
	/**
	 * 投票进度条
	 */
    private CommentVoteProgressBar progressBar;
    /**
     * 顶的按钮
     */
    private TextView upButton;
    /**
     * 踩的按钮
     */
    private TextView downButton;
    /**
     * 顶的次数
     */
    private TextView upNumText;
    /**
     * 踩的次数
     */
    private TextView downNumText;
}
