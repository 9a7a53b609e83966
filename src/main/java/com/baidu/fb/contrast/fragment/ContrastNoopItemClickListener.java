package com.baidu.fb.contrast.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * "对比列表"的无操作列表项点击监听器。 不作任何事情。
 *
 */
final class ContrastNoopItemClickListener implements AdapterView.OnItemClickListener {

    /*
     * (非 Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
