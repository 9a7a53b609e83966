/*
 * Handles the delete bar's select-all toggle: selecting puts every page of every chapter into the
 * activity's delete selection and rebinds rows, and deselecting empties it through refreshAdapter.
 */
package com.baidu.fb.personal.activity;

import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.personal.ui.DeleteBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  待删除条目选择监听器{@link DeleteBar.OnSelectedAllListener}实现类，将当前所有条目添加到待删除收藏列表中
 */
final class DeleteBarListener implements DeleteBar.OnSelectedAllListener {

    private CollectionActivity act;

    DeleteBarListener(CollectionActivity act) {
        this.act = act;
    }

    /**
     * 当全选被触发后执行的方法
     *
     */
    @Override
    public final void onSelectAll() {
        List<Page> itemList = new ArrayList<Page>();
        // Pages are gathered into one list first so the selection receives them in a single
        // addAll.
        for (Chapter section : act.sections) {
            itemList.addAll(section.pages);
        }
        act.collectionManager.addAll(itemList);
        act.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDeselectAll() {
        act.refreshAdapter();
    }
}
