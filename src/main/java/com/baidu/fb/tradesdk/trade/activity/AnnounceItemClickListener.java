/*
 * Opens the details screen for a tapped announcement row, using the list activity's own activity
 * field as the launch source.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.tradesdk.trade.announce.data.Announce;

final class AnnounceItemClickListener implements AdapterView.OnItemClickListener {

    private AnnounceListActivity activity;

    AnnounceItemClickListener(AnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object selected = parent.getItemAtPosition(position);
        // Clicks on rows whose item is null or is not an announcement entry do nothing, so no
        // details screen is started for them.
        if (selected != null && selected instanceof Announce.AnnounceInner) {
            AnnounceDetailsActivity.start(activity.activity, (Announce.AnnounceInner) selected);
        }
    }
}
