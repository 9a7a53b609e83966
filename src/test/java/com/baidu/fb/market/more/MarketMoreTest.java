/*
 * Checks the market "more" screens: the sector ranking, an industry's stock list, index funds, AH
 * pairs, and a board link. Each screen is started through its own static launcher and built from
 * the recorded intent by open(). open() then runs the main looper until the list has rows beyond
 * its header and footer views. Row counts therefore always subtract the header and footer counts.
 * Taps on list headers and the title bar's back icon are checked through what they show and
 * whether the screen is finishing.
 */
package com.baidu.fb.market.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.common.widget.TextLayoutHelper;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.more.ah.derails.MarketMoreAHDetailsActivity;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;
import com.baidu.fb.market.more.derails.fund.MarketMoreDetailsIndexFundsActivity;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.PortfolioTest;

import dalberen.pb.ConceptBoard;
import dalberen.pb.IndustryRankList;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketMoreTest {

    /** Opens the screen that the caller started, as the app does, and waits for its list rows. */
    public static ListView open(Activity caller, Class<? extends Activity> screen, int listId) throws InterruptedException {
        // Takes the intent that the launcher recorded on the caller and checks its target before
        // building the screen from it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // PullToRefreshListView wraps the real ListView; getRefreshableView returns the inner
        // list, whose adapter holds the rows.
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        // The list counts as loaded only once its adapter has more items than its header and
        // footer views combined. This is polled up to 500 times at 10 ms intervals.
        for (int i = 0; i < 500 && (list.getAdapter() == null
                || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /**
     * Reads the text of a view in a row; this throws if the id is not a TextView in that row.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sectorRankingListsTheIndustriesByTheirStocksChangeAndATapOpensTheIndustrysStocks() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Both cache keys are removed, so that neither the sector list nor the bank industry's
        // stock list starts from a stored entry.
        LoginHelper.getStringCache().remove("2001711Industry_A");
        LoginHelper.getStringCache().remove("2001712Industry_A银行");

        // As the industry group's "more" button of the market tab opens it.
        MarketGainsMoreActivity.launch(caller, "Industry_A", "行业涨幅榜");
        ListView sectorList = open(caller, MarketGainsMoreActivity.class, R.id.marketMoreListView);
        // stocks.txt's A-share industries: 房地产 (万科A +10.05%) first, 银行 (its three
        // banks' average +0.64%, 浦发银行 leading) fourth.
        int first = sectorList.getHeaderViewsCount();
        assertEquals("房地产", text(sectorList.getAdapter().getView(first, null, sectorList), R.id.tvName));
        // first + 3 is the fourth industry: 银行, ranked by its three banks' average change.
        View row = sectorList.getAdapter().getView(first + 3, null, sectorList);
        assertEquals("银行", text(row, R.id.tvName));
        assertEquals("浦发银行", text(row, R.id.tvClose));
        assertEquals("+0.64%", text(row, R.id.tvNetChangeRatio));
        // The served name titles the screen and, equal to the name it was opened with, heads a rising list.
        Activity gains = (Activity) sectorList.getContext();
        assertEquals("行业涨幅榜", ((BdActionBar) gains.findViewById(R.id.actionBar)).getTitle());
        assertEquals("涨幅", ((TextView) gains.findViewById(R.id.listHeadClose)).getText().toString());
        Taps.assertShows(gains.findViewById(R.id.listHeadIv2));
        // The click uses the same adapter position, so the detail screen that opens is the bank
        // industry's.
        sectorList.performItemClick(row, first + 3, 0);

        ListView stockList = open(gains, MarketMoreDetailsActivity.class, R.id.marketMoreDetailsListView);
        // The bank industry's three stocks must all be listed.
        assertEquals(3, stockList.getAdapter().getCount() - stockList.getHeaderViewsCount() - stockList.getFooterViewsCount());
        // The title bar's back icon, where it shows, closes the list.
        Taps.tap(gains.findViewById(R.id.titlebar_left_imgzone_img));
        assertTrue(gains.isFinishing());
    }

    @Test
    public void aPollThatTheServerAnswersWithAnErrorLeavesTheIndustrysStocksShown() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001712Industry_A银行");
        // Opens the bank industry's stock list directly.
        MarketMoreDetailsActivity.start(caller, "Industry_A", "银行", "银行");
        ListView list = open(caller, MarketMoreDetailsActivity.class, R.id.marketMoreDetailsListView);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The next poll's answer carries the server's error number instead of the stocks.
        IndustryRankList.Builder busy = new IndustryRankList.Builder();
        busy.errorNo = 1;
        busy.errorMsg = "busy";
        MarketMoreDetailsActivity stocks = (MarketMoreDetailsActivity) list.getContext();
        // The poll result is given to the screen directly, with the request number 2001712.
        stocks.onPollResult(new ContentRequest<IndustryRankList>(2001712, busy.build(true)));
        // The loading or retry view must not become visible over the stocks already shown.
        assertNotEquals("the retry view covers the stocks", View.VISIBLE, stocks.findViewById(R.id.viewLoading).getVisibility());
        // The three stocks stay in the list after the error.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void indexFundsAndAhSharesListWhatTheServerFoundForThem() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // funds.txt: two funds follow 沪深300; boards.txt: two AH pairs.
        MarketMoreDetailsIndexFundsActivity.start(caller, "sh000300");
        // The index-fund list for sh000300 must show the two funds that follow that index.
        ListView funds = open(caller, MarketMoreDetailsIndexFundsActivity.class, R.id.marketMoreDetailsListView);
        assertEquals(2, funds.getAdapter().getCount() - funds.getHeaderViewsCount() - funds.getFooterViewsCount());
        MarketMoreAHDetailsActivity.launch(caller, "P", "AH股");
        ListView pairs = open(caller, MarketMoreAHDetailsActivity.class, R.id.marketMoreAHListView);
        assertEquals(2, pairs.getAdapter().getCount() - pairs.getHeaderViewsCount() - pairs.getFooterViewsCount());
        // The H-share price's header, where it shows, makes its column the one the list is sorted by.
        Activity ah = (Activity) pairs.getContext();
        TextView hPrice = ah.findViewById(R.id.headhPriceTv);
        // A tap on the H-share price header must give it the selected colour and show the sort
        // arrow at listHeadIv1.
        Taps.tap(hPrice);
        assertEquals(ah.getResources().getColor(R.color.select_color), hPrice.getCurrentTextColor());
        Taps.assertShows(ah.findViewById(R.id.listHeadIv1));
        // The back icon closes the AH screen, as it closes the industry screen.
        Taps.tap(ah.findViewById(R.id.titlebar_left_imgzone_img));
        assertTrue(ah.isFinishing());
    }

    @Test
    public void aBoardLinkOpensTheBoardsStocks() throws InterruptedException {
        // A board as the hot pages' board links name it: the 银行 industry, whose three banks stocks.txt holds.
        ConceptBoard.Builder board = new ConceptBoard.Builder();
        // The board's name and id are both set to 银行, and its type Industry_A is the type the
        // industry lists use.
        board.boardName = "银行";
        board.boardId = "银行";
        board.boardType = "Industry_A";
        TextView link = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        // buildBoardLinks renders the single board as HTML links, and Html.fromHtml turns them
        // into a spanned text.
        link.setText(Html.fromHtml(LoginHelper.buildBoardLinks(Collections.singletonList(board.build(true)), 1)));
        // The link's text is laid out, so Taps.openLink has a layout to tap on.
        TextLayoutHelper.applyLayout(link);
        // Following the link must open MarketMoreDetailsActivity; the screen it returns is then
        // awaited.
        MarketMoreDetailsActivity stocks = Taps.openLink(link, MarketMoreDetailsActivity.class);
        ListView list = ((PullToRefreshListView) stocks.findViewById(R.id.marketMoreDetailsListView)).getRefreshableView();
        // Waits until the list has rows beyond its header and footer views, then expects all three
        // of the industry's banks.
        PortfolioTest.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
