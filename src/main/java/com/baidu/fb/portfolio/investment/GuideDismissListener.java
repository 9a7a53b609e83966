/*
 * Hides the first-run calendar guide view on click and clears the flag that onCreate checks before
 * inflating that guide.
 */
package com.baidu.fb.portfolio.investment;

import android.view.View;

import com.baidu.fb.common.CommonEnv;

final class GuideDismissListener implements View.OnClickListener {
    private View view;

    GuideDismissListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        view.setVisibility(View.GONE);
        CommonEnv.clearFirstCalendar();
    }
}
