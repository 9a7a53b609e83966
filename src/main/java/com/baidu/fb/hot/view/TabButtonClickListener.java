package com.baidu.fb.hot.view;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Makes the clicked tab the current one, then opens or closes its popup.
 */
final class TabButtonClickListener implements View.OnClickListener {
    private final ExpandTabView view;

    TabButtonClickListener(ExpandTabView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ToggleButton button = (ToggleButton) v;
        int index = (Integer) button.getTag();
        if (view.mainToggleButton != null && view.mainToggleButton != button) {
            view.mainToggleButton.setChecked(false);
            view.mainCheckBox.setChecked(false);
            // The popup shows one tab at a time: switching tabs closes the old one first.
            if (view.popupWindow != null && view.popupWindow.isShowing()) {
                view.popupWindow.dismiss();
            }
        }
        view.currentIndex = index;
        view.mainToggleButton = button;
        view.mainCheckBox = view.tabArrows.get(index);
        view.mainCheckBox.setChecked(button.isChecked());
        ExpandTabView.togglePopup(view);
        if (view.buttonClickListener != null) {
            view.buttonClickListener.onLoginSuccess();
        }
    }
}
