/*
 * Dropdown popup that lists the user's groups, with a footer of create and edit actions. show
 * builds the window: it inflates the layout, caps the list height, and wires the footer, close
 * button, back key and item taps to listener classes before attaching the group adapter.
 * showAsDropDown must come after show because it uses the views and window built there. It picks
 * the footer variant by login state, refreshes the groups and notifies the listener before
 * showing. dismiss closes the window and notifies the listener as well.
 */
package com.baidu.fb.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.fb.R;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stockdetails.adapter.StockGroupAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.MaxHeightListView;
import com.nineoldandroids.view.ViewHelper;

public final class GroupPopupMenu {

    /**
     * The group that was current when the menu was last shown; footer actions pass it to the group
     * screen.
     */
    StockStructGroup group;
    private StockGroupAdapter adapter;
    PopupWindow popup;
    private View createLayout;
    private View createOnlyLayout;
    private View editLayout;
    private View editAndCreateLayout;
    /**
     * Set by show; it receives onShow, onDismiss and item selections.
     */
    PopupListener listener;

    public interface PopupListener {
        void onShow();
        void onDismiss();
        void onItemSelected(int position);
    }

    /**
     * Sets 80% opacity on the first three views passed in.
     */
    private static void setViewsAlpha(View... views) {
        for (int i = 0; i < 3; i++) {
            ViewHelper.setAlpha(views[i], 0.8f);
        }
    }

    @SuppressLint("InflateParams")
    public final GroupPopupMenu show(Activity activity, PopupListener l,
                                     StockStructGroup currentGroup) {
        this.group = currentGroup;
        this.listener = l;
        // inflate view
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.popup_group, null);
        // Sends the back key on the popup content to PopupKeyListener so that back closes the
        // menu.
        popupView.setOnKeyListener(new PopupKeyListener(this));
        // init popup
        popup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.pop_dropdown);
        popup.setOutsideTouchable(true);
        // On older Android versions a PopupWindow only dismisses on an outside touch when a
        // background is set; a transparent one leaves the look unchanged.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupDismissListener(this));
        // init views
        View popupClose = popupView.findViewById(R.id.popCloseImage);
        MaxHeightListView groupList = (MaxHeightListView) popupView
                .findViewById(R.id.popGroupListView);
        // cap the list at about six and a half rows
        float dividerHeight = groupList.getDividerHeight();
        int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.group_item_layout_height);
        float maxHeight = (float) 5.5;
        // Counts 5.5 dividers plus 6.5 rows. For example, a 100 px row and a 2 px divider give
        // 5.5*2 + 100*6.5 = 661 px, truncated to an int.
        int totalHeight = (int) (maxHeight * dividerHeight + itemHeight * (maxHeight + 1));
        groupList.setMaxHeight(totalHeight);
        // add footer
        View footerView = LayoutInflater.from(activity).inflate(R.layout.popup_group_footer, null);
        View createGroupText = footerView.findViewById(R.id.popCreateGroupText);
        View createGroupTextOnly = footerView.findViewById(R.id.popCreateGroupOnlyText);
        View editGroupText = footerView.findViewById(R.id.popEditGroupText);
        setViewsAlpha(createGroupText, createGroupTextOnly, editGroupText);
        // The create and edit actions sit in a list footer, so they scroll with the groups; footer
        // dividers are switched off.
        groupList.addFooterView(footerView);
        groupList.setFooterDividersEnabled(false);
        createLayout = footerView.findViewById(R.id.popCreateGroupLayout);
        createOnlyLayout = footerView.findViewById(R.id.popCreateGroupOnlyLayout);
        editAndCreateLayout = footerView.findViewById(R.id.popEditAndCreateGroupLayout);
        editLayout = footerView.findViewById(R.id.popEditGroupLayout);
        // Edit opens editing directly. Create checks the group limit first, and create-only opens
        // creation without that check.
        editLayout.setOnClickListener(new PopupEditClickListener(this, activity));
        createLayout.setOnClickListener(new PopupNewClickListener(this, activity));
        createOnlyLayout.setOnClickListener(new PopupCreateOnlyClickListener(this, activity));
        popupClose.setOnClickListener(new ActionClickListener(this));
        // list adapter
        adapter = new StockGroupAdapter(StockGroupAdapter.AdapterType.SHOW, null);
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(new ItemClickListener(this));
        // Focus lets the popup content receive the back key that PopupKeyListener handles.
        popup.setFocusable(true);
        return this;
    }

    @SuppressLint("InflateParams")
    public final void showAsDropDown(View anchor, StockStructGroup currentGroup) {
        this.group = currentGroup;
        LoginSession session = LoginSession.getInstance();
        // Logged-in users get the edit-and-create footer and others get the create-only one;
        // INVISIBLE keeps the hidden variant's space in the layout.
        if (session.isLoggedIn()) {
            editAndCreateLayout.setVisibility(View.VISIBLE);
            createOnlyLayout.setVisibility(View.INVISIBLE);
        } else {
            editAndCreateLayout.setVisibility(View.INVISIBLE);
            createOnlyLayout.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.refreshGroups();
        }
        listener.onShow();
        // A negative y offset equal to the anchor's height puts the popup's top at the anchor's
        // top, so the popup covers the anchor.
        popup.showAsDropDown(anchor, 0, 0 - anchor.getHeight());
    }

    /**
     * PopupDismissListener also calls this when the window closes on its own, so the listener gets
     * onDismiss for outside touches too.
     */
    public final void dismiss() {
        popup.dismiss();
        listener.onDismiss();
    }

}
