/*
 * Handles taps on the related-concept grid. It logs a tap event, reads the tapped RelatedConcept
 * and opens MarketMoreDetailsActivity with the concept's id and name. If the item is null it shows
 * a no-data toast instead.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;

import dalberen.pb.RelatedConcept;

final class ConceptItemClickListener implements AdapterView.OnItemClickListener {
    private BasicInfoTab tab;

    ConceptItemClickListener(final BasicInfoTab owner) {
        this.tab = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        LogUtil.recordUserTapEvent(tab.context, "A_Stk_basis_conceptCK", "A_Stk_basis_conceptCK");

        // The item is read from the grid's current adapter, not from a stored list, and the cast
        // assumes the adapter holds RelatedConcept items.
        final RelatedConcept concept = (RelatedConcept) parent.getAdapter().getItem(position);
        if (concept == null) {
            ToastUtil.showToast(R.string.msg_no_data);
        } else {
            MarketMoreDetailsActivity.start(
                    tab.context,
                    "Concept_A",
                    concept.conceptId,
                    concept.conceptName
                    );
        }
    }
}
