/*
 * Click handler for the action bar's left zone. It finishes the activity hosting the given
 * ShowPersonalFragment, which closes the personal page.
 */
package com.baidu.fb.personal.fragment;

import android.view.View;

/**
 * ActionBar返回键监听器，关闭当前页面.
 */

final class ActionBarBackListener implements View.OnClickListener {

    private ShowPersonalFragment fragment;

    ActionBarBackListener(ShowPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
