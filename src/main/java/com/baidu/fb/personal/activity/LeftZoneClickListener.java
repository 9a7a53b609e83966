/*
 * Left action-bar button: in edit mode it leaves edit mode and reloads through resetView;
 * otherwise it finishes the activity.
 */
package com.baidu.fb.personal.activity;

import android.view.View;

/**
 * 左按钮点击事件监听器实现类
 */
final class LeftZoneClickListener implements View.OnClickListener {

    private CollectionActivity act;

    LeftZoneClickListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onClick(View v) {
        if (act.editMode) {// 取消编辑
            act.editMode = !act.editMode;
            act.resetView(true);
        } else {// 返回
            act.finish();
        }
    }
}
