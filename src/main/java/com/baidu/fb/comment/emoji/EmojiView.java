/*
 * Builds a horizontally paged emoji picker in which each page of emoji entries becomes a
 * six-column grid inside a ViewPager, with a row of dots at the bottom marking the current page.
 * All setup happens once in init, called from the constructors. The two forwarder objects read and
 * write this view's package-private currentPage and emojiClickListener, so page swipes repaint the
 * dots and grid taps reach the listener set through setOnEmojiItemClickListener. If no pages are
 * available the view stays empty.
 */
package com.baidu.fb.comment.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;

import java.util.ArrayList;

public class EmojiView extends RelativeLayout {
	/**
	 * 表情容器ViewPager
	 */
	private ViewPager viewPager;

	/**
	 * Grid views in page order, handed to the pager adapter; index i matches indicators[i].
	 */
	private ArrayList<View> pages = new ArrayList<View>();

	/**
	 * 容器ViewPager中页面个数
	 */
	private int pageCount = 0;

	/**
	 * 当前页
	 */
	int currentPage = 0;

	/**
	 * Read by EmojiItemClickForwarder on each tap; null means taps are ignored.
	 */
	OnEmojiItemClickListener emojiClickListener = null;

	/**
	 * Field initializers run after the superclass constructor and before init, so both listeners
	 * exist by the time init attaches them.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new EmojiItemClickForwarder(
			this);

	private ViewPager.OnPageChangeListener pageChangeListener = new EmojiPageChangeForwarder(
			this);

	private ImageView[] indicators;

	public EmojiView(Context context) {
		super(context);
		init(context);
	}

	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		currentPage = 0;

		ArrayList<ArrayList<EmojiInfo>> emojiPages;

		// 获取emojiPages
		if (LoginHelper.isListEmpty(LoginHelper.getEmojiPages())) {
			emojiPages = LoginHelper.buildEmojiPages();
		} else {
			emojiPages = LoginHelper.getEmojiPages();
		}

		// With no pages, nothing is added: viewPager and indicators stay null and pageCount stays
		// 0, so setIndicatorChecked loops zero times.
		if (LoginHelper.isListEmpty(emojiPages)) {
			return;
		}

		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		viewPager = new ViewPager(context);
		viewPager.setId(R.id.id_comment_emoji_view_pager);
		viewPager.setHorizontalFadingEdgeEnabled(false);
		viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		addView(viewPager, params);

		pageCount = emojiPages.size();
		for (int i = 0; i < pageCount; i++) {
			ArrayList<EmojiInfo> infos = emojiPages.get(i);
			EmojiAdapter emojiAdapter = new EmojiAdapter(context, infos);
			GridView gridView = new GridView(context);
			gridView.setAdapter(emojiAdapter);
			gridView.setNumColumns(6);
			gridView.setBackgroundColor(0);
			gridView.setVerticalScrollBarEnabled(false);
			gridView.setOnItemClickListener(gridItemClickListener);
			gridView.setVerticalSpacing(DisplayUtils.dpToPx(getContext(),
					15.0F));
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0x0000000);
			// A transparent selector and cache hint leave no pressed highlight or scroll tint
			// behind the icons.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			android.widget.RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(param);
			gridView.setGravity(Gravity.CENTER);
			pages.add(gridView);
		}
		EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// Keeps about half the pages alive on each side, rounding up: 5 pages give a limit of 3,
		// and 4 pages give 2.
		viewPager.setOffscreenPageLimit(pageCount % 2 == 0 ? pageCount / 2
				: (pageCount / 2) + 1);
		viewPager.setOnPageChangeListener(pageChangeListener);
		initIndicators(context);
	}

	private void initIndicators(Context context) {
		indicators = new ImageView[pageCount];

		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dot row is pinned to the bottom of this layout and centred horizontally.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(0, 0, 0, 0);
		LinearLayout layoutImages = new LinearLayout(context);
		layoutImages.setId(R.id.id_comment_emoji_indicator);
		layoutImages.setOrientation(LinearLayout.HORIZONTAL);
		layoutImages.setGravity(Gravity.CENTER);
		addView(layoutImages, params);

		for (int i = 0; i < pageCount; i++) {

			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.emoji_indicator_default);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot is 5dp square with 5dp on each side, so neighbouring dots sit 10dp apart.
			lParams.leftMargin = DisplayUtils.dpToPx(getContext(), 5.0F);
			lParams.rightMargin = DisplayUtils.dpToPx(getContext(), 5.0F);
			lParams.width = DisplayUtils.dpToPx(getContext(), 5.0F);
			lParams.height = DisplayUtils.dpToPx(getContext(), 5.0F);
			layoutImages.addView(imageView, lParams);
			indicators[i] = imageView;
		}
		setIndicatorChecked(currentPage);
	}

	final void setIndicatorChecked(int checked) {
		for (int i = 0; i < pageCount; i++) {
			// Every dot is reset on each call, so exactly one dot shows as selected when checked
			// is a valid page, and none do otherwise.
			if (i == checked) {
				indicators[i]
						.setBackgroundResource(R.drawable.emoji_indicator_selected);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.emoji_indicator_default);
			}
		}
	}

	public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
		this.emojiClickListener = listener;
	}

	public interface OnEmojiItemClickListener {
		void onEmojiClick(AdapterView<?> parent, int position);
	}

}
