package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * 无操作的点击监听器。不作任何事情。
 *
 */
final class ContrastNoopClickListener implements View.OnClickListener {

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
    }
}
