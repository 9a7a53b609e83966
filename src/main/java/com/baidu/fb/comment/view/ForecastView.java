/*
 * Frame layout that wraps the list_item_head_comment_friend layout and exposes its friend_forecast
 * TextView as a forecast bar. The bar can be shown, hidden, given text, or given a small red dot
 * icon. Setting text through setForecastText always makes the bar visible, while
 * setForecastTextAndRed hides it for empty text. Click listeners go to the inflated root view.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;

/**
 * comment forecast
 *
 */
public final class ForecastView extends FrameLayout {
	/**
	 * constructor from the ForecastView
	 * @param context context
	 */
	public ForecastView(Context context) {
		super(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		rootView = inflate.inflate(R.layout.list_item_head_comment_friend, null);
		forecastView = (TextView)rootView.findViewById(R.id.friend_forecast);
		addView(rootView);
	}
	/**
	 * 显示预测条
	 */
	private void showForecast(){
		if (forecastView.getVisibility()!=View.VISIBLE){
			forecastView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 预测条是否存在
	 * @return 预测条是否可见
	 */
	public boolean isForecastShowing(){
		return forecastView.getVisibility()==View.VISIBLE;
	}
	/**
	 * 隐藏预测条
	 */
	public void hideForecast(){
		if (forecastView.getVisibility() == View.VISIBLE){
			forecastView.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取预测条内容
	 * @return 预测条文字，为空时返回""
	 */
	public String getForecastText(){
		return !TextUtils.isEmpty(forecastView.getText()) ? forecastView.getText().toString() : "";
	}
	/**
	 * 设置预测条显示文字
	 * @param text 显示文字
	 */
	public void setForecastText(String text){
		showForecast();
		// Null or empty text leaves an empty but visible bar.
		forecastView.setText(TextUtils.isEmpty(text) ? "" : text);
	}
	/**
	 * 设置带红点的预测条
	 * @param forecast 显示文字，为空时隐藏预测条
	 */
	public void setForecastTextAndRed(String forecast){
		if (!TextUtils.isEmpty(forecast)){
			showForecast();
			forecastView.setText(forecast);
			Drawable leftIcon = getResources().getDrawable(R.drawable.dot_small);
			if (CommonEnv.getNightMode()) {
				// In night mode the dot is drawn at alpha 180 out of 255; mutate keeps this change
				// from reaching other users of the same drawable.
				leftIcon.mutate().setAlpha(180);
			}
			// setCompoundDrawables uses the drawable's own bounds, so they are set here to a 6 dp
			// square, with a 3 dp gap before the text.
			leftIcon.setBounds(0, 0, DisplayUtils.dpToPx(getContext(),6),DisplayUtils.dpToPx(getContext(),6));
			forecastView.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(),3));
			forecastView.setCompoundDrawables(leftIcon, null, null, null);
		}else{
			hideForecast();
		}
	}
	@Override
	public void setOnClickListener(OnClickListener listener){
		// Listeners are attached to the inflated root rather than to this frame itself.
		rootView.setOnClickListener(listener);
	}
	/**
	 * 预测条对应的view
	 */
	private View rootView;
	/**
	 * 预测条内容
	 */
	private TextView forecastView;
}
