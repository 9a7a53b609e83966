/*
 * Tests search against the server's data. Letters typed into the stock search list the matching
 * stock. A news suggestion opens a result page with the news of its tag, and a word searched from
 * the keyboard with no matches shows the empty message. Each activity is started the way the app
 * starts it: the intent is captured from the caller's shadow and the activity is built visible, so
 * its views count as shown. Results arrive in the background, so each test polls the adapter while
 * running the main looper.
 */
package com.baidu.fb.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.result.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockSearchFragmentTest {

    @Test
    public void typedLettersListTheServersMatchingStocks() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity.startSearch(main, SuggestionType.STOCK);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // The loop keeps the last StockSearchFragment among the manager's fragments. If there is
        // none the variable stays null and the setText below throws.
        StockSearchFragment stocks = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            stocks = f instanceof StockSearchFragment ? (StockSearchFragment) f : stocks;
        }
        // "PAYH" is 平安银行's letters in stocks.txt; the server matches code, letters or name.
        stocks.searchBox.getSearchBoxInputView().setText("PAYH");
        // Waits up to 500 rounds of 10 ms, about five seconds, sleeping and then running queued
        // main-thread work until the adapter has a row.
        for (int i = 0; i < 500 && stocks.searchAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, stocks.searchAdapter.getCount());
        SuggestionItem found = (SuggestionItem) stocks.searchAdapter.getItem(0);
        assertEquals("sz000001", found.getUid());
        assertEquals("平安银行", found.getText1());
        // Its add button's icon is as big as the 32dp button.
        ImageView add = stocks.searchAdapter.getView(0, null, null).findViewById(R.id.stockAdd);
        // Both sides are in pixels: the button's layout width and the icon's natural width.
        assertEquals(add.getLayoutParams().width, add.getDrawable().getIntrinsicWidth());
        // The clear icon, tapped where it shows, empties the box.
        Taps.tap(search.findViewById(R.id.deleteTextButton));
        // Taps.tap taps the point where the view shows on screen, so the clear icon has to be
        // visible and reachable for this to empty the box.
        assertEquals("", stocks.searchBox.getSearchBoxInputView().getText().toString());

    }

    @Test
    public void aNewsSuggestionListsTheServersNewsOfItsTagOrWords() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As a tapped suggestion of the news search sends it: tags.txt's 白酒 (tg03).
        SearchResultActivity.start(main, "白酒", "tg03", SuggestionType.NEWS);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.listView)).getRefreshableView();
        // The adapter may be missing at first, and getCount includes the header and footer rows,
        // so the wait is for at least one row beyond those.
        for (int i = 0; i < 500 && (list.getAdapter() == null
                || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // news.txt: only n003 is of that tag or names it.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aTypedWordListsOnlyTheServersNewsThatHoldIt() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity.startSearch(main, SuggestionType.NEWS);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        NewsSearchFragment news = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            news = f instanceof NewsSearchFragment ? (NewsSearchFragment) f : news;
        }
        // A word typed and searched from the keyboard, as no suggestion: no news of news.txt holds "zzzz".
        news.searchBox.getSearchBoxInputView().setText("zzzz");
        // Sending IME_ACTION_SEARCH acts like pressing the keyboard's search key. The fragment
        // then starts SearchResultActivity, whose intent is captured from the search activity's
        // shadow.
        news.searchBox.getSearchBoxInputView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        TextView message = result.findViewById(R.id.viewLoading).findViewById(R.id.tvMsg);
        // The empty-result message appears only once the search has come back, so the test waits
        // for it to be shown.
        PortfolioTest.waitFor(() -> message.isShown());
        assertEquals("没有找到相关新闻", message.getText().toString());
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.listView)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
