/*
 * A full-screen bottom sheet of share targets. The constructor inflates a grid with a cancel label
 * and builds a focusable PopupWindow around it; show copies the caller's items into the grid's
 * adapter and opens the window at the bottom of the activity's decor view. Each grid cell shows an
 * icon and a label from resource ids and forwards its click to that item's own listener. Clicks on
 * the cancel label or the content close the window; dismiss and the back key also drop the window,
 * and show rebuilds it when it is null.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享更多菜单
 */
public final class SharePopupMenu {
    /**
     * highlightColor
     */
    private static final int highlightColor = Color.parseColor("#707f8c");
    /**
     * activity
     */
    private Activity activity = null;
    /**
     * popupWindow
     */
    PopupWindow popupWindow = null;
    /**
     * contentView
     */
    private View contentView = null;
    /**
     * gridView
     */
    private GridView gridView = null;
    /**
     * cancelView
     */
    private TextView cancelView = null;
    /**
     * adapter
     */
    private ShareMenuAdapter adapter = null;
    /**
     * clickListener
     */
    private View.OnClickListener clickListener = new MenuDismissListener(this);
    /**
     * items
     */
    private List<ShareMenuItem> items = new ArrayList<ShareMenuItem>();

    /**
     * 构造函数
     *
     * @param activity activity
     */
    public SharePopupMenu(final Activity activity) {
        this.activity = activity;
        // The clickListener field is set by its initializer, which runs before this body, so
        // createContentView can attach it.
        createContentView();
        // The content must exist before the window, which is built around it.
        createPopupWindow();
    }

    /**
     * 创建componentView
     */
    private void createContentView() {
        contentView = View.inflate(activity, R.layout.stock_details_popup_window_more, null);
        gridView = (GridView) contentView.findViewById(R.id.share_grid_view);
        cancelView = (TextView) contentView.findViewById(R.id.share_cancel);
        cancelView.setTextColor(highlightColor);
        cancelView.setOnClickListener(clickListener);
        // Clicks that reach the content view itself also close the menu.
        contentView.setOnClickListener(clickListener);
        // The back-key listener clears popupWindow as well as closing it, which show later
        // rebuilds.
        contentView.setOnKeyListener(new MenuKeyListener(this));
        adapter = new ShareMenuAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * 创建popupWindow
     */
    private void createPopupWindow() {
        // MATCH_PARENT in both directions and focusable set to true make the window cover the
        // screen and receive key input, including the back key.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a background, which PopupWindow uses for
        // dismissal by outside touch and by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.stock_details_more_popup_animation);
        popupWindow.update();
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        // Clearing the reference after closing means the next show creates a new window around the
        // same content view.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * menu 显示
     *
     * @param items 分享菜单对象列表
     */
    public void show(final List<ShareMenuItem> items) {
        // contentView is set by the constructor and never cleared here, so in this code only
        // popupWindow is rebuilt, after dismiss or the back key.
        if (contentView == null) {
            createContentView();
        }

        if (popupWindow == null) {
            createPopupWindow();
        }

        // The caller's entries are copied into the menu's own list, so the caller can change its
        // list afterwards; a null list throws from addAll.
        this.items.clear();
        this.items.addAll(items);

        // The adapter reads items directly, so it must be told the list changed before the window
        // shows.
        adapter.notifyDataSetChanged();

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * shareMenuAdapter 适配器
     */
    final class ShareMenuAdapter extends BaseAdapter {
        /**
         * 持有者
         */
        private SharePopupMenu owner;

        /**
         * 构造函数
         */
        private ShareMenuAdapter() {
            // The outer instance is kept for its activity, which is used to inflate cells.
            owner = SharePopupMenu.this;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = null;
            ShareMenuViewHolder holder = null;
            if (convertView == null) {
                view = View.inflate(owner.activity, R.layout.stock_details_popup_window_more_item, null);
                holder = new ShareMenuViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.share_menu_image);
                holder.label = (TextView) view.findViewById(R.id.share_menu_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShareMenuViewHolder) view.getTag();
            }

            ShareMenuItem item = (ShareMenuItem) getItem(position);
            holder.icon.setImageResource(item.iconRes);
            holder.label.setText(item.labelRes);
            // The listener is set again on every bind, so a recycled cell never keeps the previous
            // item's action.
            view.setOnClickListener(item.clickListener);

            return view;
        }
        /**
         * 内部类
         */
        final class ShareMenuViewHolder {
            /**
             * icon
             */
            ImageView icon;
            /**
             * label
             */
            TextView label;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The position doubles as the id.
            return position;
        }
    }

    /**
     * ShareMenuItem 对象
     */
    public static final class ShareMenuItem {

        /**
         * iconRes
         */
        private int iconRes;
        /**
         * labelRes
         */
        private int labelRes;
        /**
         * clickListener
         */
        private View.OnClickListener clickListener;

        /**
         * 构造函数
         *
         * @param iconRes 图标
         * @param labelRes 分享描述
         * @param clickListener clickListener
         */
        public ShareMenuItem(final int iconRes, final int labelRes, final View.OnClickListener clickListener) {
            // Icon and label are resource ids, resolved only when a cell binds.
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.clickListener = clickListener;
        }
    }
}
