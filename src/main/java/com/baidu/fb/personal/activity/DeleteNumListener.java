/*
 * Passes every selection count that ItemCollection reports straight to the delete bar's
 * setDeleteNum.
 */
package com.baidu.fb.personal.activity;

import com.baidu.fb.personal.data.ItemCollection;

/**
 *  收藏列表待删除条目数监听器{@link ItemCollection.ItemCountListener}实现类，更新删除条目数
 */
final class DeleteNumListener implements ItemCollection.ItemCountListener {

    private CollectionActivity act;

    /**
     * Holds the activity so its deleteBar can be reached at callback time.
     */
    DeleteNumListener(CollectionActivity activity) {
        act = activity;
    }

    @Override
    public final void onCountChanged(int num) {
        act.deleteBar.setDeleteNum(num);
    }

}
