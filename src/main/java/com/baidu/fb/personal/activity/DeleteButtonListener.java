/*
 * Opens a two-button confirmation before deleting the picked pages; cancel only closes it, and
 * confirm deletes through DeleteConfirmListener.
 */
package com.baidu.fb.personal.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 删除收藏按钮点击事件监听实现类，唤起删除收藏大盘并进行确认删除监听
 */
final class DeleteButtonListener implements View.OnClickListener {

    private CollectionActivity act;

    DeleteButtonListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onClick(View view) {
        // The bar stays disabled while the dialog is up; DismissListener re-enables it when the
        // dialog closes.
        act.deleteBar.setEnabled(false);
        final TwoButtonDialog dialog = new TwoButtonDialog(act);
        dialog.setTitleText(act.getString(R.string.delete_collection_message))
                .setCancelButton(act.getString(R.string.btn_cancel), new CancelClickListener(dialog))
                .setOkButton(act.getString(R.string.btn_delete), new DeleteConfirmListener(act, dialog))
                .setOnDismissListener(new DismissListener(act));
        dialog.show();
    }
}
