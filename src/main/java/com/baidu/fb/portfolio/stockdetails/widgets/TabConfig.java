/*
 * Holds static lookup tables that are built once when the class loads. One maps a title string
 * resource id to a tab class, one maps a title id to an analytics tag, and one maps a tab class to
 * the page ids it is used on. Callers pass the title ids a screen shows and get back only the
 * entries that exist, so unknown ids are dropped rather than raising an error. Not every title has
 * a tag, so the two lookups can return different key sets.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.util.SparseArray;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.BasicInfoTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.BaseTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.DropRankTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.F10DataTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FinanceTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FinancialTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FundHoldingTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FundIncomeTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FundManagerTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.FundRankTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.NewsTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.NoticeTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.PeRatioRankTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.ProfilesTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.ReportTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.RiseTab;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.ShareHolderTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tab的配置信息
 */
public final class TabConfig {

    /**
     * Keyed by title resource id. Several titles can map to one class; for example, both the index
     * and sz rise titles give RiseTab.
     */
    private static SparseArray<Class<? extends BaseTab<?>>> tabTitleTags;

    /**
     * Despite its name, this is keyed by tab class, not by title. Each value lists distinct page
     * ids in insertion order. It is public and mutable but is filled only through addTabClass.
     */
    public static Map<Class<? extends BaseTab<?>>, List<Integer>> tabClassesByTitle;

    /**
     * Analytics tag per title id. The index and sz ranking titles have no entry here.
     */
    private static SparseArray<String> tabTags;

    static {

        tabTitleTags = new SparseArray<Class<? extends BaseTab<?>>>();
        tabTags = new SparseArray<>();

        tabTitleTags.put(R.string.stockdetails_tab_title_news, NewsTab.class);
        tabTags.put(R.string.stockdetails_tab_title_news, "A_Stk_newsCK");
        // Each block registers a title's class and tag together, then records the page id for that
        // class.
        addTabClass(NewsTab.class, 2001021);

        tabTitleTags.put(R.string.stockdetails_tab_title_notice, ReportTab.class);
        tabTags.put(R.string.stockdetails_tab_title_notice, "A_Stk_D_Info_more_gg_tab");
        addTabClass(ReportTab.class, 2001013);

        tabTitleTags.put(R.string.stockdetails_tab_title_baseface, BasicInfoTab.class);
        tabTags.put(R.string.stockdetails_tab_title_baseface, "A_Stk_basisCK");
        addTabClass(BasicInfoTab.class, 2001020);
        // BasicInfoTab is registered twice, so its page id list becomes [2001020, 2001035].
        addTabClass(BasicInfoTab.class, 2001035);

        tabTitleTags.put(R.string.stockdetails_tab_title_report, NoticeTab.class);
        tabTags.put(R.string.stockdetails_tab_title_report, "A_Stk_paperCK");
        addTabClass(NoticeTab.class, 2001015);

        tabTitleTags.put(R.string.stockdetails_tab_title_f10list, F10DataTab.class);
        tabTags.put(R.string.stockdetails_tab_title_f10list, "A_Stk_dataCK");
        addTabClass(F10DataTab.class, 2001044);

        tabTitleTags.put(R.string.stockdetails_tab_title_funds, FinancialTab.class);
        tabTags.put(R.string.stockdetails_tab_title_funds, "A_Stk_fundCK");
        addTabClass(FinancialTab.class, 2001009);

        tabTitleTags.put(R.string.stockdetails_tab_title_profiles, ProfilesTab.class);
        tabTags.put(R.string.stockdetails_tab_title_profiles, "A_Stk_D_Info_more_profiles_tab");
        addTabClass(ProfilesTab.class, 2001010);

        tabTitleTags.put(R.string.stockdetails_tab_title_finacial, FinanceTab.class);
        tabTags.put(R.string.stockdetails_tab_title_finacial, "A_Stk_D_Info_more_finance_tab");
        addTabClass(FinanceTab.class, 2001012);

        tabTitleTags.put(R.string.stockdetails_tab_title_sholder, ShareHolderTab.class);
        tabTags.put(R.string.stockdetails_tab_title_sholder, "A_Stk_D_Info_more_boardmb_tab");
        addTabClass(ShareHolderTab.class, 2001011);

        //index
        tabTitleTags.put(R.string.stockdetails_index_dji_tab_inc, RiseTab.class);
        // These ranking tabs get no tag, so getTabTags leaves them out while getTabClasses still
        // returns them.
        addTabClass(RiseTab.class, 2001019);
        tabTitleTags.put(R.string.stockdetails_index_dji_tab_dec, DropRankTab.class);
        addTabClass(DropRankTab.class, 2001019);
        tabTitleTags.put(R.string.stockdetails_index_dji_tab_peratio, PeRatioRankTab.class);
        addTabClass(PeRatioRankTab.class, 2001019);

        //sz
        tabTitleTags.put(R.string.stockdetails_index_sz_tab_inc, RiseTab.class);
        // Repeating a class with the same page id adds nothing, so RiseTab's list stays [2001019].
        addTabClass(RiseTab.class, 2001019);
        tabTitleTags.put(R.string.stockdetails_index_sz_tab_dec, DropRankTab.class);
        addTabClass(DropRankTab.class, 2001019);
        tabTitleTags.put(R.string.stockdetails_index_sz_tab_peratio, PeRatioRankTab.class);
        addTabClass(PeRatioRankTab.class, 2001019);

        //funds 
        tabTitleTags.put(R.string.stockdetails_index_funds_tab, FundRankTab.class);
        tabTags.put(R.string.stockdetails_index_funds_tab, "A_Stock_Detail_FundTab");
        addTabClass(FundRankTab.class, 2001078);

        tabTitleTags.put(R.string.stockdetails_inside_tab_1, FundHoldingTab.class);
        tabTags.put(R.string.stockdetails_inside_tab_1, "A_Stk_D_Fund_Top10_S");
        addTabClass(FundHoldingTab.class, 2001022);

        tabTitleTags.put(R.string.stockdetails_inside_tab_2, FundIncomeTab.class);
        tabTags.put(R.string.stockdetails_inside_tab_2, "A_Stk_D_Fund_Detail");
        addTabClass(FundIncomeTab.class, 2001023);

        tabTitleTags.put(R.string.stockdetails_inside_tab_3, FundManagerTab.class);
        tabTags.put(R.string.stockdetails_inside_tab_3, "A_Stk_D_Fund_Manager");
        addTabClass(FundManagerTab.class, 2001024);
    }

