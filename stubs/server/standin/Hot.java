/*
 * Part of the stand-in servers (see StandIn): what answers the hot tab (topics, concepts, themes,
 * announcements, research, opinions) and keeps the concept follows and votes of the run. Computed from
 * concepts.txt, themes.txt, announces.txt, research.txt and opinions.txt with the stored quotes.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;
import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.HotSearchOpinion;
import dalberen.pb.HotSearchOpinionDetail;
import dalberen.pb.MessageConceptInfo;
import dalberen.pb.MessageStocksIndexInterface;
import dalberen.pb.ResearchListInfo;
import dalberen.pb.SingleResearchInfo;
import dalberen.pb.ThemeBrief;
import dalberen.pb.ThemeList;

final class Hot {
    /** Cards of the hot tab's first page show this many rows. */
    static final int CARD = 3;

    private final Data data;

    private Hot(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Hot hot = new Hot(server.data);
        server.route(Market.API + "concept/getmessagestocks", request -> StandIn.Reply.pb(hot.firstPage()));
        server.route(Market.API + "concept/getthemelist", request -> StandIn.Reply.pb(hot.themes()));
    }

    private static long now() {
        return MarketQuotes.time(Market.TODAY + " 15:00");
    }

    /** The rows of a data file, newest first by the column that holds their time. */
    private List<String[]> newest(String file, int timeColumn) throws IOException {
        List<String[]> rows = data.rows(file);
        rows.sort(Comparator.comparing((String[] row) -> row[timeColumn]).reversed());
        return rows;
    }

    /** The hot tab's first page: the hottest concepts, the latest announcements and research, and the opinions. */
    MessageStocksIndexInterface firstPage() throws IOException {
        MessageStocksIndexInterface.Builder b = new MessageStocksIndexInterface.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        List<String[]> concepts = data.rows("concepts.txt");
        concepts.sort(Comparator.comparingDouble((String[] row) -> Double.parseDouble(row[3])).reversed());
        b.messageConceptInfo = conceptInfo(concepts.subList(0, Math.min(CARD, concepts.size())));
        AnnounceListInfo.Builder announces = new AnnounceListInfo.Builder();
        announces.announceTime = now();
        announces.announceList = new ArrayList<>();
        for (String[] row : newest("announces.txt", 7)) {
            if (announces.announceList.size() < CARD) {
                announces.announceList.add(announce(row));
            }
        }
        b.messageAnnounce = announces.build(true);
        ResearchListInfo.Builder research = new ResearchListInfo.Builder();
        research.showDate = MarketQuotes.date(Market.TODAY);
        research.singleResearchInfo = new ArrayList<>();
        for (String[] row : newest("research.txt", 2)) {
            if (research.singleResearchInfo.size() < CARD) {
                research.singleResearchInfo.add(research(row));
            }
        }
        b.researchListInfo = research.build(true);
        b.goodOpinion = opinions("1");
        b.badOpinion = opinions("2");
        return b.build(true);
    }

    MessageConceptInfo conceptInfo(List<String[]> rows) {
        MessageConceptInfo.Builder b = new MessageConceptInfo.Builder();
        b.ConceptTime = MarketQuotes.date(Market.TODAY);
        b.conceptBriefInfos = new ArrayList<>();
        b.allHistoryTime = new ArrayList<>();
        for (String[] row : rows) {
            b.conceptBriefInfos.add(concept(row));
            int day = MarketQuotes.date(row[2]);
            if (!b.allHistoryTime.contains(day)) {
                b.allHistoryTime.add(day);
            }
        }
        return b.build(true);
    }

    /** A concept of concepts.txt with its leading stock's quote. */
    ConceptBriefInfo concept(String[] row) {
        Data.Stock leader = MarketQuotes.stocks(data, row[6]).get(0);
        ConceptBriefInfo.Builder b = new ConceptBriefInfo.Builder();
        b.conceptId = row[0];
        b.conceptName = row[1];
        b.findTime = MarketQuotes.time(row[2]);
        b.conceptBrief = row[7];
        b.followIndex = Float.parseFloat(row[3]);
        b.followTime = MarketQuotes.time(row[2]);
        b.followPercent = row[4];
        b.followColor = row[4].startsWith("-") ? 2 : 1;
        b.conceptflag = Integer.parseInt(row[5]);
        b.stockCode = leader.code;
        b.stockName = leader.name;
        b.exchange = leader.exchange;
        b.stockStatus = MarketQuotes.TRADING;
        b.asset = leader.asset;
        b.close = (float) leader.price;
        b.netChangeRatio = (float) leader.ratio();
        return b.build(true);
    }

    AnnounceList announce(String[] row) {
        Data.Stock stock = data.stock(row[1]);
        AnnounceList.Builder b = new AnnounceList.Builder();
        b.stockCode = stock.code;
        b.stockName = stock.name;
        b.exchange = stock.exchange;
        b.stockStatus = MarketQuotes.TRADING;
        b.asset = stock.asset;
        b.annid = row[0];
        b.anntype = row[2];
        b.anntitle = row[3];
        b.annabstract = row[4];
        b.riseproba = Float.parseFloat(row[5]);
        b.relativeprice = Float.parseFloat(row[6]);
        b.publishtime = MarketQuotes.time(row[7]);
        b.endtime = now();
        b.duration = "1";
        b.isOpen = 1;
        b.fileSize = Float.parseFloat(row[8]);
        b.contentSize = Float.parseFloat(row[8]);
        b.noticeUrl = "http://web.example/notice/" + row[0] + ".pdf";
        b.recommendLevel = Integer.parseInt(row[9]);
        b.announceExplain = Arrays.asList(row[10].split("\\|"));
        return b.build(true);
    }

    SingleResearchInfo research(String[] row) {
        SingleResearchInfo.Builder b = new SingleResearchInfo.Builder();
        b.stockBasic = MarketQuotes.basic(data.stock(row[1]));
        b.orgName = Arrays.asList(row[3].split(","));
        b.orgNum = b.orgName.size();
        b.researchTime = MarketQuotes.time(row[2]);
        b.researchId = Long.parseLong(row[0]);
        return b.build(true);
    }

    /** The stocks of opinions.txt of that kind (1 good, 2 bad), most commented first. */
    HotSearchOpinion opinions(String kind) throws IOException {
        List<HotSearchOpinionDetail> details = new ArrayList<>();
        for (String[] row : data.rows("opinions.txt")) {
            if (row[1].equals(kind)) {
                Data.Stock stock = data.stock(row[0]);
                HotSearchOpinionDetail.Builder d = new HotSearchOpinionDetail.Builder();
                d.stockCode = stock.code;
                d.stockName = stock.name;
                d.exchange = stock.exchange;
                d.asset = stock.asset;
                d.stockPrice = (float) stock.price;
                d.priceChangeRadio = (float) stock.ratio();
                d.opinionKeywords = Arrays.asList(row[4].split(","));
                d.commetNum = Integer.parseInt(row[2]);
                d.tagColor = Integer.parseInt(row[3]);
                d.showtext = row[5];
                details.add(d.build(true));
            }
        }
        details.sort((a, c) -> Integer.compare(c.commetNum, a.commetNum));
        HotSearchOpinion.Builder b = new HotSearchOpinion.Builder();
        b.OpinionTime = MarketQuotes.date(Market.TODAY);
        b.hotSearchOpinionDetail = details;
        return b.build(true);
    }

    /** Every theme of themes.txt with its stocks' quotes, the latest updated first. */
    ThemeList themes() throws IOException {
        ThemeList.Builder b = new ThemeList.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        b.themeBriefList = new ArrayList<>();
        for (String[] row : newest("themes.txt", 3)) {
            b.themeBriefList.add(theme(row));
        }
        return b.build(true);
    }

    ThemeBrief theme(String[] row) {
        ThemeBrief.Builder b = new ThemeBrief.Builder();
        b.themeId = row[0];
        b.themeName = row[1];
        b.investCycle = row[2];
        b.stockUpdateTime = MarketQuotes.time(row[3]);
        b.themeBrief = row[5];
        b.stockList = new ArrayList<>();
        for (Data.Stock stock : MarketQuotes.stocks(data, row[4])) {
            b.stockList.add(MarketQuotes.info(stock));
        }
        return b.build(true);
    }
}
