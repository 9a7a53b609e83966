/*
 * Checks how RankDataBuilder turns market replies into display data: how formatAmount picks a
 * unit, rounds and signs a number, and how buildHsRank places each served rank into a fixed list
 * of eight groups. Replies are built from MarketTabTest's rank and rankInfo helpers, and unit
 * strings come from the app's resources, so the expected texts follow those resources.
 */
package com.baidu.fb.market.data;

import static com.baidu.fb.market.fragment.MarketTabTest.rank;
import static com.baidu.fb.market.fragment.MarketTabTest.rankInfo;
import static org.junit.Assert.assertEquals;

import com.baidu.fb.R;

import dalberen.pb.MainRank;
import dalberen.pb.RankInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that turn the market replies into the rows of the market lists. */
@RunWith(RobolectricTestRunner.class)
public class RankRulesTest {

    /**
     * Returns the text of the formatted amount as a plain String so that assertEquals can compare
     * it with literals; 18 is passed as formatAmount's second argument.
     */
    private static String amount(double value) {
        return RankDataBuilder.formatAmount(value, 18).text.toString();
    }

    /**
     * Reads the unit word from the running application's resources, so the assertions hold
     * whatever text those resources give each unit.
     */
    private static String unit(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void amountsTakeTheUnitOfTheirSizeCarryIntoTheNextUnitAndOnlyInflowsGetAPlus() {
        String tenThousand = unit(R.string.ten_thousand);
        String hundredMillion = unit(R.string.hundred_million);
        // 15000 falls in the ten-thousand unit: 15000 / 10000 = 1.5, shown with a plus because the
        // amount is positive.
        assertEquals("+1.5" + tenThousand, amount(15000));
        assertEquals("+2.5" + hundredMillion, amount(2.5e8));
        assertEquals("-2.5" + hundredMillion, amount(-2.5e8));
        // 3e12 gets the largest unit checked here: the case after hundred-million, with one digit
        // after the point.
        assertEquals("+3.0" + unit(R.string.billion_tril), amount(3e12));
        // 99999990 rounds to 10000.0 ten-thousands, shown as 1.0 hundred-million.
        assertEquals("+1.0" + hundredMillion, amount(99999990));
    }

    @Test
    public void eachRankCodeFillsItsOwnSlotAndAStockWithoutPriceShowsDashes() {
        // errorNo is set to 0 so that buildHsRank reads the rank lists rather than treating the
        // reply as an error.
        MainRank.Builder reply = new MainRank.Builder();
        reply.errorNo = 0;
        reply.rankInfo = Arrays.asList(
                rankInfo(3, "换手率", rank("600003", "东北高速", 6f, 1f)),
                rankInfo(4, "量比", rank("600004", "白云机场", 12f, 2f)),
                rankInfo(5, "五分钟", rank("600005", "武钢股份", 0f, 0f)),
                rankInfo(6, "次新股", rank("600006", "东风汽车", 7f, 3f)));
        // Only rank codes 3 to 6 are sent. The group count of eight shows that slots for unsent
        // codes, such as the rise and drop lists, are still produced.
        List<RankGroup> groups = RankDataBuilder.buildHsRank(reply.build(true)).groups;

        // Two sector groups lead, then rise, drop, sub-new, five-minute, turnover, volume ratio.
        assertEquals(8, groups.size());
        assertEquals("次新股", groups.get(4).getCode());
        assertEquals("五分钟", groups.get(5).getCode());
        assertEquals("换手率", groups.get(6).getCode());
        assertEquals("量比", groups.get(7).getCode());
        assertEquals("涨幅榜", groups.get(2).getCode());
        // Slot 5 holds the five-minute rank, whose only stock has price 0 and change 0. The
        // assertions show that such a row puts "--" in both its price and change fields.
        FundFlowItem noPrice = groups.get(5).getItems().get(0);
        assertEquals("--", noPrice.getCode());
        assertEquals("--", noPrice.getFlowType());
    }

    @Test
    public void aFiveMinuteRankWithoutItsListKeepsItsEmptySlotAndTheOtherRanksShow() {
        MainRank.Builder reply = new MainRank.Builder();
        reply.errorNo = 0;
        // The five-minute rank is copied into a builder so that its list can be removed while its
        // code and name are kept.
        RankInfo.Builder fiveMinutes = new RankInfo.Builder(rankInfo(5, "五分钟"));
        // With rankList null, the reply holds the five-minute rank with no list at all, which is a
        // different case from an empty list.
        fiveMinutes.rankList = null;
        reply.rankInfo = Arrays.asList(
                rankInfo(3, "换手率", rank("600003", "东北高速", 6f, 1f)),
                fiveMinutes.build(true));
        List<RankGroup> groups = RankDataBuilder.buildHsRank(reply.build(true)).groups;

        assertEquals(8, groups.size());
        // The empty slot keeps the code "五分钟涨幅榜" and not the served name "五分钟". This shows that
        // the served rank did not replace the slot, while the turnover rank after it still did.
        assertEquals("五分钟涨幅榜", groups.get(5).getCode());
        assertEquals(0, groups.get(5).getItems().size());
        assertEquals("换手率", groups.get(6).getCode());
    }
}
