/*
 * Turns one MainRank market message at a time into the display models for the A-share, Hong Kong,
 * US, Northbound/AH, fund, forex and fund-flow pages. Each public build method converts utc
 * seconds to milliseconds and fills a data object with index rows, sector summaries and ranking
 * groups. Several pages first lay out fixed placeholder groups in a set order, then swap slots by
 * the rankCode of each incoming RankInfo, so the layout survives missing data. Private helpers
 * turn rank lists into FundFlowItem rows: prices and signed percentages become text, with "--"
 * when the price is zero. The only shared state is a set of unit strings and a pixel text size,
 * resolved once at class load and used by the amount formatters.
 */
package com.baidu.fb.market.data;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;
import com.baidu.fb.common.util.TextFormatUtil;

import dalberen.pb.AHRank;
import dalberen.pb.AHRankInfo;
import dalberen.pb.FundRank;
import dalberen.pb.FundRankList;
import dalberen.pb.IndexInfo;
import dalberen.pb.IndustryInfo;
import dalberen.pb.IndustryList;
import dalberen.pb.Item;
import dalberen.pb.MainRank;
import dalberen.pb.RankInfo;
import dalberen.pb.RankList;

import java.util.ArrayList;
import java.util.List;

/**
 * UI数据转换工具类.
 */
public final class RankDataBuilder {
    /**
     * Unit suffixes are read once from resources in the static block below and compared with
     * equals() in the formatters to pick the rollover unit.
     */
    private static String billionUnit;
    private static String hundredMillionUnit;
    private static String tenThousandUnit;

    /**
     * Pixel size for the unit suffix, converted from 18dp at class load; buildFundFlowRank passes
     * it to formatAmount.
     */
    private static int textSize;

    static {
        // Runs when the class is first touched, so AppInitializer must already hold an application
        // context by then; otherwise class initialisation fails.
        billionUnit = AppInitializer.getAppContext().getString(R.string.billion_tril);
        hundredMillionUnit = AppInitializer.getAppContext().getString(R.string.hundred_million);
        tenThousandUnit = AppInitializer.getAppContext().getString(R.string.ten_thousand);
        AppInitializer.getAppContext().getString(R.string.thousand);
        textSize = DisplayUtils.dpToPx(AppInitializer.getAppContext(), 18f);
    }

    /**
     * Result of the amount formatters: value is the number expressed in the chosen unit, read back
     * from its rounded text, and text is that number with the unit appended and resized.
     */
    public static final class FormattedValue {
        public double value = 0.0;
        public SpannableString text = null;
    }

