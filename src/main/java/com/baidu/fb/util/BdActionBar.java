/*
 * A white title bar built as a RelativeLayout: every constructor inflates one layout into the bar
 * and caches its child views, and the public methods then set text, images, padding, listeners and
 * visibility on those cached views. The left side has a text zone and an image inside a container.
 * The right side has a text zone, an image zone, a refresh zone whose icon can be swapped for a
 * spinner, a search image and a zone for a caller's own view. The subtitle can also be shown and
 * faded out over one second, with ActionBarHideListener hiding it afterwards.
 */
package com.baidu.fb.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.RotateProgressBar;

/**
 * 自定义的actionbar.
 *
 */
public class BdActionBar extends RelativeLayout {

    /**
     * 左文字区域.
     */
    private TextView leftZone;
    /**
     * 左图标区域.
     */
    private ImageView leftImage;
    /**
     * 左图标区域内容区.
     */
    private RelativeLayout leftImageZone;
    /**
     * 标题.
     */
    private TextView title;

    /**
     * 标题下方的子标题
     */
    public TextView subTitle;

    /**
     * 右侧所有区域
     */
    private View rightZones;

    /**
     * 右文字+图标区域.
     */
    private TextView rightTextZone;

    /**
     * 右图标区域.
     */
    private View rightImageZone;

    /**
     * 右图标图片.
     */
    private ImageView rightImage;

    /**
     * 右刷新按钮区域.
     */
    private View rightRefreshZone;
    
    /**
     * 右搜索按钮
     */
    private ImageView refreshSearchImage;

    /**
     * Refresh icon that showRefreshProgress and hideRefreshProgress swap with rightProgressBar;
     * the setRefreshPadding methods pad this view.
     */
    private ImageView refreshImage;

    /**
     * Spinner that takes the refresh icon's place while the refresh progress is shown; initViews
     * dims it in night mode.
     */
    private RotateProgressBar rightProgressBar;

    /**
     * 右定制区域.
     */
    private ViewGroup rightCustomZone;

    /**
     * 构造函数.
     */
    public BdActionBar(Context context) {
        // initViews must run right after super so the cached child views are set before any setter
        // is called; the same holds for the other two constructors.
        super(context);
        initViews();
    }

    /**
     * 默认构造函数.
     */
    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 带style的构造函数.
     */
    public BdActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化视图.
     */
    private void initViews() {
        // Inflating with this as root attaches the layout's views as children of the bar, which
        // the findViewById lookups below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar_zj, this);

        title = (TextView) findViewById(R.id.title_text);
        subTitle = (TextView) findViewById(R.id.sub_title_text);
        leftZone = (TextView) findViewById(R.id.left_zone_view);
        leftImage = (ImageView) findViewById(R.id.titlebar_left_imgzone_img);
        leftImageZone = (RelativeLayout) findViewById(R.id.titlebar_left_imgzone_Rl);

        rightZones = findViewById(R.id.titlebar_right_zones);
        rightImageZone = findViewById(R.id.titlebar_right_imgzone);
        rightImage = (ImageView) findViewById(R.id.titlebar_right_imgzone_img);
        rightTextZone = (TextView) findViewById(R.id.right_text_zone_view);
        rightRefreshZone = findViewById(R.id.titlebar_right_refresh_zone);
        refreshImage = (ImageView) findViewById(R.id.titlebar_refresh_img);
        refreshSearchImage = (ImageView) findViewById(R.id.titlebar_refresh_zone_search_img);
        rightProgressBar = (RotateProgressBar) findViewById(R.id.titlebar_right_progress);

        rightCustomZone = (ViewGroup) findViewById(R.id.titlebar_right_costom_zone);
        // The bar itself gets a white background, then the clickable zones all get the same
        // drawable.
        setBackgroundColor(Color.WHITE);
        setClickableZonesBackground(R.drawable.titlebar_zones_bg_selector);

        // In night mode only the spinner is changed, drawn at 0.6 alpha through LoginHelper; the
        // other views stay as inflated.
        if (CommonEnv.getNightMode()) {
            com.baidu.fb.activity.login.LoginHelper.setNightAlpha(rightProgressBar,0.6F);
        }
    }

