/*
 * On confirm, removes each selected page from its chapter, drops emptied chapters, clears the
 * selection, updates the list and sends the removed names to NewsManager.
 */
package com.baidu.fb.personal.activity;

import android.view.View;

import com.baidu.fb.news.NewsManager;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认删除收藏大盘对话框确认删除按钮点击监听器实现类，调用接口进行删除操作
 */
final class DeleteConfirmListener implements View.OnClickListener {

    private TwoButtonDialog dialog;
    private CollectionActivity act;

    DeleteConfirmListener(CollectionActivity act, TwoButtonDialog dialog) {
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        List<Page> deletePages = act.collectionManager.getItems();
        List<String> collectIds = new ArrayList<String>();
        for (Page item : deletePages) {
            collectIds.add(item.name);
            Chapter titleItem = item.chapter;
            // Each page links back to its chapter, so it is removed there; a chapter left with no
            // pages is removed from the list.
            titleItem.pages.remove(item);
            if (titleItem.pages.size() == 0) {
                act.sections.remove(titleItem);
            }
        }
        act.collectionManager.clear();
        act.adapter.notifyDataSetChanged();
        if (act.deleteBar.isAllSelected()) {
            act.deleteBar.setAllSelected(false);
        }
        // With nothing left, edit mode ends without a reload.
        if (act.sections.size() == 0) {
            act.actionBar.setRightTextZoneVisibility(View.INVISIBLE);
            act.editMode = false;
            act.resetView(false);
        }
        // Names are sent with the activity's unique id only after the local list has been updated.
        NewsManager.submitCollectIds(collectIds, act.getUniqueId());
        dialog.dismiss();
    }
}
