/*
 * Support Fragment subclass whose isSwipeEnabled returns true unless a subclass overrides it.
 */
package com.baidu.fb.adp.base.ui;

import android.support.v4.app.Fragment;

/**
 * app 的fragment 基类
 *
 *
 */
public class FbBaseSlidingFragment extends Fragment {

    public boolean isSwipeEnabled() {
        return true;
    }

    ;

}
