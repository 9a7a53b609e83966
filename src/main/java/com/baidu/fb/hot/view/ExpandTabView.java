/*
 * Builds a horizontal tab bar whose tabs open their content in a drop-down popup. setTabs inflates
 * one button and arrow per title key, wraps the matching content view in a RelativeLayout and
 * stores all three under that key in insertion-ordered maps. togglePopup creates one popup the
 * size of the screen on first use, then shows it under the bar with the content for currentIndex
 * while mainToggleButton is checked, and closes it otherwise. dismissPopup and onDismiss uncheck
 * the main button and arrow, and onDismiss recolors them by whether the tab's text still equals
 * its original title. The context must be an Activity, because init casts it to read the screen
 * size.
 */
package com.baidu.fb.hot.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    Context context;
    /**
     * Read once in init; the popup takes the full screen size, and each content layout takes 70%
     * of this height.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Comes from the theme attribute carrier_4, or is transparent when that is unset; setTabs
     * applies it to the bar.
     */
    private int backgroundColor;

    LoginCallback buttonClickListener;
    
    /**
     * Original titles by key; resetTabTitle restores a button's text from here, and onDismiss
     * compares the current text against it.
     */
    private Map<Integer, String> tabTitles = new LinkedHashMap<Integer, String>();
    
    /**
     * Keyed like tabTitles; each entry holds the caller's content view and becomes the popup's
     * content when its key is currentIndex.
     */
    Map<Integer, RelativeLayout> contentLayouts = new LinkedHashMap<Integer, RelativeLayout>();
    private Map<Integer, ToggleButton> tabButtons = new LinkedHashMap<Integer, ToggleButton>();
    Map<Integer, CheckBox> tabArrows = new LinkedHashMap<Integer, CheckBox>();
    
    PopupWindow popupWindow;
    /**
     * A key into contentLayouts and tabTitles that selects which content the popup shows; it
     * defaults to 0.
     */
    int currentIndex;
    
    /**
     * togglePopup decides whether to show or hide from this button's checked state, and
     * dismissPopup and onDismiss skip both fields when it is null.
     */
    ToggleButton mainToggleButton;
    CheckBox mainCheckBox;
    
    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The cast fails with ClassCastException if the view is built with a context that is not
        // an Activity.
        screenWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
        this.setOrientation(HORIZONTAL);
        
        // Reads a single theme attribute and recycles the array right after, as TypedArray
        // requires.
        TypedArray a = this.context.getTheme()
                .obtainStyledAttributes(new int[]{R.attr.carrier_4});
        backgroundColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();
    }
    
    final void resetCurrentTab() {
        contentLayouts.get(currentIndex).getChildAt(0);
    }

    // 根据当前选中状态显示或关闭当前标签的弹出窗口
    static void togglePopup(ExpandTabView view) {
        // The popup is created once, with the content of the tab that is current at that moment;
        // later calls only swap the content view.
        if (view.popupWindow == null) {
            view.popupWindow = new PopupWindow(view.contentLayouts.get(view.currentIndex), view.screenWidth, view.screenHeight);
            view.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            view.popupWindow.setFocusable(true);
            view.popupWindow.setBackgroundDrawable(new PaintDrawable(view.context.getResources().getColor(R.color.hot_popwidow_bg)));
        }
        // Set again on every call because onDismiss clears the listener.
        view.popupWindow.setOnDismissListener(view);
        if (view.mainToggleButton.isChecked()) {
            if (!view.popupWindow.isShowing()) {
                int index = view.currentIndex;
                view.contentLayouts.get(view.currentIndex).getChildAt(0);
                // Replaces the content only when a different tab's layout is attached.
                if (view.popupWindow.getContentView() != view.contentLayouts.get(index)) {
                    view.popupWindow.setContentView(view.contentLayouts.get(index));
                }
                view.mainToggleButton.setTextColor(view.context.getResources().getColor(LoginHelper.getMainBrand1Color()));
                // Anchors the popup's top-left corner at the bar's bottom-left corner, with no
                // offset.
                view.popupWindow.showAsDropDown(view, 0, 0);
            } else {
                view.popupWindow.dismiss();
                view.resetCurrentTab();
            }
        } else if (view.popupWindow.isShowing()) {
            view.popupWindow.dismiss();
            view.resetCurrentTab();
        }
    }
  
    public final void setTabs(Map<Integer, String> titles, Map<Integer, View> viewArrays) {
        // Returns without changes when context or viewArrays is null or the two maps differ in
        // size. titles itself must be non-null, and every title key is also looked up in
        // viewArrays.
        if(context == null || viewArrays == null || titles.size() != viewArrays.size()) {
            return;
        }
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Stores the caller's map itself, so later changes to it change what resetTabTitle
        // restores.
        this.tabTitles = titles;
        this.setBackgroundColor(backgroundColor);
        
        // Calling setTabs again adds more buttons to the bar and replaces map entries that have
        // the same keys.
        for (int i : titles.keySet()) {
            RelativeLayout layout = new RelativeLayout(context);
            // The content height is 70% of the screen; a 1920 px screen gives 1344 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(screenHeight * 0.7F));
            layout.addView(viewArrays.get(i), params);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            contentLayouts.put(i, layout);
            layout.setTag(0);
            
            View view = inflater.inflate(R.layout.expand_tab_button, this, false);
            ToggleButton button = (ToggleButton)view.findViewById(R.id.expandTabButton);
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.expandTabArrow);
            // The arrow only shows state and does not take taps itself.
            checkBox.setClickable(false);
            
            this.addView(view);

            tabButtons.put(i, button);
            tabArrows.put(i, checkBox);
            
            button.setTag(i);
            button.setText(tabTitles.get(i));
            layout.setOnClickListener(new ContentClickListener(this));
            button.setOnClickListener(new TabButtonClickListener(this));
        }
    }
    
    /**
     * Returns true only when a showing popup was closed here, and false when there is no popup or
     * it is already hidden.
     */
    public final boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            resetCurrentTab();
            if (mainToggleButton != null) {
                mainToggleButton.setChecked(false);
                mainCheckBox.setChecked(false);
            }
            return true;
        }
        return false;
    }

    public final void resetTabTitle(int index) {
        // The bound check treats index as below the tab count, which matches the map keys only
        // when setTabs was given keys 0 to n-1.
        if(index < tabButtons.size()) {
            tabButtons.get(index).setText(tabTitles.get(index));
        }
    }
    
    public final void setTabText(String text, int index) {
        if(index < tabButtons.size()) {
            tabButtons.get(index).setText(text);
        }
    }
    
    /**
     * Returns an empty string for an index outside the bound or for a button whose text is null.
     */
    public final String getTabText(int index) {
        if(index < tabButtons.size() 
                && tabButtons.get(index).getText() != null) {
            return tabButtons.get(index).getText().toString();
        }
        return "";
    }
    
    @Override
    public void onDismiss() {
        // Called by the PopupWindow each time it closes, including closes from dismissPopup and
        // togglePopup.
        if(popupWindow != null) {
            resetCurrentTab();
            if (mainToggleButton != null) {
                mainToggleButton.setChecked(false);
                mainCheckBox.setChecked(false);
                mainToggleButton.getTag();
                // If the button's text differs from the tab's original title, it gets the brand
                // color and the selected arrow; otherwise it gets the normal text color and the
                // plain arrow. Night mode picks the dark drawables in both cases.
                if (!mainToggleButton.getText().toString().equals(tabTitles.get(currentIndex))) {
                    mainToggleButton.setTextColor(context.getResources().getColor(LoginHelper.getMainBrand1Color()));
                    mainToggleButton.setPadding(0, 0, 0, 0);
                    mainCheckBox.setBackgroundResource(!CommonEnv.getNightMode() ? com.baidu.fb.common.R.drawable.expand_tab_selector_select_light
                            : com.baidu.fb.common.R.drawable.expand_tab_selector_select_dark);
                } else {
                    mainToggleButton.setTextColor(context.getResources().getColor(LoginHelper.getText1Color()));
                    mainToggleButton.setPadding(0, 0, 0, 0);
                    mainCheckBox.setBackgroundResource(!CommonEnv.getNightMode() ? com.baidu.fb.common.R.drawable.expand_tab_selector_light
                            : com.baidu.fb.common.R.drawable.expand_tab_selector_dark);
                }
            }
        }
        // Because the listener is cleared, togglePopup has to register it again before the popup
        // is shown next time.
        popupWindow.setOnDismissListener(null);
    }

    /**
     * @param onButtonClickListener the onButtonClickListener will set
     */
    public void setOnButtonClickListener(LoginCallback onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }
    
}
