/*
 * Finishes the hosting activity when the back image on the related-plate result page is tapped.
 */
package com.baidu.fb.search.result;

import android.view.View;

/**
 * Stock Result Fragment的后退监听
 */
final class PlateBackClickListener implements View.OnClickListener {

    private StockReletiveResultFragment fragment;

    PlateBackClickListener(StockReletiveResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
