package com.baidu.fb.fund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.market.view.PullToRefreshHListView;
import com.baidu.fb.market.more.derails.fund.MarketMoreDetailsFundRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fund ranking keeps its last answer: offline, the ranking screen shows it from the cache. */
@RunWith(RobolectricTestRunner.class)
public class FundRankTest {

    static MarketMoreDetailsFundRankActivity screen;

    /** As the funds tab's "more" of a type opens the ranking: its rank code and the name of its list. */
    static ListAdapter open(Activity caller) throws InterruptedException {
        MarketMoreDetailsFundRankActivity.launch(caller, "mixed", "混合型基金涨幅榜");
        screen = Robolectric.buildActivity(MarketMoreDetailsFundRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView shown = (ListView) ((PullToRefreshHListView) screen.findViewById(R.id.marketMoreDetailsListView))
                .getRefreshableView();
        for (int i = 0; i < 500 && (shown.getAdapter() == null || shown.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown.getAdapter();
    }

    @Test
    public void theRankingListsTheServersFundsOfTheTypeAndOfflineTheLastAnswerFromTheCache() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // funds.txt's two mixed funds, under the served name of their list.
        assertEquals(2, open(caller).getCount());
        assertEquals("混合型基金涨幅榜", ((BdActionBar) screen.findViewById(R.id.actionBar)).getTitle());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(2, open(caller).getCount());
    }
}
