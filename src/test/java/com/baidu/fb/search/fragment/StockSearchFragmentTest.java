package com.baidu.fb.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;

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
        StockSearchFragment stocks = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            stocks = f instanceof StockSearchFragment ? (StockSearchFragment) f : stocks;
        }
        // "PAYH" is 平安银行's letters in stocks.txt; the server matches code, letters or name.
        stocks.searchBox.getSearchBoxInputView().setText("PAYH");
        for (int i = 0; i < 500 && stocks.searchAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, stocks.searchAdapter.getCount());
        SuggestionItem found = (SuggestionItem) stocks.searchAdapter.getItem(0);
        assertEquals("sz000001", found.getUid());
        assertEquals("平安银行", found.getText1());

    }
}