    /**
     * 显示右侧刷新的进度指示器
     */
    public final void showRefreshProgress() {
        // Does nothing unless the refresh zone is visible. Turning off its clicks keeps taps from
        // reaching its listener while the spinner shows, and INVISIBLE rather than GONE keeps the
        // icon's space so the bar does not shift.
        if (rightRefreshZone.getVisibility() == VISIBLE) {
            rightRefreshZone.setClickable(false);
            refreshImage.setVisibility(INVISIBLE);
            rightProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 中止右侧刷新动画
     */
    public final void hideRefreshProgress() {
        // Undoes showRefreshProgress under the same visibility check, re-enabling clicks and
        // putting the icon back in the spinner's place.
        if (rightRefreshZone.getVisibility() == VISIBLE) {
            rightRefreshZone.setClickable(true);
            refreshImage.setVisibility(VISIBLE);
            rightProgressBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * 取得右侧文字区域
     */
    public TextView getRightTextZoneView() {
        return rightTextZone;
    }

    /**
     * 取得标题.
     *
     * @return 当前actionBar上的标题字符串.
     */
    public String getTitle() {
        // Reads the text currently shown in the title view as a String, whether it was set from a
        // resource id or a string.
        return title.getText().toString();
    }

    /**
     * 获得标题
     *
     * @return
     */
    public TextView getTitleTextZoneView() {
        return title;
    }

    /**
     * 设置可点击区域的背景.
     *
     * @param resid 背景资源ID
     */
    public void setClickableZonesBackground(int resid) {
        // Applies one drawable to leftZone, leftImage, rightImageZone, rightTextZone and
        // rightRefreshZone; the left image container, the search image and the custom zone keep
        // their own backgrounds.
        leftZone.setBackgroundResource(resid);
        leftImage.setBackgroundResource(resid);
        rightImageZone.setBackgroundResource(resid);
        rightTextZone.setBackgroundResource(resid);
        rightRefreshZone.setBackgroundResource(resid);
    }

    /**
     * 设置左侧图标的监听器，同时监听左边Icon和左边Zone
     *
     * @param l
     */
    public void setLeftImageOnClickListener(OnClickListener l) {
        // The image and its container get the same listener, so a tap on either reaches it.
        leftImage.setOnClickListener(l);
        leftImageZone.setOnClickListener(l);
    }

    /**
     * 设置左侧图标的监听器.
     *
     * @param l
     */
    public void setLeftImageZoneOnClickListener(OnClickListener l) {
        // Only the image gets the listener; its container keeps whatever listener it had.
        leftImage.setOnClickListener(l);
    }

    public void setLeftImageZonePaddingBottom(int padding) {
        // Each padding setter rewrites one side and reads the other three back from the view, so
        // calls for different sides can be combined in any order.
        leftImage.setPadding(leftImage.getPaddingLeft(), leftImage.getPaddingTop(), leftImage.getPaddingRight(), padding);
    }

    /**
     * 设置左侧的图标Padding
     *
     * @param padding
     */
    public void setLeftImageZonePaddingLeft(int padding) {
        leftImage.setPadding(padding, leftImage.getPaddingTop(), leftImage.getPaddingRight(), leftImage.getPaddingBottom());
    }

    public void setLeftImageZonePaddingRight(int padding) {
        leftImage.setPadding(leftImage.getPaddingLeft(), leftImage.getPaddingTop(), padding, leftImage.getPaddingBottom());
    }

    public void setLeftImageZonePaddingTop(int padding) {
        leftImage.setPadding(leftImage.getPaddingLeft(), padding, leftImage.getPaddingRight(), leftImage.getPaddingBottom());
    }

    /**
     * 设置左侧可见性.
     *
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setLeftImageZoneVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    /**
     * 设置左侧图标区域的图片.
     *
     * @param imgResId 图片ResourceId.
     */
    public void setLeftTextZoneImg(int imgResId) {
        // Sets the same leftImage source as setLeftZoneImg; the left text zone is not changed.
        leftImage.setImageResource(imgResId);
    }

    /**
     * 设置左侧的图片Source，区别于底图
     *
     * @param imgResId
     */
    public void setLeftZoneImg(int imgResId) {
        leftImage.setImageResource(imgResId);
    }

    /**
     * 设置左侧区域的点击回调函数.
     *
     * @param listener 回调函数.
     */
    public void setLeftZoneOnClickListener(OnClickListener listener) {
        // Same effect as setLeftImageOnClickListener: the container and the image share one
        // listener.
        leftImageZone.setOnClickListener(listener);
        leftImage.setOnClickListener(listener);
    }

    /**
     * 设置左侧区域的文字.
     *
     * @param resid 文字string resource id.
     */
    public void setLeftZoneText(int resid) {
        leftZone.setText(resid);
    }

    /**
     * 设置左侧区域的文字.
     *
     * @param title 新文字字符串.
     */
    public void setLeftZoneText(String title) {
        leftZone.setText(title);
    }

    /**
     * 设置左侧区域的文字颜色.
     *
     * @param color 颜色代码.
     */
    public void setLeftZoneTextColor(int color) {
        leftZone.setTextColor(color);
    }

    public void setLeftZoneTextSize(float size) {
        // Size is in density-independent pixels, like the title and subtitle sizes but unlike
        // setRightTextZoneTextSize.
        leftZone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setLeftZoneVisibility(int visibility) {
        leftZone.setVisibility(visibility);
    }

    /**
     * 设置刷新的图标Padding
     *
     * @param padding
     */
    public void setRefreshPaddingBottom(int padding) {
        // Pads the refresh icon itself; the refresh zone's own padding is untouched.
        refreshImage.setPadding(refreshImage.getPaddingLeft(), refreshImage.getPaddingTop(), refreshImage.getPaddingRight(), padding);
    }

    public void setRefreshPaddingLeft(int padding) {
        refreshImage.setPadding(padding, refreshImage.getPaddingTop(), refreshImage.getPaddingRight(), refreshImage.getPaddingBottom());
    }

    public void setRefreshPaddingRight(int padding) {
        refreshImage.setPadding(refreshImage.getPaddingLeft(), refreshImage.getPaddingTop(), padding, refreshImage.getPaddingBottom());
    }

    public void setRefreshPaddingTop(int padding) {
        refreshImage.setPadding(refreshImage.getPaddingLeft(), padding, refreshImage.getPaddingRight(), refreshImage.getPaddingBottom());
    }

    public void setRightCustomZoneView(View v) {
        // Clearing first keeps at most one caller view in the zone; Android rejects a view that
        // already has a parent, so v must be detached beforehand.
        rightCustomZone.removeAllViews();
        rightCustomZone.addView(v);
    }

    public void setRightCustomZoneVisibility(int visibility) {
        // Only toggles the custom zone; its content stays until setRightCustomZoneView replaces
        // it.
        rightCustomZone.setVisibility(visibility);
    }

    /**
     * 设置右侧图标的Resource Id
     *
     * @param imgResId
     */
    public void setRightImageZoneImg(int imgResId) {
        // Sets the right image's source, which is separate from the background that
        // setClickableZonesBackground puts on the right image zone.
        rightImage.setImageResource(imgResId);
    }

    public void setRightImageZoneImgPaddingBottom(int padding) {
        rightImage.setPadding(rightImage.getPaddingLeft(), rightImage.getPaddingTop(), rightImage.getPaddingRight(), padding);
    }

    /**
     * 设置右侧的图标的Padding
     *
     * @param padding
     */
    public void setRightImageZoneImgPaddingLeft(int padding) {
        rightImage.setPadding(padding, rightImage.getPaddingTop(), rightImage.getPaddingRight(), rightImage.getPaddingBottom());
    }

    public void setRightImageZoneImgPaddingRight(int padding) {
        rightImage.setPadding(rightImage.getPaddingLeft(), rightImage.getPaddingTop(), padding, rightImage.getPaddingBottom());
    }

    public void setRightImageZoneImgPaddingTop(int padding) {
        rightImage.setPadding(rightImage.getPaddingLeft(), padding, rightImage.getPaddingRight(), rightImage.getPaddingBottom());
    }

    /**
     * 设置右侧图标区域的点击回调函数.
     *
     * @param listener 回调函数.
     */
    public void setRightImageZoneOnClickListener(OnClickListener listener) {
        // The listener goes on the zone, not on rightImage inside it.
        rightImageZone.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标区域的可见性.
     *
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setRightImageZoneVisibility(int visibility) {
        rightImageZone.setVisibility(visibility);
    }

    public void setRightRefreshImg(int imgResId) {
        refreshImage.setImageResource(imgResId);
    }

    /**
     * 设置右侧刷新区域的点击回调函数.
     *
     * @param l
     */
    public void setRightRefreshOnClickListener(OnClickListener l) {
        // Clicks reach this listener only while the zone is clickable, which showRefreshProgress
        // turns off until hideRefreshProgress.
        rightRefreshZone.setOnClickListener(l);
    }

    /*
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setRightRefreshZoneVisibility(int visibility) {
        rightRefreshZone.setVisibility(visibility);
    }
    
    /**
     * 添加右侧搜索按钮监听
     * @param l
     */
    public void setRightSearchImageOnClickListener(OnClickListener l) {
    	// The search image takes its own listener, separate from the refresh zone's.
    	refreshSearchImage.setOnClickListener(l);
    }
    
    /**
     * 设置右侧搜索按钮可否显示
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setRightSearchImageVisibility(int visibility) {
    	refreshSearchImage.setVisibility(visibility);
    }

    /**
     * 设置右侧文本可点击
     *
     * @param enabled 是否可点击
     */
    public void setRightTextZoneEnabled(boolean enabled) {
        // A disabled TextView ignores clicks, so the listener from setRightTextZoneOnClickListener
        // stays set but is not called.
        rightTextZone.setEnabled(enabled);
    }

    /**
     * 设置右侧文字区域的图片.
     *
     * @param imgResId 图片ResourceId.
     */
    public void setRightTextZoneImg(int imgResId) {
        // A value of 0 means no image: the drawable stays null and the call below clears the
        // right-side drawable.
        Drawable drawable = null;
        if (imgResId != 0) {
            drawable = getResources().getDrawable(imgResId);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its intrinsic size first; a 24x24 image gets bounds 0,0,24,24.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Only the right slot gets the drawable; the left, top and bottom drawables are cleared by
        // passing null.
        rightTextZone.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置右侧文字区域的点击回调函数.
     *
     * @param listener 回调函数.
     */
    public void setRightTextZoneOnClickListener(OnClickListener listener) {
        rightTextZone.setOnClickListener(listener);
    }

    /**
     * 设置右侧文字区域的文字.
     *
     * @param resid 文字string resource id.
     */
    public void setRightTextZoneText(int resid) {
        rightTextZone.setText(resid);
    }

    /**
     * 设置右侧文字区域的文字.
     *
     * @param title 新文字字符串.
     */
    public void setRightTextZoneText(String title) {
        rightTextZone.setText(title);
    }

    /**
     * 设置右侧文字区域的文字颜色.
     *
     * @param color 颜色代码.
     */
    public void setRightTextZoneTextColor(int color) {
        rightTextZone.setTextColor(color);
    }

    /**
     * 设置右侧文字的文字大小
     *
     * @param size
     */
    public void setRightTextZoneTextSize(float size) {
        // Unlike the other size setters, size here is in raw pixels, so 28 gives 28 px on every
        // screen.
        rightTextZone.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置右侧文字区域的可见性
     *
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setRightTextZoneVisibility(int visibility) {
        rightTextZone.setVisibility(visibility);
    }

    /**
     * 设置右侧的区域的可见性
     *
     * @param visibility 可见性,取自android.view.View的VISISBLE|GONE|INVISIBLE
     */
    public void setRightZonesVisibility(int visibility) {
        rightZones.setVisibility(visibility);
    }

    /**
     * 设置子标题内容
     *
     * @param subTitle
     */
    public void setSubTitle(int subTitle) {
        // subTitle here is a string resource id, not the field of the same name.
        this.subTitle.setText(subTitle);
    }

    /**
     * 设置子标题内容
     *
     * @param strTitle
     */
    public void setSubTitle(String strTitle) {
        this.subTitle.setText(strTitle);
    }

    /**
     * 设置子标题文字颜色
     *
     * @param color
     */
    public void setSubTitleColor(int color) {
        this.subTitle.setTextColor(color);
    }

    /**
     * 设置子标题文字大小
     *
     * @param size
     */
    public void setSubTitleSize(float size) {
        this.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置子标题可见性
     *
     * @param visibility
     */
    public void setSubTitleVisibility(int visibility) {
        subTitle.setVisibility(visibility);
    }

    /**
     * Shows the text and then fades it out.
     */
    public final void showFadingSubTitle(String subTitleString) {
        // Same as fadeOutSubTitle with the given text.
        fadeOutSubTitle(subTitleString);
    }

    /**
     * 子标题淡出
     *
     * @param strTitle
     */
    public final void fadeOutSubTitle(String strTitle) {
        // Made visible first because the previous fade ends with ActionBarHideListener setting it
        // INVISIBLE.
        this.subTitle.setVisibility(VISIBLE);
        setSubTitle(strTitle);
        // Fades from full opacity to none over 1000 ms.
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);
        // setAnimation does not start the animation itself; a new AlphaAnimation starts when the
        // view is next drawn.
        this.subTitle.setAnimation(fadeOutAnimation);
        // The listener is attached before the next draw starts the animation, so its end callback
        // still arrives and hides the subtitle.
        fadeOutAnimation.setAnimationListener(new ActionBarHideListener(this));
    }

    /**
     * 设置标题内容.
     *
     * @param strTitle 新标题资源id.
     */
    public void setTitle(int strTitle) {
        // strTitle here is a string resource id.
        title.setText(strTitle);
    }

    /**
     * 设置标题内容.
     *
     * @param strTitle 新标题字符串.
     */
    public void setTitle(String strTitle) {
        title.setText(strTitle);
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色代码.
     */
    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    /**
     * 设置标题文字大小
     *
     * @param size
     */
    public void setTitleSize(float size) {
        // Size is in dip, so 18 becomes 36 px on a screen of density 2.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
