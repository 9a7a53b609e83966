package com.baidu.fb.market.more;

import static com.baidu.fb.market.fragment.MarketTabTest.stock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;

import dalberen.pb.AllIndustryList;
import dalberen.pb.IndexRankList;
import dalberen.pb.IndustryRankItem;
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
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        for (int i = 0; i < 500 && (list.getAdapter() == null
                || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sectorRankingListsTheCachedSectorsAndATapOpensTheSectorsStocks() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IndexRankList.RankItem.Builder bank = new IndexRankList.RankItem.Builder();
        bank.code = "BK001";
        bank.name = "银行";
        bank.changeRatio = 1.5f;
        bank.riseMaxStock = stock("sh", "600000", "浦发银行");
        IndexRankList.Builder sectors = new IndexRankList.Builder();
        sectors.rankName = "行业涨幅榜";
        sectors.rank = Collections.singletonList(bank.build(true));
        AllIndustryList.Builder reply = new AllIndustryList.Builder();
        reply.errorNo = 0;
        reply.indexRankList = sectors.build(true);
        LoginHelper.getStringCache().putBytes("2001711Industry_A", reply.build(true).toByteArray());
        IndustryRankItem.Builder member = new IndustryRankItem.Builder();
        member.stockBasic = stock("sh", "601398", "工商银行");
        member.price = 5.2f;
        member.netChangeRatio = 2.5f;
        IndustryRankList.Builder members = new IndustryRankList.Builder();
        members.errorNo = 0;
        members.industryRankItem = Collections.singletonList(member.build(true));
        LoginHelper.getStringCache().putBytes("2001712Industry_ABK001", members.build(true).toByteArray());

        // As the industry group's "more" button of the market tab opens it.
        MarketGainsMoreActivity.launch(caller, "Industry_A", "行业涨幅榜");
        ListView sectorList = open(caller, MarketGainsMoreActivity.class, R.id.marketMoreListView);
        int first = sectorList.getHeaderViewsCount();
        View row = sectorList.getAdapter().getView(first, null, sectorList);
        assertEquals("银行", text(row, R.id.tvName));
        assertEquals("浦发银行", text(row, R.id.tvClose));
        assertEquals("+1.50%", text(row, R.id.tvNetChangeRatio));
        sectorList.performItemClick(row, first, 0);

        Activity gains = (Activity) sectorList.getContext();
        ListView stockList = open(gains, MarketMoreDetailsActivity.class, R.id.marketMoreDetailsListView);
        assertEquals(1, stockList.getAdapter().getCount() - stockList.getHeaderViewsCount() - stockList.getFooterViewsCount());
    }
}
