/*
 * A RelativeLayout that inflates the action_bar layout into itself and caches its title, subtitle,
 * left-zone and right-zone child views by id. Every constructor runs initViews after the
 * superclass, so the cached views exist before any setter; the setters and getters then forward
 * straight to those children. The right side offers an image zone, a text zone, a refresh zone
 * that swaps its icon for a spinner, and a custom zone holding one caller view. Night mode, read
 * from CommonEnv, lowers the opacity of the spinner during inflation and of the left icon when it
 * is set.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.R;

public class BdActionBar extends RelativeLayout {

	private ImageView rightRefreshImgView;
	private RotateProgressBar rightProgressBar;
	private View rightImageZoneView;
	private View rightRefreshZoneView;
	private ViewGroup rightCustomZoneView;

	private ImageView rightImageZoneImgView;

	private TextView titleView;
	private TextView subTitleView;

	private TextView leftZoneView;
	private TextView rightTextZoneView;

	private View rightZonesView;
	
	private float nightAlpha = 0.6f;

	public BdActionBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public BdActionBar(final Context context) {
		super(context);
		initViews();
	}

	public BdActionBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews(){
		// Inflating with this view as root attaches the layout's views as children, so
		// findViewById below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
		titleView = (TextView) findViewById(R.id.title_text);
		subTitleView = (TextView) findViewById(R.id.sub_title_text);

		leftZoneView = (TextView) findViewById(R.id.left_zone_view);
		rightZonesView = findViewById(R.id.titlebar_right_zones);
		rightImageZoneView = findViewById(R.id.titlebar_right_imgzone);

		rightImageZoneImgView = (ImageView) findViewById(R.id.titlebar_right_imgzone_img);
		rightTextZoneView = (TextView) findViewById(R.id.right_text_zone_view);
		rightRefreshZoneView = findViewById(R.id.titlebar_right_refresh_zone);
		rightRefreshImgView = (ImageView) findViewById(R.id.titlebar_refresh_img);
		rightProgressBar = (RotateProgressBar) findViewById(R.id.titlebar_right_progress);
		rightCustomZoneView = (ViewGroup) findViewById(R.id.titlebar_right_costom_zone);
		
		// The left zone does not get this background here; setLeftZoneText applies it.
		setClickableZonesBackground(R.drawable.titlebar_zones_bg_selector);

		// Night mode is read once here, so switching it later does not change the spinner's
		// opacity.
		if(CommonEnv.getNightMode()){
			LoginHelper.setNightAlpha(rightProgressBar, 0.6f);
		}
	}
	
	public final void showRefreshing() {
		// This does nothing unless the refresh zone is visible. The zone stops taking clicks while
		// the spinner runs, and INVISIBLE keeps the icon's space so the zone does not resize.
		if (rightRefreshZoneView.getVisibility() == View.VISIBLE) {
			rightRefreshZoneView.setClickable(false);
			rightRefreshImgView.setVisibility(View.INVISIBLE);
			rightProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideRefreshing() {
		// This reverses showRefreshing: clicks are accepted again and the icon replaces the
		// spinner.
		if (rightRefreshZoneView.getVisibility() == View.VISIBLE) {
			rightRefreshZoneView.setClickable(true);
			rightRefreshImgView.setVisibility(View.VISIBLE);
			rightProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @return the rightCustomZoneView
	 */
	public ViewGroup getRightCustomZoneView() {
		return rightCustomZoneView;
	}

	/**
	 * @return the rightImageZoneImgView
	 */
	public ImageView getRightImageZoneImgView() {
		return rightImageZoneImgView;
	}

	/**
	 * @return the image zone view
	 */
	public View getRightImageZoneView() {
		return rightImageZoneView;
	}
	
	public RotateProgressBar getRightProgressBar() {
		return rightProgressBar;
	}

	public ImageView getRightRefreshImg() {
		return rightRefreshImgView;
	}

	public View getRightRefreshZoneView() {
		return rightRefreshZoneView;
	}

	/**
	 * @return the rightTextZoneView
	 */
	public TextView getRightTextZoneView() {
		return rightTextZoneView;
	}

	/**
	 * @return the rightZonesView
	 */
	public View getRightZonesView() {
		return rightZonesView;
	}

	/**
	 * @return the subTitleTv
	 */
	public TextView getSubTitleTv() {
		// getSubTitleTv and getSubTitleView return the same view, as do getTitleTv and
		// getTitleView.
		return subTitleView;
	}

	/**
	 * @return the subTitleView
	 */
	public TextView getSubTitleView() {
		return subTitleView;
	}

	/**
	 * @return the titleTv
	 */
	public TextView getTitleTv() {
		return titleView;
	}

	/**
	 * @return the titleView
	 */
	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * Applies the same background resource to the three right clickable zones but not to the custom
	 * zone; the left zone, which shows the back icon, takes the zones' text block with a text
	 * (setLeftZoneText), as behind the icon alone it showed as an orange block.
	 */
	public void setClickableZonesBackground(final int background) {
		rightImageZoneView.setBackgroundResource(background);
		rightTextZoneView.setBackgroundResource(background);
		rightRefreshZoneView.setBackgroundResource(background);
	}

	public void setLeftZoneImg(final int imgRes) {
		Drawable icon = null;
		// A resource id of 0 means no icon; the null drawable then clears any icon already shown.
		if (imgRes != 0) {
			icon = getResources().getDrawable(imgRes);
		}
		if (icon != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// intrinsic size; otherwise the drawable would have empty bounds.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight());
			if(CommonEnv.getNightMode()){
				// For example, nightAlpha 0.6 times 255 gives 153; night mode is read at call
				// time.
				icon.setAlpha((int)(nightAlpha * 255));
			}
		}

		leftZoneView.setCompoundDrawables(icon, null, null, null);
	}
	
	public void setLeftZoneOnClickListener(OnClickListener listener) {
		// The listener goes on the left zone's text view, which also carries the icon and the
		// text.
		leftZoneView.setOnClickListener(listener);
	}

	public void setLeftZoneText(int text) {
		leftZoneView.setText(text);
		// Setting a text also gives the left zone the zones' background selector, on every call.
		leftZoneView.setBackgroundResource(R.drawable.titlebar_zones_bg_selector);
	}

	public void setLeftZoneText(String text) {
		leftZoneView.setText(text);
		leftZoneView.setBackgroundResource(R.drawable.titlebar_zones_bg_selector);
	}

	public void setLeftZoneTextColor(int color) {
		leftZoneView.setTextColor(color);
	}

	public void setLeftZoneTextSize(float size) {
		// The left zone, title and subtitle sizes are in dip, while setRightTextZoneTextSize takes
		// pixels.
		leftZoneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				size);
	}

	public void setLeftZoneVisibility(int visibility) {
		leftZoneView.setVisibility(visibility);
	}

	public void setRightCustomZoneView(View view) {
		// Any previous custom view is removed first, so the zone holds only the given view;
		// addView throws IllegalStateException if the view already has a parent.
		rightCustomZoneView.removeAllViews();
		rightCustomZoneView.addView(view);
	}

	public void setRightCustomZoneVisibility(final int visibility) {
		rightCustomZoneView.setVisibility(visibility);
	}

	public void setRightImageZoneImg(final int resourceId) {
		// This replaces only the image; visibility and click handling belong to the image zone
		// view around it.
		rightImageZoneImgView.setImageResource(resourceId);
	}

	public void setRightImageZoneOnClickListener(final OnClickListener listener) {
		rightImageZoneView.setOnClickListener(listener);
	}

	public void setRightImageZoneVisibility(final int visibility) {
		rightImageZoneView.setVisibility(visibility);
	}

	public void setRightRefreshImg(final int resId) {
		rightRefreshImgView.setImageResource(resId);
	}

	public void setRightRefreshOnClickListener(final OnClickListener listener) {
		// Clicks on the refresh zone are ignored while showRefreshing is in effect.
		rightRefreshZoneView.setOnClickListener(listener);
	}

	public void setRightRefreshZoneVisibility(final int visibility) {
		rightRefreshZoneView.setVisibility(visibility);
	}

	public void setRightTextZoneEnabled(final boolean enabled) {
		rightTextZoneView.setEnabled(enabled);
	}

	/**
	 * 右側導航欄設置圖標
	 * @param imgRes
	 */
	public void setRightTextZoneImg(final int imgRes) {
		Drawable icon = null;
		if (imgRes != 0) {
			// As on the left, 0 clears the icon; this icon sits on the right of the text and gets
			// no night-mode opacity.
			icon = getResources().getDrawable(imgRes);
		}
		if (icon != null) {
			icon.setBounds(0, 0, icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight());
		}

		rightTextZoneView.setCompoundDrawables(null, null, icon, null);
	}

	public void setRightTextZoneOnClickListener(final OnClickListener listener) {
		rightTextZoneView.setOnClickListener(listener);
	}
	public void setRightTextZoneText(final int string) {
		rightTextZoneView.setText(string);
	}

	public void setRightTextZoneText(final String string) {
		rightTextZoneView.setText(string);
	}

	public void setRightTextZoneTextColor(final int color) {
		rightTextZoneView.setTextColor(color);
	}

	public void setRightTextZoneTextSize(final float size) {
		// The size is taken in pixels, unlike the dip setters for the other text views.
		rightTextZoneView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setRightTextZoneVisibility(final int visibility) {
		rightTextZoneView.setVisibility(visibility);
	}

	public void setRightZonesVisibility(final int visibility) {
		rightZonesView.setVisibility(visibility);
	}
	public void setSubTitle(final int text) {
		subTitleView.setText(text);
	}

	public void setSubTitle(final String string) {
		subTitleView.setText(string);
	}

	public void setSubTitleColor(final int color) {
		subTitleView.setTextColor(color);
	}

	public void setSubTitleSize(final float size) {
		subTitleView.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, size);
	}

	public void setSubTitleVisibility(final int visibility) {
		subTitleView.setVisibility(visibility);
	}
	public void setTitle(final int text) {
		titleView.setText(text);
	}

	public void setTitle(final String text) {
		titleView.setText(text);
	}
	public void setTitleColor(final int color) {
		titleView.setTextColor(color);
	}

	public void setTitleSize(final float size) {
		titleView.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, size);
	}

}
