/*
 * Reacts to edits in the list page's search box. While typing, it swaps the import button for a
 * clear button depending on whether the box holds any text. Once the edit is done, it runs a
 * search for the full text unless the fragment is in edit mode.
 */
package com.baidu.fb.contrast.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 对比列表搜索项的监听器.
 *
 */
final class ContrastListSearchWatcher implements TextWatcher {
    private ContrasListFragment fragment;

    ContrastListSearchWatcher(ContrasListFragment contrasListFragment) {
        fragment = contrasListFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString();
        // Any non-empty text, even a single space, shows the clear button, and empty text brings
        // back the import button.
        if (keyword.length() > 0) {
            fragment.searchDeleteButton.setVisibility(View.VISIBLE);
            fragment.importButton.setVisibility(View.GONE);
        } else {
            fragment.searchDeleteButton.setVisibility(View.GONE);
            fragment.importButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 编辑模式下无搜索功能。
        if (!fragment.editMode) {
            fragment.searchStocks(s.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
