/*
 * Builds chart requests in three constructor shapes. The no-argument form fetches the report
 * big-event list through DayReportBigEventTask. The int form targets incremental endpoints and the
 * (int, byte) form full K-line endpoints, both run by KlineListTask. In both typed forms the
 * request code chooses the base URL and the period parameter in two separate steps.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.DayReportBigEventTask;
import com.baidu.fb.portfolio.task.KlineListTask;

/**
 * 实时包括日线周线月线
 */
public final class StockKLineRequest<T> extends BaseRequest<T> {
    // 日报大事件列表
    public StockKLineRequest() {
        // Uses the fixed code 2001048 and puts no period parameter.
        super(2001048);
        baseUrl = "mystock/getreportbigeventlist";
        taskConfig = new DayReportBigEventTask();
    }

    public StockKLineRequest(int type) {
        super(type);
        taskConfig = new KlineListTask();
        // 分钟增量
        if (type == 2001071
                || type == 2001072
                || type == 2001073
                || type == 2001074
                || type == 2001075
                || type == 2001076) {
            // Codes 2001071 through 2001076 are the minute periods. Every other code, known or
            // not, goes to the day increment endpoint.
            baseUrl = "stocks/minuteincrement";
        } else {

            baseUrl = "stocks/dayincrement";
        }

        // For example, 2001072 gives minuteincrement with period 5, and 2001069 gives dayincrement
        // with period week. URL and period are picked separately, so they agree only because the
        // code lists match.
        switch (type) {
            case 2001069:
                putParam("period", "week");
                break;
            case 2001070:
                putParam("period", "month");
                break;
            case 2001071:
                putParam("period", "1");
                break;
            case 2001072:
                putParam("period", "5");
                break;
            case 2001073:
                putParam("period", "15");
                break;
            case 2001074:
                putParam("period", "30");
                break;
            case 2001075:
                putParam("period", "60");
                break;
            case 2001076:
                putParam("period", "120");
                break;
            case 2001068:
            // An unlisted code behaves like 2001068: period day on the day increment endpoint.
            default:
                putParam("period", "day");
                break;
        }
    }

    /**
     * The byte argument is never read. It only separates this overload from the int constructor,
     * so any byte value selects the full K-line endpoints.
     */
    public StockKLineRequest(int type, byte dummy) {
        super(type);
        taskConfig = new KlineListTask();
        // 分钟K线
        if (type == 2001050
                || type == 2001051
                || type == 2001052
                || type == 2001053
                || type == 2001054
                || type == 2001055) {
            // 2001050 through 2001055 are minute K-lines and 2001057 through 2001062 go to the
            // year endpoint. Everything else falls through to stocks/stockkline.
            baseUrl = "stocks/stockklineminute";
        } else if (type == 2001057 || type == 2001058
                || type == 2001059 || type == 2001060
                || type == 2001061 || type == 2001062) {
            baseUrl = "stocks/stockklineyear";
        } else {
            baseUrl = "stocks/stockkline";
        }

        // For example, 2001060 maps to stockklineyear with period year_1, and 2001017 to
        // stockkline with period week.
        switch (type) {
            case 2001017:
                putParam("period", "week");
                break;
            case 2001018:
                putParam("period", "month");
                break;
            case 2001050:
                putParam("period", "1");
                break;
            case 2001051:
                putParam("period", "5");
                break;
            case 2001052:
                putParam("period", "15");
                break;
            case 2001053:
                putParam("period", "30");
                break;
            case 2001054:
                putParam("period", "60");
                break;
            case 2001055:
                putParam("period", "120");
                break;
            case 2001057:
                putParam("period", "month_1");
                break;
            case 2001058:
                putParam("period", "month_3");
                break;
            case 2001059:
                putParam("period", "month_6");
                break;
            case 2001060:
                putParam("period", "year_1");
                break;
            case 2001061:
                putParam("period", "year_3");
                break;
            case 2001062:
                putParam("period", "year_5");
                break;
            case 2001008:
                putParam("period", "day");
                break;
            // Unlike the incremental form, an unlisted code here gets period month_1 while its URL
            // stays stocks/stockkline.
            default:
                putParam("period", "month_1");
                break;
        }
    }
}
