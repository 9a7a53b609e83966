/*
 * Turns the delete bar back on whenever the confirmation dialog closes, whether it was cancelled
 * or a delete was confirmed.
 */
package com.baidu.fb.personal.activity;

import android.content.DialogInterface;

/**
 * 确认删除收藏大盘消失监听器{@link android.content.DialogInterface.OnDismissListener}实现类，重新启用删除栏
 */
final class DismissListener implements DialogInterface.OnDismissListener {

    private CollectionActivity act;

    DismissListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        act.deleteBar.setEnabled(true);
    }
}
