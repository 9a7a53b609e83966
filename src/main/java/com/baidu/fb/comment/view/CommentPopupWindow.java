/*
 * Builds a floating two-button menu in code, as a horizontal LinearLayout of two text views inside
 * a PopupWindow. Labels and integer tags are set only in showMenu, depending on whether the viewer
 * owns the comment, and the window is then placed centered just above the anchor. Each button
 * click goes through CopyClickHandler or ReportClickHandler, which dismiss the window and then
 * forward the clicked view, with its tag, to the listener given here, read from the
 * package-visible fields.
 */
package com.baidu.fb.comment.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 评论的悬浮操作菜单
 *
 */
public final class CommentPopupWindow extends PopupWindow {
	
	private Activity activity = null;
	private LinearLayout container = null;
	private TextView copyButton = null;
	private TextView reportButton = null;

	/**
	 * This field is read by the click handlers and may be null, in which case a click only
	 * dismisses the menu.
	 */
	View.OnClickListener copyListener;
	View.OnClickListener reportListener;


	public CommentPopupWindow(Activity activity,
			View.OnClickListener copyListener,
			View.OnClickListener reportListener) {
		super(activity);
		this.activity = activity;

		this.copyListener = copyListener;
		this.reportListener = reportListener;

		// 15 dp and 5 dp are converted to pixels for the current screen density and used as the
		// button padding.
		int horizontalPadding = DisplayUtils.dpToPx(this.activity, 15.0F);
		int verticalPadding = DisplayUtils.dpToPx(this.activity, 5.0F);

		copyButton = new TextView(this.activity);
		copyButton.setId(R.id.id_comment_copy);
		copyButton.setTextColor(Color.WHITE);
		copyButton.setGravity(Gravity.CENTER);
		copyButton.setClickable(true);
		copyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		copyButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		copyButton.setOnClickListener(new CopyClickHandler(this));
		
		reportButton = new TextView(this.activity);
		reportButton.setId(R.id.id_comment_report);
		reportButton.setClickable(true);
        reportButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		reportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        reportButton.setTextColor(Color.WHITE);
		reportButton.setGravity(Gravity.CENTER);
		reportButton.setOnClickListener(new ReportClickHandler(this));

        container = new LinearLayout(this.activity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(copyButton);
        container.addView(reportButton);

        // This measure runs before any text is set, so the measured size reflects empty buttons.
        // showMenu remeasures it after setting the text.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// 设置弹出窗口的各种属性
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setContentView(container);
		setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.popup_window_arrow_bottom_line_bg));
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
	}

	/**
	 * 显示悬浮菜单
     */
	public void showMenu(View anchor, boolean isOwner) {
		// A call while the menu is already open, or before the content exists, does nothing.
		if(isShowing() || container == null) {
			return;
		}

		// Owners get tags 3 and 4 with the owner labels, and everyone else gets tags 1 and 2 with
		// the copy and report labels, so the forwarded listener can branch on the tag.
		if(isOwner) {
			copyButton.setText(activity.getString(R.string.comment_delete_title));
			copyButton.setTag(Integer.valueOf(3));
			reportButton.setText(activity.getString(R.string.comment_closure_title));
			reportButton.setTag(Integer.valueOf(4));
		} else {
			copyButton.setText(activity.getString(R.string.comment_copy_title));
			copyButton.setTag(Integer.valueOf(1));
			reportButton.setText(activity.getString(R.string.comment_report_title));
			reportButton.setTag(Integer.valueOf(2));
		}

		container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// showAsDropDown starts below the anchor, so moving up by the anchor height plus the menu
		// height puts the menu's bottom on the anchor's top. For example, an anchor 40 px high
		// with a menu 30 px high gives -70.
		int offsetY = 0 - anchor.getHeight() - container.getMeasuredHeight();
		// This centers the menu horizontally; for example, an anchor 200 px wide with a menu 120
		// px wide gives an offset of 100 - 60 = 40.
		showAsDropDown(anchor, anchor.getWidth() / 2 - container.getMeasuredWidth() / 2, offsetY);
	}

}
