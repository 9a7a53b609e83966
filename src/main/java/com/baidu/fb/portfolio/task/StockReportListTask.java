/*
 * Sends the stock report list request over the network, with no cache or connectivity check, and
 * repackages the reply into a StockGroupInfo holding report wrappers.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.portfolio.data.ReportWrapper;
import com.baidu.fb.portfolio.data.StockGroupInfo;
import com.baidu.fb.portfolio.request.StockReportRequest;

import dalberen.pb.Report;
import dalberen.pb.StockReport;

public final class StockReportListTask implements MessageTask.TaskConfig {
    public StockReportListTask() {
    }

    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        StockReportRequest reportRequest = (StockReportRequest)request;
        NetworkResponse<StockReport> response = AdvertisementCacheEntry.sendRequest(new ProtobufRequest<StockReport>(reportRequest.getCmd(), 1, reportRequest.getFullUrl(), StockReport.class,
                reportRequest.getBodyBytes()));
        // response is read directly, so sendRequest must return a response object here.
        StockReport data = (StockReport)response.data;
        StockGroupInfo group = new StockGroupInfo();
        // Metadata and reports are filled only when the body has at least one report; otherwise
        // the StockGroupInfo is returned as constructed.
        if (data != null && data.reportdata.size() > 0) {
            // These fields hold reply metadata, so readers must map them back: groupId and
            // groupName are errorNo and errorMsg, flag is pageIndex, position is pageSize,
            // sortType is pageTotal and sortOrder is reportTotal.
            group.groupId = data.errorNo;
            group.groupName = data.errorMsg;
            group.flag = data.pageIndex;
            group.position = data.pageSize;
            group.sortType = data.pageTotal;
            group.sortOrder = data.reportTotal;
            for (Report report : data.reportdata) {
                boolean status;
                // Each report is wrapped with whether its contentId is already in the news
                // history.
                if (LoginHelper.hasNewsHistory(report.contentId)) {
                    status = true;
                } else {
                    status = false;
                }
                group.reports.add(new ReportWrapper(report, status));
            }
        }
        // The new response keeps the original status and charset but carries group as its data.
        NetworkResponse<StockGroupInfo> finalResponse = new NetworkResponse<StockGroupInfo>(response.status, group, response.charset);
        finalResponse.setRequest(request);
        return finalResponse;
    }
}
