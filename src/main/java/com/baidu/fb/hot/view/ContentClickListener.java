package com.baidu.fb.hot.view;

import android.view.View;

/**
 * A tap on the popup's content area outside its list closes the popup.
 */
final class ContentClickListener implements View.OnClickListener {
    private final ExpandTabView view;

    ContentClickListener(ExpandTabView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dismissPopup();
    }
}
