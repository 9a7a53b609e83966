/*
 * Click handler for a suggestion name. When the clicked view's tag is a SuggestionItem it hands
 * that item to SuggestionAdapter.openNewsTag; any other tag, including null, is ignored.
 */
package com.baidu.fb.search;

import android.view.View;

final class NewsTagClickListener implements View.OnClickListener {

    private SuggestionAdapter adapter;

    NewsTagClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof SuggestionItem) {
            SuggestionItem item = (SuggestionItem) v.getTag();
            SuggestionAdapter.openNewsTag(adapter, item);
        }
    }

}