    /**
     * 从当前数组中返回相对的配置
     * 
     * @param iTitles iTitles
     * @return SparseArray<Class<? extends BaseTab<?>>>
     */
    public final static SparseArray<Class<? extends BaseTab<?>>> getTabClasses(
            final int[] iTitles) {

        // SparseArray keeps its keys in ascending order, so the result follows resource id order,
        // not the order of iTitles. A title repeated in the array appears only once.
        SparseArray<Class<? extends BaseTab<?>>> returnValue = new SparseArray<>();

        // A null array yields an empty result instead of throwing.
        if (iTitles != null) {

            for (int title : iTitles) {

                // Titles with no registered class are skipped; passing {news, an unregistered id}
                // returns only the news entry.
                if (tabTitleTags.get(title) != null) {

                    returnValue.put(title, tabTitleTags.get(title));
                }

            }

        }

        return returnValue;
    }

    /**
     * 增加tab
     * 
     * @param tab tab
     * @param pageId pageId
     */
    private static void addTabClass(final Class<? extends BaseTab<?>> tab, final int pageId) {

        // The map is created on first use because the static block calls this method before
        // anything else assigns it.
        if (TabConfig.tabClassesByTitle == null) {

            TabConfig.tabClassesByTitle = new HashMap<Class<? extends BaseTab<?>>, List<Integer>>();
        }

        List<Integer> ids;
        if (!TabConfig.tabClassesByTitle.containsKey(tab)) {

            ids = new ArrayList<Integer>();

            TabConfig.tabClassesByTitle.put(tab, ids);

        } else {

            ids = TabConfig.tabClassesByTitle.get(tab);
        }

        // Keeps each class's page id list free of duplicates.
        if (!ids.contains(pageId)) {
            ids.add(pageId);
        }

    }

    /**
     * 根据标题id数组返回对应的标签
     * 
     * @param titles titles
     * @return SparseArray
     */
    public final static SparseArray<String> getTabTags(final int[] titles) {

        SparseArray<String> returnValue = new SparseArray<>();

        if (titles != null) {

            for (int title : titles) {

                // This applies the same filtering as getTabClasses, but over tags. A title that
                // has a class but no tag, such as the rise ranking, is absent here.
                if (tabTags.get(title) != null) {

                    returnValue.put(title, tabTags.get(title));
                }

            }
        }

        return returnValue;
    }
}
