package com.baidu.fb.market.fragment;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private TabBaseFragment fragment;

    TabClickListener(TabBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the more page of the group stored in expandedGroupIndex.
        fragment.groupAdapter.openItem(fragment.expandedGroupIndex);
    }
}
