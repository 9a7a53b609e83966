/*
 * Hosts win-loss statistics for one portfolio group. A fragment shows the statistics, while the
 * activity runs the title bar and a group drop-down. The starting group's id and name come from
 * the launch intent. GroupSelectListener replaces both when another group is picked and passes the
 * new id to the fragment. Package-private fields let listeners in this package read and change
 * this state directly.
 */
package com.baidu.fb.portfolio.simulation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.fb.market.fragment.ui.DropDownPopup;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.simulation.fragment.WinLossStatisticsFragment;
import com.baidu.fb.widget.ToastTextView;

import java.util.ArrayList;
import java.util.List;

public class WinLossStatisticsActivity extends BaseFragmentActivity {
    /**
     * Created anew in every onCreate; onActivityResult forwards results to it when it is not null.
     */
    WinLossStatisticsFragment statisticsFragment;

    /**
     * Current group, set from the intent extras in onCreate and replaced on each drop-down pick;
     * either may be null if the extra is missing.
     */
    String groupId = null;
    String groupName = null;

    TextView titleText;
    View titleBar;
    /**
     * Read once in onCreate; drop-down positions index straight into this list, so its order must
     * stay fixed while the popup is used.
     */
    List<StockStructGroup> groups;
    private ToastTextView toastView;

    DropDownPopup groupPopup;

    private View closeView;

    private View titleClickView;

    /**
     * Built when the activity object is built, which works because the listener only stores this
     * reference and reads fields at selection time.
     */
    private ScrollSideBar.OnItemSelectListener groupSelectListener = new GroupSelectListener(this);

    /**
     * Launches the screen for a group; the two extra keys must match the ones onCreate reads back.
     */
    public static void start(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, WinLossStatisticsActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", groupId);
        intent.putExtra("EXTRA_GROUP_NAME", groupName);
        context.startActivity(intent);
    }

    public final void showToast(String title) {
        // Shows the text in the title bar's subtitle for 1000 ms; toastView is assigned in
        // onCreate, so this must not run before then.
        toastView.showToastFor(title, 1000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the fragment explicitly; the null check skips forwarding when no
        // fragment exists.
        if (statisticsFragment != null) {
            statisticsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_loss_statistics_activity);
        statisticsFragment = new WinLossStatisticsFragment();
        groups = GroupOpProxy.getInstance().getGroups();
        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // accepting that it may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, statisticsFragment)
                .commitAllowingStateLoss();
        Intent intent = getIntent();
        groupId = intent.getStringExtra("EXTRA_GROUP_ID");
        groupName = intent.getStringExtra("EXTRA_GROUP_NAME");
        // Commits run asynchronously, so the group id is handed to the fragment object before it
        // is attached.
        statisticsFragment.setGroupId(groupId);

        titleBar = findViewById(R.id.titleBar);
        // The shared title bar layout's left text, refresh and search controls are hidden, and the
        // close icon is shown in their place.
        titleBar.findViewById(R.id.leftTextView).setVisibility(View.GONE);
        titleBar.findViewById(R.id.refreshView).setVisibility(View.GONE);
        titleBar.findViewById(R.id.searchImage).setVisibility(View.GONE);
        closeView = titleBar.findViewById(R.id.closeImageView);
        closeView.setVisibility(View.VISIBLE);

        closeView.setOnClickListener(new CloseClickListener(this));

        titleClickView = findViewById(R.id.titleClick);

        // With no list or at most one group there is nothing to switch to, so the tip icon is
        // hidden and the title gets no click listener; two or more groups make the title toggle
        // the drop-down.
        if (groups == null || groups.size() <= 1) {
            titleClickView.findViewById(R.id.titleTipIV).setVisibility(View.GONE);
        } else {
            titleClickView.setOnClickListener(new TitleClickListener(this));
        }
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.win_loss_setting_statistics_title, groupName));

        toastView = (ToastTextView) titleBar.findViewById(R.id.subTitle);

        // One item per group in list order, so GroupSelectListener can use the selected position
        // directly as an index into groups.
        groupPopup = new DropDownPopup(this, groupSelectListener);
        List<DropDownPopup.DropDownItem> items = new ArrayList<DropDownPopup.DropDownItem>();
        for (int i = 0; i < groups.size(); i++) {
            items.add(new DropDownPopup.DropDownItem(groups.get(i).groupName));
        }
        groupPopup.setItems(items);
    }

    @Override
    public void onPause() {
        // Logs leaving the page under the same key that onResume logs with true, so each pair
        // marks one visible stretch.
        LogUtil.recordUserTapEvent(this, "Profit_Statistics_Page", false, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged after super.onResume, marking the page as visible again.
        LogUtil.recordUserTapEvent(this, "Profit_Statistics_Page", true, null);
    }

}
