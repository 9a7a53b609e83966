/*
 * Fills the local stock-code table with three rows and checks that StockCodeManager.searchStock
 * finds stocks by name, by code digits and by short pinyin. It also checks the order in which the
 * results come back. The table is rebuilt first if it already has rows, so only these three rows
 * can match. Each result reports the name in text1, the code in text2 and the exchange in icon1.
 */
package com.baidu.fb.search.suggest;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.fb.common.db.StockCodeDao;
import com.baidu.fb.common.db.StockCodeRow;
import com.baidu.fb.search.SearchResult2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

    /**
     * Builds a row whose uid is the exchange followed by the code, and whose full pinyin is the
     * same as its short pinyin. The alias and former name are empty, so only the name, code and
     * pinyin can match.
     */
    private static StockCodeRow row(String exchange, String code, String name, String shortPinYin) {
        StockCodeRow r = new StockCodeRow();
        r.uid = exchange + code;
        r.exchange = exchange;
        r.code = code;
        r.name = name;
        r.shortPinYin = shortPinYin;
        r.pinYin = shortPinYin;
        r.alias = "";
        r.usedName = "";
        r.fullName = name;
        return r;
    }

    @Test
    public void localStockListIsSearchedByCodeNameAndPinyinBestMatchFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored as initStockDatabase stores the rows of the bundled stock file.
        StockCodeDao dao = StockCodeDao.getInstance(context);
        if (dao.countStocks() > 0) {
            dao.rebuildStockTable();
        }
        dao.saveStocks(Arrays.asList(row("sh", "601318", "中国平安", "zgpa"),
                row("sz", "000001", "平安银行", "payh"), row("hk", "00001", "长和", "ch")));
        StockCodeManager manager = StockCodeManager.getInstance(context);

        // "平安" appears in two of the names. The test expects 平安银行, whose name starts with it, to
        // come before 中国平安, whose name has it at the end.
        SearchResult2 byName = manager.searchStock("平安");
        assertEquals(2, byName.suggestions.size());
        assertEquals("sz000001", byName.suggestions.get(0).getUid());
        assertEquals("sh601318", byName.suggestions.get(1).getUid());

        // "0000" starts both 000001 and 00001, and the six-digit code is expected first. The third
        // row, 长和, has code 00001.
        SearchResult2 byCode = manager.searchStock("0000");
        assertEquals(Arrays.asList("000001", "00001"), Arrays.asList(byCode.suggestions.get(0).getText2(),
                byCode.suggestions.get(1).getText2()));

        SearchResult2 byPinyin = manager.searchStock("zgpa");
        assertEquals(1, byPinyin.suggestions.size());
        assertEquals("中国平安", byPinyin.suggestions.get(0).getText1());
        assertEquals("sh", byPinyin.suggestions.get(0).getIcon1());
    }
}
