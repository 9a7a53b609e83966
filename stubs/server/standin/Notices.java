/*
 * Part of the stand-in servers (see StandIn), called from StockDetail: what answers a stock's notices,
 * research reports and big events. The lists (stocks/stocknotice, stocks/stockreport: page_index from 1
 * and page_size; stocks/eventlist: page from 1 and count) hold the rows of notices.txt, reports.txt and
 * events.txt that name the stock of stock_code, newest first, a page at a time, with the count of pages.
 * The detail of one notice or report (stocks/stocknoticecontent, stockreportcontent) is the row whose
 * id content_id names (a hot tab's announcement of announces.txt names its notice): its title, date,
 * institution, text and original document. A US stock's notice
 * has the list of its documents ([{"url": ...}]) as its content id, which its screen opens.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import dalberen.pb.InfoContent;
import dalberen.pb.Notice;
import dalberen.pb.Report;
import dalberen.pb.StockBigEvent;
import dalberen.pb.StockBigEventList;
import dalberen.pb.StockNotice;
import dalberen.pb.StockNoticeContent;
import dalberen.pb.StockReport;
import dalberen.pb.StockReportContent;

final class Notices {
    private final StandIn server;

    private Notices(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        Notices notices = new Notices(server);
        server.route("pb-api.example/stocks/stocknotice", notices::notices);
        server.route("pb-api.example/stocks/stocknoticecontent", notices::noticeContent);
        server.route("pb-api.example/stocks/stockreport", notices::reports);
        server.route("pb-api.example/stocks/stockreportcontent", notices::reportContent);
        server.route("pb-api.example/stocks/eventlist", notices::events);
    }

    /** The rows of a data file whose column 'column' is the stock_code asked (none for a code without any), newest (by column 'date') first. */
    private List<String[]> rowsOf(String file, StandIn.Request request, int column, int date) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : server.data.rows(file)) {
            if (row[column].equalsIgnoreCase(request.param("stock_code", ""))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b[date].compareTo(a[date]));
        return rows;
    }

    /** Page 'page' (from 1) of 'size' rows; empty past the last page. */
    private static List<String[]> page(List<String[]> rows, int page, int size) {
        int from = Math.min(rows.size(), (Math.max(1, page) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int pages(List<String[]> rows, int size) {
        return (rows.size() + size - 1) / size;
    }

    /** The row of a data file whose id is 'id', or an error. */
    private String[] row(String file, String id) throws Exception {
        for (String[] row : server.data.rows(file)) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        throw new IllegalArgumentException("no such item: " + id);
    }

    /** A notice's content id: its id, or the list of its documents for a US stock. */
    private static String noticeId(String[] row) {
        return row[1].startsWith("us") && !row[6].isEmpty() ? "[{\"url\":\"" + row[6] + "\"}]" : row[0];
    }

    private StandIn.Reply notices(StandIn.Request request) throws Exception {
        List<String[]> rows = rowsOf("notices.txt", request, 1, 2);
        int index = Math.max(1, request.intParam("page_index", 1));
        int size = Math.max(1, request.intParam("page_size", 20));
        List<Notice> items = new ArrayList<>();
        for (String[] row : page(rows, index, size)) {
            Notice.Builder notice = new Notice.Builder();
            notice.title = row[4];
            notice.date = Integer.parseInt(row[2]);
            notice.time = StockDetail.time(row[3]);
            notice.contentId = noticeId(row);
            notice.isOpen = 1;
            notice.noticeUrl = row[6];
            notice.fileSize = Integer.parseInt(row[5]);
            notice.contentSize = (long) row[7].length();
            items.add(notice.build(true));
        }
        StockNotice.Builder reply = new StockNotice.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.pageIndex = index;
        reply.pageSize = size;
        reply.pageTotal = pages(rows, size);
        reply.noticeTotal = rows.size();
        reply.noticeData = items;
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply reports(StandIn.Request request) throws Exception {
        List<String[]> rows = rowsOf("reports.txt", request, 1, 2);
        int index = Math.max(1, request.intParam("page_index", 1));
        int size = Math.max(1, request.intParam("page_size", 20));
        List<Report> items = new ArrayList<>();
        for (String[] row : page(rows, index, size)) {
            Report.Builder report = new Report.Builder();
            report.institutionName = row[3];
            report.rank = Integer.parseInt(row[4]);
            report.price = row[5];
            report.validTime = row[6];
            report.date = row[2];
            report.contentId = row[0];
            items.add(report.build(true));
        }
        StockReport.Builder reply = new StockReport.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.pageIndex = index;
        reply.pageSize = size;
        reply.pageTotal = pages(rows, size);
        reply.reportTotal = rows.size();
        reply.reportdata = items;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The detail of a notice or report row: title, date, time, text, document and its stock or fund. */
    private InfoContent content(String title, String date, String time, String content, String file, String stockId,
            String institution) throws Exception {
        Data.Stock stock = server.data.stock(stockId);
        String[] named = stock == null ? FundTrade.fund(server.data, stockId) : new String[] {stock.exchange, stock.code, stock.name};
        InfoContent.Builder info = new InfoContent.Builder();
        info.title = title;
        info.date = date;
        info.time = time.isEmpty() ? 0 : StockDetail.time(time);
        info.content = content;
        info.pdfPath = file;
        info.exchange = named[0];
        info.stockcode = named[1];
        info.stockName = named[2];
        info.institutionName = institution;
        return info.build(true);
    }

    private StandIn.Reply noticeContent(StandIn.Request request) throws Exception {
        String id = request.param("content_id", "");
        for (String[] announce : server.data.rows("announces.txt")) {
            if (announce[0].equals(id)) {
                id = announce[11];
            }
        }
        String[] row = row("notices.txt", id);
        StockNoticeContent.Builder reply = new StockNoticeContent.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.infoContent = content(row[4], row[2], row[3], row[7], row[6], row[1], "");
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply reportContent(StandIn.Request request) throws Exception {
        String[] row = row("reports.txt", request.param("content_id", ""));
        StockReportContent.Builder reply = new StockReportContent.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.infoContent = content(row[7], row[2], "", row[9], row[8], row[1], row[3]);
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply events(StandIn.Request request) throws Exception {
        List<String[]> rows = rowsOf("events.txt", request, 0, 1);
        int page = Math.max(1, request.intParam("page", 1));
        int count = Math.max(1, request.intParam("count", 20));
        List<StockBigEvent> events = new ArrayList<>();
        for (String[] row : page(rows, page, count)) {
            StockBigEvent.Builder event = new StockBigEvent.Builder();
            event.datetime = row[1];
            event.eventType = row[2];
            event.message = row[3];
            events.add(event.build(true));
        }
        StockBigEventList.Builder reply = new StockBigEventList.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.events = events;
        reply.now = page;
        reply.total = pages(rows, count);
        return StandIn.Reply.pb(reply.build(true));
    }
}