    /**
     * Appends unit to value and gives only the unit characters an AbsoluteSizeSpan in pixels. For
     * example "12.3" plus a two-character unit spans characters 4 to 6. An empty unit leaves the
     * string unstyled.
     */
    private static SpannableString buildSizedText(String value, String unit, int textSize) {
        String newValue = value + unit;
        SpannableString s = new SpannableString(newValue);

        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(unit)) {
            s.setSpan(new AbsoluteSizeSpan(textSize), newValue.length() - unit.length(), newValue.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return s;
    }

    /**
     * Builds the AH group shown by buildNorthboundRank. A null message yields fixed placeholder
     * title, subtitle and note with no stock list. Missing rank lists return the group with stocks
     * left unset.
     */
    private static MarketData.MarketGroup buildAhRank(AHRankInfo ahRank) {
        MarketData.MarketGroup group = new MarketData.MarketGroup();
        if (ahRank == null) {
            group.title = "AH股";
            group.subtitle = "riseRatioList";
            group.note = "P";
            return group;
        }

        group.title = ahRank.rankName;
        group.subtitle = ahRank.rankCodeName;
        group.note = ahRank.rankScope;

        if (ahRank.rankList == null) {
            return group;
        }

        if (ahRank.rankList.rank == null) {
            return group;
        }

        group.stocks = new ArrayList<>();
        // An empty StockInfo2 is always inserted at index 0 as the header row, so real stocks
        // start at index 1.
        StockInfo2 header = new StockInfo2(); // add header
        group.stocks.add(header);
        for (AHRank item : ahRank.rankList.rank) {
            // base
            StockInfo2 stock = new StockInfo2();
            // Fields are reused as they stand: code holds the stock name, name and exchange hold
            // the H price and change text, and lastPrice and turnover hold the A price and change
            // text.
            stock.setCode(item.stockBasic.stockName);
            // Set when either the H or the A price is zero, and then the premium is shown as "--".
            boolean hasZero = false; // 记录价格是否为零

            // h
            String sellPriceH;
            String changeRateH;
            // A zero H price shows "--" for both price and change. Otherwise a positive ratio gets
            // "+" and "%", and zero or negative gets "%" only.
            if (DisplayUtils.isZero(item.hprice)) {
                sellPriceH = "--";
                changeRateH = "--";
                hasZero = true;
            } else {
                sellPriceH = TextFormatUtil.formatTwoDecimals(item.hprice);
                changeRateH = TextFormatUtil.formatTwoDecimals(item.hnetChangeRatio);
                if (item.hnetChangeRatio > 0) {
                    changeRateH = "+" + changeRateH + "%";
                } else {
                    changeRateH += "%";
                }
            }
            stock.setName(sellPriceH);
            stock.setExchange(changeRateH);
            // The raw numeric ratio is also stored, alongside the text, for use outside this
            // method.
            stock.setChangePercent(item.hnetChangeRatio);

            // a
            String purchasePricA;
            String changeRateA;
            if (DisplayUtils.isZero(item.aprice)) {
                purchasePricA = "--";
                changeRateA = "--";
                hasZero = true;
            } else {
                purchasePricA = TextFormatUtil.formatTwoDecimals(item.aprice);
                changeRateA = TextFormatUtil.formatTwoDecimals(item.anetChangeRatio);

                // In the A branch only a positive or negative ratio gets the percent sign; an
                // exactly zero ratio keeps the bare formatted number.
                if (item.anetChangeRatio > 0) {
                    changeRateA = "+" + changeRateA + "%";
                } else if (item.anetChangeRatio < 0) {
                    changeRateA += "%";
                }
            }

            stock.setLastPrice(purchasePricA);
            stock.setTurnover(changeRateA);
            stock.setVolumeRatio(item.anetChangeRatio);

            // premium
            String premium = "--";
            if (!hasZero) {
                premium = TextFormatUtil.formatTwoDecimals(item.premium) + "%";
            }

            // The "--" check stops a plus sign from being added to the placeholder when a price
            // was zero.
            if (item.premium > 0 && !"--".equals(premium)) {
                premium = "+" + premium;
            }

            stock.setStatus(premium);

            // The summary carries the identifiers (exchange plus code, name, code, asset,
            // exchange) along with the raw H price and ratio for the row.
            StockSummary summary = new StockSummary();
            summary.name = item.stockBasic.exchange + item.stockBasic.stockCode;
            summary.value = item.stockBasic.stockName;
            summary.change = item.stockBasic.stockCode;
            summary.rank = item.stockBasic.asset;
            summary.label = item.stockBasic.exchange;
            summary.ratio = item.hprice;
            summary.amount = item.hnetChangeRatio;
            stock.setExtra(summary);
            group.stocks.add(stock);
        }

        return group;
    }

    /**
     * 构造A股行情数据.
     *
     * @param myChoice MainRank
     * @return 行情数据
     */
    public static FullData buildHsRank(MainRank myChoice) {
        // Builds the A-share page: index strip, industry and concept sector groups, then the six
        // fixed ranking slots from buildAllRankGroups.
        if (myChoice == null) {
            return null;
        }

        FullData data = new FullData();
        // utc is in seconds and the UI expects milliseconds; for example 1600000000 becomes
        // 1600000000000.
        data.updateTime = myChoice.utc * 1000L;

        // stock indexes
        data.stocks = buildIndexList(myChoice.indexInfo);

        // industries
        data.topSummary = buildIndustryRank(myChoice.industryInfo, "Industry_A");
        // The same industryInfo list is searched twice, once per sector code; each call returns
        // the first entry whose code matches.
        data.bottomSummary = buildIndustryRank(myChoice.industryInfo, "Concept_A");
        // An unset netFundsFlow reads as 0.0. The inflow and lastCheckTime values are not used
        // afterwards.
        double inflow = myChoice.netFundsFlow != null ? myChoice.netFundsFlow.doubleValue() : 0.0;
        String lastCheckTime = myChoice.newstocktip;

        // When a sector is missing, a placeholder with its title and code is created so the two
        // sector groups always lead the list.
        if (data.topSummary == null) {
            data.topSummary = new Sector();
            data.topSummary.setName("行业涨幅榜");
            data.topSummary.setCode("Industry_A");
        }

        if (data.bottomSummary == null) {
            data.bottomSummary = new Sector();
            data.bottomSummary.setName("概念涨幅榜");
            data.bottomSummary.setCode("Concept_A");
        }

        // sector list
        data.groups = new ArrayList<RankGroup>();
        RankGroup topGroup = new RankGroup();
        // As in the other builders, the RankGroup's code takes the sector's display name and its
        // name takes the sector code.
        topGroup.setCode(data.topSummary.getName());
        topGroup.setName(data.topSummary.getCode());
        topGroup.setStocks(data.topSummary.getStocks());
        data.groups.add(topGroup);

        RankGroup bottomGroup = new RankGroup();
        bottomGroup.setCode(data.bottomSummary.getName());
        bottomGroup.setName(data.bottomSummary.getCode());
        bottomGroup.setStocks(data.bottomSummary.getStocks());
        data.groups.add(bottomGroup);

        // The six ranking slots follow the two sector groups, so groups always has eight entries;
        // slots may be null where a rank message had no list.
        data.groups.addAll(buildAllRankGroups(myChoice.rankInfo));

        return data;
    }

    /**
     * Returns a Sector for the first IndustryInfo whose industryCode equals name. It returns null
     * for a null or empty list, or when no entry matches. If industryItem is null, the Sector
     * comes back with stocks unset.
     */
    private static Sector buildIndustryRank(List<IndustryInfo> list, String name) {
        if (list == null || list.size() == 0) {
            return null;
        }

        for (IndustryInfo item : list) {
            if (!item.industryCode.equals(name)) {
                continue;
            }

            Sector summary = new Sector();
            summary.setName(item.industryName);
            summary.setCode(item.industryCode);

            IndustryList rank = item.industryItem;

            if (rank != null) {
                List<SectorStock> stocks = new ArrayList<>();
                // Each SectorStock's name is set to the requested sector code. Numeric fields are
                // stored as the setters take them: price gets changeRatio, changeRate gets price,
                // turnover gets netChange, and marketValue gets netFundsFlow.
                for (Item it : rank.rank) {
                    SectorStock s = new SectorStock();
                    s.setCode(it.code);
                    s.setName(name);
                    s.setTag(it.name);
                    s.setPrice(it.changeRatio);
                    s.setState(it.riseMaxStock.stockName);
                    s.setChangeRate(it.price);
                    s.setTurnover(it.netChange);
                    s.setMarketValue(it.netFundsFlow);
                    stocks.add(s);
                }
                summary.setStocks(stocks);
            }
            return summary;
        }

        return null;
    }

    /**
     * 格式化金额并附加单位.
     *
     * @param value value
     * @param textSize textSize
     * @return 格式化结果
     */
    public static FormattedValue formatAmount(double value, int textSize) {
        // The magnitude picks the unit, so negative amounts scale the same way and keep their sign
        // in the text.
        double abs = Math.abs(value);
        double res = 0.0;
        // Amounts below 1000 in magnitude skip every branch: the text stays "0.0" in ten-thousands
        // and the value stays 0.
        String text = "0.0"; // result text
        String unit = tenThousandUnit;
        // Scale steps: at least 1e12 divides by 1e12, at least 1e8 by 1e8, otherwise by 10000. For
        // example 123456789 becomes 1.2 in hundred-millions and 56789 becomes 5.7 in
        // ten-thousands, if formatOneDecimal rounds half up.
        if (abs >= 1e12) {
            res = value / 1e12;
            text = TextFormatUtil.formatOneDecimal(res);
            unit = billionUnit;
        } else if (abs >= 1e8) {
            res = value / 1e8;
            text = TextFormatUtil.formatOneDecimal(res);
            unit = hundredMillionUnit;
        } else if (abs >= 10000) {
            res = value / 10000.0;
            text = TextFormatUtil.formatOneDecimal(res);
            unit = tenThousandUnit;
        } else if (abs >= 1000) {
            res = value / 10000.0;
            text = TextFormatUtil.formatOneDecimal(res);
            unit = tenThousandUnit;
        }

        try {
            // Reparsing the rounded text makes value match what is displayed, so the rollover
            // check below sees the rounded number. A parse failure is logged and the unrounded
            // quotient is kept.
            res = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // A reading of exactly 10000.0, for example 99999990 rounding up to 10000.0 in
        // ten-thousands, gives val 100000. It is then shown as 1.0 of the next unit, ten-thousand
        // to hundred-million and hundred-million to the largest unit. Negative results never
        // match.
        int val = (int) (res * 10);
        if (val == 100000) {
            if (tenThousandUnit.equals(unit)) {
                res = 1.0;
                text = "1.0";
                unit = hundredMillionUnit;
            } else if (hundredMillionUnit.equals(unit)) {
                res = 1.0;
                text = "1.0";
                unit = billionUnit;
            }
        }

        FormattedValue result = new FormattedValue();
        result.value = res;
        // Only strictly positive values get "+"; zero and negative text is left as formatted.
        if (res > 0.0) {
            text = "+" + text;
        }
        result.text = buildSizedText(text, unit, textSize);
        return result;
    }

    /**
     * Builds the global-index group for buildForexRank. It returns null when the info, its
     * industryItem or the rank list is missing, so the caller keeps its placeholder.
     */
    private static RankGroup buildIndustryGroup(IndustryInfo industry) {
        if (industry == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setCode(industry.industryName);

        IndustryList rank = industry.industryItem;

        if (rank == null) {
            return null;
        }

        if (rank.rank == null) {
            return null;
        }

        for (int i = 0; i < rank.rank.size(); ++i) {
            Item item = rank.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();

            String price;
            String ratio;
            // A zero price shows "--" for price and ratio. Otherwise price has two decimals and
            // the change ratio gets a sign and a percent.
            if (DisplayUtils.isZero(item.price)) {
                price = "--";
                ratio = "--";
                ffItem.setAmount(0.0);
            } else {
                price = TextFormatUtil.formatTwoDecimals(item.price);
                ratio = TextFormatUtil.formatTwoDecimals(item.changeRatio);
                if (item.changeRatio > 0) {
                    ratio = "+" + ratio + "%";
                } else {
                    ratio += "%";
                }
                ffItem.setAmount(item.changeRatio);
            }

            ffItem.setName(item.name);
            // As elsewhere, code holds the price text, flowType the ratio text, and market the
            // instrument code.
            ffItem.setCode(price);
            ffItem.setFlowType(ratio);
            // This call runs for every row after the branch above, so the stored amount ends up as
            // changeRatio in both cases.
            ffItem.setAmount(item.changeRatio);
            ffItem.setMarket(item.code);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * Used by buildRankGroupList. rankCode 1 marks the group RISE and 2 marks it DROP; other codes
     * leave the type unset. It returns null when the rank list or its entries are missing.
     */
    private static RankGroup buildRankGroup(RankInfo rankInfo) {
        if (rankInfo == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setCode(rankInfo.rankName);

        if (rankInfo.rankCode == 1) {
            group.setType(RankType.RISE);
        } else if (rankInfo.rankCode == 2) {
            group.setType(RankType.DROP);
        }

        RankList rankList = rankInfo.rankList;

        if (rankList == null) {
            return null;
        }

        if (rankList.rank == null) {
            return null;
        }

        for (int i = 0; i < rankList.rank.size(); ++i) {
            RankList.Rank rank = rankList.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();
            ffItem.setName(rank.stockBasic.stockName);

            // Unlike the rise and drop builders there is no zero-price check: the ratio is always
            // formatted, and code holds this ratio text.
            String ratio = TextFormatUtil.formatTwoDecimals(rank.netChangeRatio) + "%";
            if (rank.netChangeRatio > 0) {
                ratio = "+" + ratio;
            }
            ffItem.setCode(ratio);
            // amount holds the net fund flow, so the fund-flow page can read the flow value from
            // each row.
            ffItem.setAmount(rank.netFundsFlow);
            ffItem.setMarket(rank.stockBasic.stockCode);
            ffItem.setHint(rank.stockBasic.exchange);
            ffItem.setRank(rank.stockBasic.asset);
            ffItem.setCount(rank.stockBasic.stockStatus);
            ffItem.setNetRatio(rank.price);
            ffItem.setChangeRate(rank.netChange);
            ffItem.setVolume(rank.netChangeRatio);
            ffItem.setFlag(rank.smartStockPick);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * 格式为：+0.00%
     *
     * @param value value
     * @return 百分数值
     */
    public static String formatPercent(double value) {
        // For example 1.5 gives "+" followed by formatTwoDecimals(1.5) and "%". Zero and negative
        // values get no plus sign.
        if (value > 0) {
            return "+" + TextFormatUtil.formatTwoDecimals(value) + "%";
        }
        return TextFormatUtil.formatTwoDecimals(value) + "%";
    }

    /**
     * Hong Kong ranking slots in fixed order: main-board rise/drop, GEM rise/drop, fund rise/drop.
     * Each placeholder carries its list type and scope key, so the page can draw all six even
     * without data.
     */
    private static List<RankGroup> buildRankGroups(List<RankInfo> rankInfo) {
        List<RankGroup> groups = new ArrayList<>();
        RankGroup riseMainBoard = new RankGroup();
        riseMainBoard.setCode("主板涨幅榜");
        riseMainBoard.setName("riseRatioList");
        riseMainBoard.setDesc("hkz");

        RankGroup dropMainBoard = new RankGroup();
        dropMainBoard.setCode("主板跌幅榜");
        dropMainBoard.setName("dropRatioList");
        dropMainBoard.setDesc("hkz");

        RankGroup riseGemBoard = new RankGroup();
        riseGemBoard.setCode("创业板涨幅榜");
        riseGemBoard.setName("riseRatioList");
        riseGemBoard.setDesc("hkc");

        RankGroup dropGenBoard = new RankGroup();
        dropGenBoard.setCode("创业板跌幅榜");
        dropGenBoard.setName("dropRatioList");
        dropGenBoard.setDesc("hkc");

        RankGroup riseFunds = new RankGroup();
        riseFunds.setCode("基金涨幅榜");
        riseFunds.setName("riseRatioList");
        riseFunds.setDesc("hkfunds");

        RankGroup dropFunds = new RankGroup();
        dropFunds.setCode("基金跌幅榜");
        dropFunds.setName("dropRatioList");
        dropFunds.setDesc("hkfunds");

        groups.add(riseMainBoard);
        groups.add(dropMainBoard);
        groups.add(riseGemBoard);
        groups.add(dropGenBoard);
        groups.add(riseFunds);
        groups.add(dropFunds);

        // A null rankInfo returns the six placeholders unchanged.
        if (rankInfo == null) {
            return groups;
        }

        RankGroup group = null;

        for (RankInfo item : rankInfo) {
            // rankCode 1 to 6 maps to slots 0 to 5. Codes 1 and 3 are built as rise lists and the
            // rest as drop lists. set() stores whatever the builder returns, so a code whose rank
            // list is missing leaves null in its slot.
            switch (item.rankCode) {
                case 1:
                    group = buildRiseRank(item);
                    groups.set(0, group);
                    break;
                case 2:
                    group = buildDropRank(item);
                    groups.set(1, group);
                    break;
                case 3:
                    group = buildRiseRank(item);
                    groups.set(2, group);
                    break;
                case 4:
                    group = buildDropRank(item);
                    groups.set(3, group);
                    break;
                case 5:
                    group = buildDropRank(item);
                    groups.set(4, group);
                    break;
                case 6:
                    group = buildDropRank(item);
                    groups.set(5, group);
                    break;
                default:
                    break;
            }

            // The server's name and scope replace the built group's fields only when it has at
            // least one row.
            if (group != null && group.getItems().size() > 0) {
                group.setName(item.rankCodeName);
                group.setDesc(item.rankScope);
            }
        }

        return groups;
    }

    /**
     * True when LoginHelper's string cache returns a non-null byte entry for the given stock code.
     */
    public static boolean isInWatchlist(String stockCode) {
        return LoginHelper.getStringCache().getBytes(stockCode) != null;
    }

    /**
     * 构造港股行情数据.
     *
     * @param rank MainRank
     * @return 港股行情数据
     */
    public static RankData buildHkRank(MainRank rank) {
        // Builds the Hong Kong page: index strip, one industry sector group, then the six HK
        // ranking slots.
        if (rank == null) {
            return null;
        }

        // basic
        RankData data = new RankData();
        data.updateTime = rank.utc * 1000L;

        // stock indexes
        data.stocks = buildIndexList(rank.indexInfo);

        // hot industries
        data.summary = buildIndustryRank(rank.industryInfo, "Industry_HK");

        // rank lists
        data.groups = buildRankGroups(rank.rankInfo);

        // The Industry_HK placeholder keeps the sector group in first place when the industry data
        // is missing.
        if (data.summary == null) {
            data.summary = new Sector();
            data.summary.setName("行业涨幅榜");
            data.summary.setCode("Industry_HK");
        }

        // groups
        data.groups = new ArrayList<RankGroup>();
        RankGroup group = new RankGroup();
        group.setCode(data.summary.getName());
        group.setName(data.summary.getCode());
        group.setStocks(data.summary.getStocks());
        data.groups.add(group);
        data.groups.addAll(buildRankGroups(rank.rankInfo));

        return data;
    }

    /**
     * 格式化金额并附加单位.
     *
     * @param value value
     * @param textSize textSize
     * @return 格式化结果
     */
    public static FormattedValue formatShortAmount(double value, int textSize) {
        // A shorter, two-decimal variant with only two units and no plus sign. Amounts at least
        // 1e8 in magnitude go to hundred-millions and all others to ten-thousands, so 500 becomes
        // 0.05.
        String text = "0.00"; // result text
        String unit = tenThousandUnit;
        if (Math.abs(value) >= 1e8) {
            value = value / 1e8;
            text = TextFormatUtil.formatTwoDecimals(value);
            unit = hundredMillionUnit;
        } else {
            value = value / 10000.0;
            text = TextFormatUtil.formatTwoDecimals(value);
            unit = tenThousandUnit;
        }

        try {
            // The displayed text is parsed back so the value and the rollover check agree with
            // what is shown. A parse failure is logged and the unrounded quotient is kept.
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // Exactly 10000.00 in ten-thousands, for example 99999999 rounding up, gives val 1000000
        // and is restated as "1.00" in hundred-millions. Hundred-million amounts never roll
        // further.
        int val = (int) (value * 100);
        if (val == 1000000 && tenThousandUnit.equals(unit)) {
            value = 1.0;
            text = "1.00";
            unit = hundredMillionUnit;
        }

        FormattedValue result = new FormattedValue();
        result.value = value;
        result.text = buildSizedText(text, unit, textSize);
        return result;
    }

    /**
     * Builds the forex group for buildForexRank. It returns null when the rank list is missing, so
     * the caller keeps its placeholder.
     */
    private static RankGroup buildIndustryNodes(IndustryInfo node) {
        if (node == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setCode(node.industryName);

        IndustryList rank = node.industryItem;

        if (rank == null) {
            return null;
        }

        if (rank.rank == null) {
            return null;
        }

        for (int i = 0; i < rank.rank.size(); ++i) {
            Item item = rank.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();

            String price;
            String ratio;
            // Forex rows use four decimals for price and absolute netChange rather than a ratio,
            // with a plus sign for positive changes and no percent sign; a zero price shows "--".
            if (DisplayUtils.isZero(item.price)) {
                price = "--";
                ratio = "--";
                ffItem.setAmount(0.0);
            } else {
                price = TextFormatUtil.formatFourDecimals(item.price);
                ratio = TextFormatUtil.formatFourDecimals(item.netChange);
                if (item.netChange > 0) {
                    ratio = "+" + ratio;
                }
                ffItem.setAmount(item.netChange);
            }

            ffItem.setName(item.name);
            ffItem.setCode(price);
            ffItem.setFlowType(ratio);
            // Runs for every row after the branch, so amount is always netChange, including
            // zero-price rows.
            ffItem.setAmount(item.netChange);
            ffItem.setMarket(item.code);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * Builds a rise-ranking group of type RISE. It returns null when the rank list or its entries
     * are missing; an empty list gives a group with no items.
     */
    private static RankGroup buildRiseRank(RankInfo riseRankInfo) {
        if (riseRankInfo == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setType(RankType.RISE);
        group.setCode(riseRankInfo.rankName);
        RankList riseRankList = riseRankInfo.rankList;

        if (riseRankList == null) {
            return null;
        }

        if (riseRankList.rank == null) {
            return null;
        }

        for (int i = 0; i < riseRankList.rank.size(); ++i) {
            RankList.Rank rank = riseRankList.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();
            ffItem.setName(rank.stockBasic.stockName);
            String price;
            String ratio;
            // A zero price marks the stock as not traded, so price and ratio show "--" and amount
            // is 0.
            if (DisplayUtils.isZero(rank.price)) {
                price = "--";
                ratio = "--";
                ffItem.setAmount(0.0);
            } else {
                // Prices under 0.5 get three decimals so small values keep precision; for example
                // 0.123 stays "0.123" while 12.3 becomes "12.30".
                if (rank.price < 0.5) {
                    price = TextFormatUtil.formatThreeDecimals(rank.price);
                } else {
                    price = TextFormatUtil.formatTwoDecimals(rank.price);
                }
                ratio = TextFormatUtil.formatTwoDecimals(rank.netChangeRatio);
                if (rank.netChangeRatio > 0) {
                    ratio = "+" + ratio + "%";
                } else {
                    ratio += "%";
                }
                ffItem.setAmount(rank.netChangeRatio);
            }
            ffItem.setCode(price);
            ffItem.setFlowType(ratio);
            ffItem.setMarket(rank.stockBasic.stockCode);
            ffItem.setHint(rank.stockBasic.exchange);
            ffItem.setRank(rank.stockBasic.asset);
            ffItem.setCount(rank.stockBasic.stockStatus);
            // The raw price, net change, net change ratio and smart-pick flag are kept next to the
            // text for the row's detail and sorting use.
            ffItem.setNetRatio(rank.price);
            ffItem.setChangeRate(rank.netChange);
            ffItem.setVolume(rank.netChangeRatio);
            ffItem.setFlag(rank.smartStockPick);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * A-share ranking slots in fixed order: rise, drop, sub-new rise, five-minute, turnover and
     * volume ratio. These six entries are what buildHsRank appends after its sector groups.
     */
    private static List<RankGroup> buildAllRankGroups(List<RankInfo> rankInfo) {
        List<RankGroup> groups = new ArrayList<>();
        RankGroup riseGroup = new RankGroup();
        riseGroup.setCode("涨幅榜");
        riseGroup.setName("riseRatioList");
        riseGroup.setDesc("all");

        RankGroup dropGroup = new RankGroup();
        dropGroup.setCode("跌幅榜");
        dropGroup.setName("dropRatioList");
        dropGroup.setDesc("all");

        RankGroup ncGroup = new RankGroup();
        ncGroup.setCode("次新股涨幅榜");
        ncGroup.setName("riseRatioList");
        ncGroup.setDesc("subnew");

        RankGroup fiveGroup = new RankGroup();
        fiveGroup.setCode("五分钟涨幅榜");
        fiveGroup.setName("five");
        fiveGroup.setDesc("all");

        RankGroup holdGroup = new RankGroup();
        holdGroup.setCode("换手率榜");
        holdGroup.setName("turnoverRatioList");
        holdGroup.setDesc("all");

        RankGroup totalGroup = new RankGroup();
        totalGroup.setCode("量比榜");
        totalGroup.setName("volumeRatioList");
        totalGroup.setDesc("all");

        groups.add(riseGroup);
        groups.add(dropGroup);
        groups.add(ncGroup);
        groups.add(fiveGroup);
        groups.add(holdGroup);
        groups.add(totalGroup);

        if (rankInfo == null) {
            return groups;
        }

        RankGroup group = null;

        for (RankInfo item : rankInfo) {
            // Slot mapping by rankCode: 1 to 0 (rise), 2 to 1 (drop), 3 to 4 (turnover), 4 to 5
            // (volume), 5 to 3 (five-minute, built as rise) and 6 to 2 (sub-new, built as rise).
            switch (item.rankCode) {
                case 1:
                    group = buildRiseRank(item);
                    groups.set(0, group);
                    break;
                case 2:
                    group = buildDropRank(item);
                    groups.set(1, group);
                    break;
                case 3:
                    group = buildTurnoverRank(item);
                    groups.set(4, group);
                    break;
                case 4:
                    group = buildVolumeRank(item);
                    groups.set(5, group);
                    break;
                case 5:
                    group = buildRiseRank(item);
                    // Without a group for code 5 the five-minute placeholder stays in its slot.
                    if (group != null) {
                        group.setCode(item.rankName);
                        groups.set(3, group);
                    }
                    break;
                case 6:
                    group = buildRiseRank(item);
                    groups.set(2, group);
                    break;
                default:
                    break;
            }

            // Unlike the other page builders, the server's name and scope are applied to any
            // non-null group, even one with no rows.
            if (group != null) {
                group.setName(item.rankCodeName);
                group.setDesc(item.rankScope);
            }
        }

        return groups;
    }

    /**
     * 沪港通及AH股排行榜.
     *
     * @param hkrank MainRank
     * @return MarketData
     */
    public static MarketData buildNorthboundRank(MainRank hkrank) {
        // Builds the Northbound/AH page: two remaining-quota totals and three groups (Shanghai
        // connect, Hong Kong connect, AH).
        if (hkrank == null) {
            return null;
        }

        MarketData data = new MarketData();
        data.updateTime = hkrank.utc * 1000L;
        // totalNet receives hRemainingAmount and totalVolume receives gRemainingAmount, both
        // copied unchanged.
        data.totalNet = hkrank.hRemainingAmount;
        data.totalVolume = hkrank.gRemainingAmount;

        List<RankGroup> groups = new ArrayList<>();
        List<RankInfo> rankInfo = hkrank.rankInfo;
        RankGroup riseSH = new RankGroup();
        riseSH.setCode("沪股通");
        riseSH.setName("riseRatioList");
        riseSH.setDesc("boardHgt");

        RankGroup riseHK = new RankGroup();
        riseHK.setCode("港股通");
        riseHK.setName("riseRatioList");
        riseHK.setDesc("boardGgt");

        RankGroup ah = new RankGroup();
        ah.setCode("AH股");
        ah.setName("riseRatioList");
        ah.setDesc("P");

        groups.add(riseSH);
        groups.add(riseHK);
        groups.add(ah);

        // When rankInfo is null, the three placeholders are returned and the AH group is not built
        // at all.
        if (rankInfo != null) {
            RankGroup group = null;

            for (RankInfo item : rankInfo) {
                // Only rankCode 1 and 2 are used, filling slots 0 and 1. A null build result
                // replaces the placeholder with null.
                switch (item.rankCode) {
                    case 1:
                        group = buildRiseRank(item);
                        groups.set(0, group);
                        break;
                    case 2:
                        group = buildDropRank(item);
                        groups.set(1, group);
                        break;
                    default:
                        break;
                }

                if (group != null && group.getItems().size() > 0) {
                    group.setName(item.rankCodeName);
                    group.setDesc(item.rankScope);
                }
            }
            // The AH placeholder object is updated in place rather than replaced. Its details
            // list, when present, starts with the header row from buildAhRank.
            MarketData.MarketGroup ahGroup = buildAhRank(hkrank.ahRankInfo);
            ah.setCode(ahGroup.title);
            ah.setName(ahGroup.subtitle);
            ah.setDesc(ahGroup.note);
            ah.setDetails(ahGroup.stocks);
        }

        data.sectors = groups;
        return data;
    }

    /**
     * Mirror of buildRiseRank with type DROP: same null returns, zero-price "--" handling and
     * three-decimal pricing under 0.5.
     */
    private static RankGroup buildDropRank(RankInfo dropRankInfo) {
        if (dropRankInfo == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setType(RankType.DROP);
        group.setCode(dropRankInfo.rankName);
        RankList dropRankList = dropRankInfo.rankList;

        if (dropRankList == null) {
            return null;
        }

        if (dropRankList.rank == null) {
            return null;
        }

        for (int i = 0; i < dropRankList.rank.size(); ++i) {
            RankList.Rank rank = dropRankList.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();
            ffItem.setName(rank.stockBasic.stockName);
            String price;
            String ratio;
            if (DisplayUtils.isZero(rank.price)) {
                price = "--";
                ratio = "--";
                ffItem.setAmount(0.0);
            } else {
                if (rank.price < 0.5) {
                    price = TextFormatUtil.formatThreeDecimals(rank.price);
                } else {
                    price = TextFormatUtil.formatTwoDecimals(rank.price);
                }
                ratio = TextFormatUtil.formatTwoDecimals(rank.netChangeRatio);
                if (rank.netChangeRatio > 0) {
                    ratio = "+" + ratio + "%";
                } else {
                    ratio += "%";
                }
                ffItem.setAmount(rank.netChangeRatio);
            }
            ffItem.setCode(price);
            ffItem.setFlowType(ratio);
            ffItem.setMarket(rank.stockBasic.stockCode);
            ffItem.setHint(rank.stockBasic.exchange);
            ffItem.setRank(rank.stockBasic.asset);
            ffItem.setCount(rank.stockBasic.stockStatus);
            ffItem.setNetRatio(rank.price);
            ffItem.setChangeRate(rank.netChange);
            ffItem.setVolume(rank.netChangeRatio);
            ffItem.setFlag(rank.smartStockPick);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * Returns null rather than an empty list when indexInfo is null. Otherwise it returns one
     * StockItem per index, in input order.
     */
    private static List<StockItem> buildIndexList(List<IndexInfo> indexInfo) {
        List<StockItem> list = null;

        if (indexInfo != null) {
            // generate stock indexes
            list = new ArrayList<StockItem>();
            for (IndexInfo item : indexInfo) {
                QuoteStats stats = new QuoteStats();
                stats.setName(item.indexCode.stockName);
                stats.setCode(item.indexCode.stockCode);
                stats.setTag(item.indexCode.exchange);
                stats.setCount(item.indexCode.asset);

                // QuoteStats is filled as the setters take it: high holds amplitudeRatio and low
                // holds netChangeRatio. The branch below reads them back under those getters.
                stats.setPrice(item.price);
                stats.setHigh(item.amplitudeRatio);
                stats.setLow(item.netChangeRatio);
                StockItem stock = new StockItem();
                stock.name = stats.getName();
                // A zero index price shows "--" everywhere and ratio 0, while name and stats are
                // still set so the row can be identified.
                if (DisplayUtils.isZero(stats.getPrice())) {
                    stock.name = stats.getName();
                    stock.styledName = new SpannableString("--");
                    stock.code = "--";
                    stock.value = "--";
                    stock.ratio = 0.0f;
                    stock.stats = stats;
                } else {
                    // code gets the signed high (amplitude) text and ratio its float. value gets
                    // the low (net change ratio) with a sign and a percent; zero and negative get
                    // only the percent.
                    float ratio = stats.getHigh();
                    float price = stats.getLow();
                    String change = TextFormatUtil.formatTwoDecimals(ratio);

                    if (ratio > 0) {
                        change = "+" + change;
                    }

                    String percentage = TextFormatUtil.formatTwoDecimals(price);
                    if (price <= 0) {
                        percentage = percentage + "%";
                    } else {
                        percentage = "+" + percentage + "%";
                    }

                    stock.name = stats.getName();
                    // styledName holds the two-decimal price, wrapped as a SpannableString without
                    // spans.
                    stock.styledName = new SpannableString(TextFormatUtil.formatTwoDecimals(stats.getPrice()));
                    stock.code = change;
                    stock.value = percentage;
                    stock.ratio = ratio;
                    stock.stats = stats;
                }
                list.add(stock);
            }
        }

        return list;
    }

    /**
     * Builds the turnover-ratio group of type TURN_OVER. It returns null when the rank list or its
     * entries are missing.
     */
    private static RankGroup buildTurnoverRank(RankInfo item) {
        if (item == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setType(RankType.TURN_OVER);
        group.setCode(item.rankName);

        RankList list = item.rankList;

        if (list == null) {
            return null;
        }

        if (list.rank == null) {
            return null;
        }

        for (int i = 0; i < list.rank.size(); ++i) {
            RankList.Rank rank = list.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();
            ffItem.setName(rank.stockBasic.stockName);
            if (DisplayUtils.isZero(rank.price)) {
                ffItem.setCode("--");
                ffItem.setFlowType("--");
                ffItem.setAmount(0.0);
            } else {
                ffItem.setCode(TextFormatUtil.formatTwoDecimals(rank.price));
                // flowType carries the turnover ratio with a percent sign, and amount holds the
                // price rather than a ratio.
                ffItem.setFlowType(TextFormatUtil.formatTwoDecimals(rank.turnoverRatio) + "%"); // turnover
                ffItem.setAmount(rank.price);
            }
            ffItem.setMarket(rank.stockBasic.stockCode);
            ffItem.setHint(rank.stockBasic.exchange);
            ffItem.setRank(rank.stockBasic.asset);
            ffItem.setCount(rank.stockBasic.stockStatus);
            ffItem.setNetRatio(rank.price);
            ffItem.setChangeRate(rank.netChange);
            ffItem.setVolume(rank.netChangeRatio);
            ffItem.setFlag(rank.smartStockPick);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * 美股行情构造.
     *
     * @param rank MainRank
     * @return RankPageData
     */
    public static RankPageData buildUsRank(MainRank rank) {
        // Builds the US page: index strip plus four fixed slots for Chinese-concept and well-known
        // US stocks, each with rise and drop.
        if (rank == null) {
            return null;
        }

        RankPageData data = new RankPageData();
        data.updateTime = rank.utc * 1000L;
        data.stocks = buildIndexList(rank.indexInfo);
        List<RankInfo> list = rank.rankInfo;
        List<RankGroup> groups = new ArrayList<>();
        RankGroup riseUsc = new RankGroup();
        riseUsc.setCode("中概股涨幅榜");
        riseUsc.setName("riseRatioList");
        riseUsc.setDesc("usc");
        RankGroup dropUsc = new RankGroup();
        dropUsc.setCode("中概股跌幅榜");
        dropUsc.setName("dropRatioList");
        dropUsc.setDesc("usc");

        RankGroup riseUsf = new RankGroup();
        riseUsf.setCode("知名美股涨幅榜");
        riseUsf.setName("riseRatioList");
        riseUsf.setDesc("usf");
        RankGroup dropUsf = new RankGroup();
        dropUsf.setCode("知名美股跌幅榜");
        dropUsf.setName("dropRatioList");
        dropUsf.setDesc("usf");

        groups.add(riseUsc);
        groups.add(dropUsc);
        groups.add(riseUsf);
        groups.add(dropUsf);

        if (list != null) {
            RankGroup group = null;

            // aggregate rank info
            for (RankInfo item : list) {
                // rankCode 1 to 4 fills slots 0 to 3, alternating rise and drop builders; other
                // codes are ignored.
                switch (item.rankCode) {
                    case 1:
                        group = buildRiseRank(item);
                        groups.set(0, group);
                        break;
                    case 2:
                        group = buildDropRank(item);
                        groups.set(1, group);
                        break;
                    case 3:
                        group = buildRiseRank(item);
                        groups.set(2, group);
                        break;
                    case 4:
                        group = buildDropRank(item);
                        groups.set(3, group);
                        break;
                    default:
                        break;
                }

                // The server's name and scope are applied only when the built group has rows.
                if (group != null && group.getItems().size() > 0) {
                    group.setName(item.rankCodeName);
                    group.setDesc(item.rankScope);
                }
            }
        }

        data.groups = groups;
        return data;
    }

    /**
     * Keeps input order and one entry per RankInfo. A null from buildRankGroup is still added, so
     * callers may see null elements; a null input yields an empty list.
     */
    private static List<RankGroup> buildRankGroupList(List<RankInfo> list) {
        List<RankGroup> groups = new ArrayList<>();

        if (list != null) {
            for (RankInfo item : list) {
                RankGroup group = buildRankGroup(item);

                if (group != null) {
                    group.setName(item.rankCodeName);
                    group.setDesc(item.rankScope);
                }

                groups.add(group);
            }
        }

        return groups;
    }

    /**
     * 净值排行.
     *
     * @param rank MainRank
     * @return BoardData
     */
    public static BoardData buildFundRank(MainRank rank) {
        // Builds the fund net-value page: index strip plus one group per FundRankList, in message
        // order. A null or empty list gives no groups.
        if (rank == null) {
            return null;
        }

        BoardData data = new BoardData();
        data.updateTime = rank.utc * 1000L;
        data.stocks = buildIndexList(rank.indexInfo);
        List<FundRankList> list = rank.fundRankList;
        List<RankGroup> groups = new ArrayList<>();

        if (list != null && list.size() != 0) {
            for (FundRankList item : list) {
                RankGroup group = new RankGroup();
                // The group's code is the rank's display name and its name is its rankCode string.
                group.setCode(item.rankName);
                group.setName(item.rankCode);

                List<FundFlowItem> itemList = new ArrayList<>();

                if (item.fundRank != null && item.fundRank.size() > 0) {
                    for (FundRank fr : item.fundRank) {
                        FundFlowItem ffItem = new FundFlowItem();
                        ffItem.setName(fr.fundname);
                        ffItem.setMarket(fr.code);
                        // Net worth is shown with four decimals. The ratio gets a percent sign,
                        // plus a plus sign when positive.
                        ffItem.setCode(TextFormatUtil.formatFourDecimals(fr.networth));
                        String ratio = TextFormatUtil.formatTwoDecimals(fr.ratio) + "%";
                        if (fr.ratio > 0) {
                            ratio = "+" + ratio;
                        }
                        double total = fr.networth;
                        ffItem.setFlowType(ratio);
                        ffItem.setAmount(fr.ratio);
                        ffItem.setHint(fr.exchange);
                        // count is fixed at 2 for every fund row, in place of the stock status
                        // that stock rows carry.
                        ffItem.setCount(2);
                        ffItem.setNetRatio((float)total);
                        ffItem.setVolume(fr.ratio);
                        ffItem.setRank(fr.asset);
                        // subtitle is the fund's date value converted to text and passed through
                        // formatDateString.
                        ffItem.setSubtitle(TextFormatUtil.formatDateString(String.valueOf(fr.date)));
                        ffItem.setSubtitle(TextFormatUtil.formatDateString(String.valueOf(fr.date)));
                        itemList.add(ffItem);
                    }
                }

                group.setItems(itemList);
                groups.add(group);
            }
        }

        data.groups = groups;
        return data;
    }

    /**
     * Builds the volume-ratio group of type VOLUME. The ratio text has two decimals and no percent
     * sign, and amount holds the price.
     */
    private static RankGroup buildVolumeRank(RankInfo item) {
        if (item == null) {
            return null;
        }

        RankGroup group = new RankGroup();
        group.setType(RankType.VOLUME);
        group.setCode(item.rankName);

        RankList list = item.rankList;

        if (list == null) {
            return null;
        }

        if (list.rank == null) {
            return null;
        }

        for (int i = 0; i < list.rank.size(); ++i) {
            RankList.Rank rank = list.rank.get(i);
            FundFlowItem ffItem = new FundFlowItem();
            ffItem.setName(rank.stockBasic.stockName);
            if (DisplayUtils.isZero(rank.price)) {
                ffItem.setCode("--");
                ffItem.setFlowType("--");
                ffItem.setAmount(0.0);
            } else {
                ffItem.setCode(TextFormatUtil.formatTwoDecimals(rank.price));
                ffItem.setFlowType(TextFormatUtil.formatTwoDecimals(rank.volumeRatio));
                ffItem.setAmount(rank.price);
            }
            ffItem.setMarket(rank.stockBasic.stockCode);
            ffItem.setHint(rank.stockBasic.exchange);
            ffItem.setRank(rank.stockBasic.asset);
            ffItem.setCount(rank.stockBasic.stockStatus);
            ffItem.setNetRatio(rank.price);
            ffItem.setChangeRate(rank.netChange);
            ffItem.setVolume(rank.netChangeRatio);
            ffItem.setFlag(rank.smartStockPick);

            group.getItems().add(ffItem);
        }

        return group;
    }

    /**
     * 构建全球指数与外汇行情数据.
     *
     * @param forex MainRank
     * @return GroupData
     */
    public static GroupData buildForexRank(MainRank forex) {
        // Builds the global-index and forex page with two fixed slots: "hq" entries fill slot 0
        // and "foreign" entries fill slot 1; other industry codes are ignored.
        if (forex == null) {
            return null;
        }

        // rank items
        GroupData data = new GroupData();
        data.updateTime = forex.utc * 1000L;
        List<IndustryInfo> industryInfo = forex.industryInfo;
        List<RankGroup> groups = new ArrayList<>();
        RankGroup worldGroup = new RankGroup();
        worldGroup.setCode("全球指数");
        RankGroup forexGroup = new RankGroup();
        forexGroup.setCode("外汇市场");
        groups.add(worldGroup);
        groups.add(forexGroup);

        if (industryInfo != null) {
            RankGroup group = null;
            for (IndustryInfo item : industryInfo) {
                // Unlike the rank builders, a null result leaves the placeholder in its slot
                // instead of storing null.
                if ("hq".equals(item.industryCode)) {
                    group = buildIndustryGroup(item);
                    if (group != null) {
                        groups.set(0, group);
                    }
                } else if ("foreign".equals(item.industryCode)) {
                    group = buildIndustryNodes(item);
                    if (group != null) {
                        groups.set(1, group);
                    }
                }

                // The slot takes the industry's name only when the built group has rows.
                if (group != null && group.getItems().size() > 0) {
                    group.setName(item.industryName);
                }
            }
        }

        data.groups = groups;
        return data;
    }

    /**
     * 构造沪深资金流向数据.
     *
     * @param rank MainRank
     * @return 沪深资金流向数据
     */
    public static FullData buildFundFlowRank(MainRank rank) {
        // Builds the A-share fund-flow page: index rows showing net fund flow, industry and
        // concept fund sectors, then one group per RankInfo.
        if (rank == null) {
            return null;
        }

        // basic
        FullData data = new FullData();
        data.updateTime = rank.utc * 1000L;

        // stock indexes
        {
            List<IndexInfo> indexInfos = rank.indexInfo;
            List<StockItem> list = null;
            if (indexInfos != null) {
                // generate stock indexes
                list = new ArrayList<StockItem>();
                for (IndexInfo item : indexInfos) {
                    QuoteStats stats = new QuoteStats();
                    stats.setName(item.indexCode.stockName);
                    stats.setCode(item.indexCode.stockCode);
                    stats.setTag(item.indexCode.exchange);
                    stats.setCount(item.indexCode.asset);
                    stats.setPrice(item.price);
                    stats.setHigh(item.amplitudeRatio);
                    stats.setLow(item.netChangeRatio);
                    StockItem stock = new StockItem();
                    // flag 1 marks these rows as fund-flow index rows, unlike those from
                    // buildIndexList, which leaves flag unset.
                    stock.flag = 1;
                    stock.name = stats.getName();
                    if (DisplayUtils.isZero(stats.getPrice())) {
                        stock.name = stats.getName();
                        stock.styledName = new SpannableString("--");
                        stock.code = "--";
                        stock.value = "--";
                        stock.ratio = 0.0f;
                        stock.stats = stats;
                    } else {
                        float price = stats.getLow();
                        String percentage = TextFormatUtil.formatTwoDecimals(price);
                        if (price <= 0) {
                            percentage = percentage + "%";
                        } else {
                            percentage = "+" + percentage + "%";
                        }

                        // The index's net fund flow is scaled to ten-thousands or larger with a
                        // resized unit; for example 123456789 gives text "+1.2" with the
                        // hundred-million unit.
                        FormattedValue netFundsFlow = RankDataBuilder.formatAmount(
                                item.netFundsFlow.doubleValue(), RankDataBuilder.textSize);

                        stock.name = stats.getName();
                        stock.styledName =  netFundsFlow.text;
                        stock.code = TextFormatUtil.formatTwoDecimals(stats.getPrice());
                        stock.value = percentage;
                        // ratio stores the scaled flow in its display unit, so its sign follows
                        // the net flow direction.
                        stock.ratio = (float) netFundsFlow.value;
                        stock.stats = stats;
                    }
                    list.add(stock);
                }
            }
            data.stocks = list;
            data.groups = new ArrayList<RankGroup>();

            // Sector groups are added only when found; no placeholders are made here, so groups
            // may hold zero, one or two sector entries before the rank groups.
            data.topSummary = buildIndustryRank(rank.industryInfo, "IndustryFunds_A");
            data.bottomSummary = buildIndustryRank(rank.industryInfo, "ConceptFunds_A");
            data.groups = new ArrayList<RankGroup>();

            if (data.topSummary != null) {
                RankGroup rankGroup = new RankGroup();
                rankGroup.setCode(data.topSummary.getName());
                rankGroup.setName(data.topSummary.getCode());
                rankGroup.setStocks(data.topSummary.getStocks());
                data.groups.add(rankGroup);
            }

            if (data.bottomSummary != null) {
                RankGroup rankGroup = new RankGroup();
                rankGroup.setCode(data.bottomSummary.getName());
                rankGroup.setName(data.bottomSummary.getCode());
                rankGroup.setStocks(data.bottomSummary.getStocks());
                data.groups.add(rankGroup);
            }
        }

        // Rank groups follow in message order as buildRankGroupList returns them, including any
        // null entries.
        data.groups.addAll(buildRankGroupList(rank.rankInfo));

        return data;
    }
}
