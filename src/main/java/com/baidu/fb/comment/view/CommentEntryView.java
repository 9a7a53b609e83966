/*
 * Bar that shows a comment count with an icon on the left and up to two icon-or-text modules on
 * the right, with a thin divider between the modules. init builds the top separator line and the
 * count view, then addModules adds module1, the divider and module2, all hidden until a setter
 * shows them. setModuleN(int), setCheckedModuleN and setUnCheckedModuleN store a module type in
 * checkedModuleN and style the view through applyIconStyle (normal look) or applyModuleStyle
 * (selected look). setModuleN(String) writes text only while no type has been stored, and module2
 * text requires module1 to be shown first.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.IconTextView;

@SuppressLint("ResourceAsColor")
public class CommentEntryView extends RelativeLayout {
	protected static final int defaultTextColor = Color.parseColor("#707f8c");

	/** 评论数Id. */
	public static final int ID_COMMENT_NUM = R.id.id_comment_num;

	/** 组件1Id. */
	public static final int ID_COMMENT_MODULE1 = R.id.id_comment_module1;

	/** 组件2Id. */
	public static final int ID_COMMENT_MODULE2 = R.id.id_comment_module2;

	/** 组件分开的线Id. */
	public static final int ID_COMMENT_MODULE_LINE = R.id.id_comment_module_line;
	
	/** 分享. */
	public static final int MODULE_SHARE = 0x02;

	/** 收藏. */
	public static final int MODULE_COLLECT = 0x01;

	/** 关注. */
	public static final int MODULE_ATTENTION = 0x04;
	
	/** 更多 用于有收藏分享关注的情况下. */
	public static final int MODULE_MORE = 0x03;

	/**
	 * Theme color read in init from main_brand_11 and used for the text of a MODULE_MORE module in
	 * its normal style; it stays 0 if the theme lacks the attribute.
	 */
	protected int checkedColor;

	protected Context context;
	private TextView commentNumView;
	private IconTextView module1View;
	private IconTextView module2View;
	private View moduleLineView;

	/**
	 * Module type last assigned to each module, or -1 while none has been. The text setters only
	 * work in the -1 state, so once a type is stored, text can no longer be written through
	 * setModuleN(String).
	 */
	private int checkedModule1 = -1;
	private int checkedModule2 = -1;

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            context
	 */
	public CommentEntryView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 */
	public CommentEntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 * @param defStyleAttr
	 *            defStyleAttr
	 */
	public CommentEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 添加各类图标控件.
	 * 
	 * @param moduleType
	 *            图标类型
	 * @param tv
	 *            图标控件
	 */
	private void applyIconStyle(int moduleType, TextView tv) {
		// An unknown type changes no style and only makes the view visible. The three icon types
		// get their plain background and are dimmed to 70% opacity in night mode; MODULE_MORE
		// instead shows text in checkedColor and reveals the divider.
		switch (moduleType) {
		case MODULE_COLLECT: // 收藏
			tv.setBackgroundResource(R.drawable.collection_icon);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(tv, 0.7f);
			}
			break;
		case MODULE_SHARE: // 分享
			tv.setBackgroundResource(R.drawable.share_icon);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(tv, 0.7f);
			}
			break;
		case MODULE_ATTENTION: // 关注
			tv.setBackgroundResource(R.drawable.attention_icon);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(tv, 0.7f);
			}
			break;
		case MODULE_MORE: // 加自选
			tv.setText("加自选");
			tv.setTextColor(checkedColor);
			// The divider becomes visible only once some module is styled as MODULE_MORE; the icon
			// types leave its visibility as it was.
			moduleLineView.setVisibility(VISIBLE);
			break;
		}
		// 设置可见
		tv.setVisibility(VISIBLE);
	}

	/**
	 * 更换各图标状态.
	 * 
	 * @param moduleType
	 *            图标类型
	 * @param view
	 *            图标控件
	 */
	private void applyModuleStyle(int moduleType, IconTextView view) {
		// Same cases as applyIconStyle, but collect and attention switch to their selected icons,
		// share keeps its normal icon, and MORE shows different text in the default text color.
		switch (moduleType) {
		case MODULE_COLLECT: // 已收藏
			view.setBackgroundResource(R.drawable.collection_icon_selected);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(view, 0.7f);
			}
			break;
		case MODULE_SHARE: // 分享
			view.setBackgroundResource(R.drawable.share_icon);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(view, 0.7f);
			}
			break;
		case MODULE_ATTENTION: // 已关注
			view.setBackgroundResource(R.drawable.attention_icon_selected);
			if (CommonEnv.getNightMode()) {
				ViewCompat.setAlpha(view, 0.7f);
			}
			break;
		case MODULE_MORE: // 更多
			view.setText("更多");
			view.setTextColor(defaultTextColor); // 灰色
			moduleLineView.setVisibility(VISIBLE);
			break;
		}
		// 设置可见
		view.setVisibility(VISIBLE);
	}

	/**
	 * 初始化继承自Layout的自定义组件.
	 * 
	 * @param context
	 *            context
	 */
	private void init(Context context) {
		this.context = context;
		// Children are built only when a context is given; with null, nothing is added and the
		// view fields stay null.
		if (null != this.context) {

			TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(new int[] { R.attr.main_brand_11 });
			checkedColor = typedArray.getColor(0, 0x0);
			typedArray.recycle();

			// 设置背景和顶部灰色分割线
			LoginHelper.setBackgroundColorFromAttr(this, this.context, com.baidu.fb.R.color.carrier_1_Light,
					com.baidu.fb.R.color.carrier_1_Dark);

			// Width -1 is MATCH_PARENT, so the separator spans the whole bar at one pixel high
			// along its top edge.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 1);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			View segmentationLine = new View(this.context);
			segmentationLine.setBackgroundColor(LoginHelper.getNightModeColor(this.context,
					com.baidu.fb.R.color.carrier_3_Light, com.baidu.fb.R.color.carrier_3_Dark));
			segmentationLine.setLayoutParams(layoutParams);
			this.addView(segmentationLine);

			// 对于评论数的组件设置布局规则
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			commentNumView = new TextView(this.context);
			// Space in pixels between the text and the comment icon that setCommentNum sets later.
			commentNumView.setCompoundDrawablePadding(14);
			// 设置padding
			int space6dp = DisplayUtils.dpToPx(this.context, 6);
			int space16dp = DisplayUtils.dpToPx(this.context, 16);
			commentNumView.setPadding(space16dp, space6dp, space16dp, space6dp);
			commentNumView.setId(ID_COMMENT_NUM);
			commentNumView.setGravity(Gravity.CENTER);
			commentNumView.setClickable(true);
			commentNumView.setTextColor(defaultTextColor);
			commentNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			commentNumView.setLayoutParams(layoutParams);
			this.addView(commentNumView);

			// addModules is protected and runs last in init, after context and checkedColor are
			// assigned, so an override can rely on both.
			addModules();
		}
	}

	/**
	 * 添加组件分隔项及组件部分.
	 */
	protected void addModules() {

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.rightMargin = DisplayUtils.dpToPx(context, 16);
		module1View = new IconTextView(context);
		module1View.setId(ID_COMMENT_MODULE1);
		module1View.setClickable(true);
		module1View.setGravity(Gravity.CENTER);
		module1View.setTextColor(defaultTextColor);
		module1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		module1View.setLayoutParams(rlParams);
		module1View.setVisibility(GONE);
		this.addView(module1View);

		// The divider is 1dp by 26dp and sits left of module1 with a 16dp gap.
		rlParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context, 26));
		rlParams.addRule(RelativeLayout.LEFT_OF, ID_COMMENT_MODULE1);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.rightMargin = DisplayUtils.dpToPx(context, 16);

		moduleLineView = new View(context);
		moduleLineView.setId(ID_COMMENT_MODULE_LINE);
		moduleLineView.setBackgroundColor(LoginHelper.getNightModeColor(context, R.color.carrier_3_Light,
				R.color.carrier_3_Dark));
		moduleLineView.setLayoutParams(rlParams);
		moduleLineView.setVisibility(GONE);
		this.addView(moduleLineView);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Module2 is anchored to the parent's right edge with a 66dp margin rather than to
		// module1, so its position is a fixed offset from the right and does not follow module1's
		// width.
		rlParams.rightMargin = DisplayUtils.dpToPx(context, 66);
		module2View = new IconTextView(context);
		module2View.setId(ID_COMMENT_MODULE2);
		module2View.setGravity(Gravity.CENTER);
		module2View.setClickable(true);
		module2View.setTextColor(defaultTextColor);
		module2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		module2View.setLayoutParams(rlParams);
		module2View.setVisibility(GONE);
		this.addView(module2View);

	}

	/**
	 * 对于第一个组件，需要设置当前的选中状态（已收藏）.
	 * 
	 * @param moduleType
	 *            组件类型
	 */
	public void setCheckedModule1(int moduleType) {
		// Storing the type also blocks later text from setModule1(String); the selected style is
		// then applied, e.g. MODULE_COLLECT switches to the selected collection icon.
		checkedModule1 = moduleType;
		applyModuleStyle(checkedModule1, module1View);
	}

	/**
	 * 对于第二个组件，需要设置当前的选中状态（已收藏）.
	 * 
	 * @param moduleType
	 *            组件类型
	 */
	public void setCheckedModule2(int moduleType) {
		checkedModule2 = moduleType;
		applyModuleStyle(checkedModule2, module2View);
	}

	/**
	 * 设置评论数.
	 * 
	 * @param num
	 *            num
	 */
	public void setCommentNum(String num) {
		commentNumView.setText(num);

		TextView tv = commentNumView;
		// 设置图标
		Drawable drawable = context.getResources().getDrawable(R.drawable.comment_icon);
		if (CommonEnv.getNightMode()) {
			// 153 of 255 is about 60% opacity; mutate gives this drawable its own state, so the
			// dimming does not spread to other drawables loaded from the same resource.
			drawable.mutate().setAlpha(153);
		}
		// The icon is reloaded on every call, so the night-mode check is repeated each time the
		// count changes.
		tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 给评论数设置监听器.
	 * 
	 * @param listener
	 *            listener
	 */
	public void setCommentNumClickListener(OnClickListener listener) {
		commentNumView.setOnClickListener(listener);
	}

	/**
	 * 给第一个子组件添加图标.
	 * 
	 * @param subComponentType
	 *            子组件类型
	 */
	public void setModule1(int subComponentType) {
		checkedModule1 = subComponentType;
		applyIconStyle(checkedModule1, module1View);
	}

	/**
	 * 给第一个组件设置文本.
	 * 
	 * @param subComponentText
	 *            子组件文本
	 */
	public void setModule1(String subComponentText) {
		// Text is written only while no module type is stored (-1), so an icon set earlier is not
		// covered with text.
		if (checkedModule1 == -1) {
			module1View.setText(subComponentText);
			module1View.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 给第一个子组件设置监听器.
	 * 
	 * @param listener
	 *            listener
	 */
	public void setModule1ClickListener(OnClickListener listener) {
		module1View.setOnClickListener(listener);
	}

	/**
	 * 对收藏或者更多的Enabled的设置.
	 * 
	 * @param enable
	 *            是否可用
	 */
	public void setModule1Enable(boolean enable) {
		module1View.setEnabled(enable);
	}

	/**
	 * 给第二个子组件添加图标.
	 * 
	 * @param subComponentType
	 *            子组件类型
	 */
	public void setModule2(int subComponentType) {
		checkedModule2 = subComponentType;
		applyIconStyle(checkedModule2, module2View);
	}

	/**
	 * 给第二个组件添加文本.
	 * 
	 * @param subComponentText
	 *            子组件文本
	 */
	public void setModule2(String subComponentText) {
		// Module1 must already be visible, otherwise a RuntimeException is thrown, even when
		// module2 would ignore the text because a type is already stored.
		if (module1View.getVisibility() != View.VISIBLE) {
			throw new RuntimeException("请先添加组件1");
		}

		if (checkedModule2 == -1) {
			module2View.setText(subComponentText);
			module2View.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 给第二个组件设置监听器.
	 * 
	 * @param listener
	 *            listener
	 */
	public void setModule2ClickListener(OnClickListener listener) {
		module2View.setOnClickListener(listener);
	}

	/**
	 * 设置默认的选中状态.
	 * 
	 * @param moduleType
	 *            组件类型
	 */
	public void setUnCheckedModule1(int moduleType) {
		// The unchecked state is the plain icon style, the same path that setModule1(int) takes.
		checkedModule1 = moduleType;
		applyIconStyle(checkedModule1, module1View);
	}

	/**
	 * 为组件2设置默认状态.
	 * 
	 * @param moduleType
	 *            组件类型
	 */
	public void setUnCheckedModule2(int moduleType) {
		checkedModule2 = moduleType;
		applyIconStyle(checkedModule2, module2View);
	}

}
