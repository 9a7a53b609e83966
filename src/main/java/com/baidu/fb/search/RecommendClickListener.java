/*
 * Handles clicks on history rows the same way as NewsTagClickListener: a SuggestionItem tag goes
 * to openNewsTag, and a missing or foreign tag does nothing.
 */
package com.baidu.fb.search;

import android.view.View;

final class RecommendClickListener implements View.OnClickListener {

    private SuggestionAdapter adapter;

    RecommendClickListener(SuggestionAdapter adapter) {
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
