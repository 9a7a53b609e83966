/*
 * A full-screen, focusable popup whose content is the given ViewGroup. The constructor gives that
 * group key and click listeners that dismiss the popup. buildItems then appends one TextView row
 * per item with dividers between them, and a final cancel row. Each item row's id is tag's hash
 * plus its index, so the shared itemClickListener can tell rows apart by view id. Row background
 * and text color come from attributes of the context's current theme.
 */
package com.baidu.fb.trade_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.R;

public final class OptionsPopupWindow extends PopupWindow {
    private final ViewGroup parent;
    private final Context context;
    private final View.OnClickListener itemClickListener;
    private final TypedArray backgroundAttrs;
    private final TypedArray textColorAttrs;
    private final String tag;
    private final String[] items;

    /**
     * 构造popupwindow
     * @param context Activity
     * @param parent 容纳的ViewGroup
     * @param itemClickListener Item的点击监听
     * @param items item数组，如果只要“取消”直接传入null
     * @param tag 用于setId()用于区分单个item
     */
    public OptionsPopupWindow(final Context context, final ViewGroup parent, final View.OnClickListener itemClickListener,
                              final String[] items, final String tag) {
        // The parent group becomes the content view, sized MATCH_PARENT in both directions, and
        // true makes the popup focusable.
        super(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.parent = parent;
        this.context = context;
        this.itemClickListener = itemClickListener;

        // Each array holds one attribute, read later at index 0; both are kept for the popup's
        // lifetime.
        backgroundAttrs = this.context.getTheme().obtainStyledAttributes(new int[] { R.attr.portfolio_search_bg });
        textColorAttrs = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.comment_list_item_content_textcolor});

        this.tag = tag;

        // Focus is needed for the group to receive key events, so BackKeyListener can see the back
        // key.
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        parent.setOnKeyListener(new BackKeyListener(this));
        // Clicks that reach the group itself, not a row with its own listener, dismiss the popup.
        parent.setOnClickListener(new DismissClickListener(this));

        this.items = items;
        buildItems();
    }

    private void buildItems() {
        setTouchable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.PopupAnimation);
        // Applies the touch and animation settings to the window if it is already showing.
        update();

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Null items produce only the cancel row.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final ViewGroup view = parent;
                final String item = items[i];

                // item控件
                final TextView itemTxt = new TextView(context);
                itemTxt.setTextSize(16);
                itemTxt.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, (int) (44 * LoginHelper.getDensity())));
                itemTxt.setText(item);
                itemTxt.setGravity(Gravity.CENTER);
                itemTxt.setBackgroundDrawable(backgroundAttrs.getDrawable(0));
                itemTxt.setTextColor(textColorAttrs.getColor(0, 0));
                // With three items the ids are tag.hashCode() + 0, + 1 and + 2; tag must be
                // non-null whenever items is non-empty, or hashCode throws.
                itemTxt.setId(tag.hashCode() + i);
                itemTxt.setOnClickListener(itemClickListener);
                view.addView(itemTxt);

                // 分割线
                if (i != items.length - 1) {
                    final View dividerLine = layoutInflater.inflate(R.layout.divider_line, null);
                    dividerLine.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, (int) (0.5 * LoginHelper.getDensity())));
                    parent.addView(dividerLine);
                }

            }
        }

        // “取消”按钮

        final ViewGroup parent1 = parent;

        final TextView cancelTextView = new TextView(context);
        cancelTextView.setTextSize(16);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                (int) (+44 * LoginHelper.getDensity()));
        // A 5-unit top margin separates the cancel row from the items.
        lp.setMargins(0, (int) (5 * LoginHelper.getDensity()), 0, 0);
        cancelTextView.setLayoutParams(lp);
        cancelTextView.setText("取消");
        cancelTextView.setGravity(Gravity.CENTER);
        cancelTextView.setBackgroundDrawable(backgroundAttrs.getDrawable(0));
        cancelTextView.setTextColor(textColorAttrs.getColor(0, 0));
        parent1.addView(cancelTextView);
    }
}
