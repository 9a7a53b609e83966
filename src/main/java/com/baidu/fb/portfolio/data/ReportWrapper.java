/*
 * Pairs a protobuf Report with a read flag; the constructor's flag argument becomes isRead.
 */
package com.baidu.fb.portfolio.data;

import dalberen.pb.Report;

/**
 * 报告列表
 */
public final class ReportWrapper {
    /** 报告 */
    public Report report;
    /** 是否已读 */
    public boolean isRead = false;

    public ReportWrapper(Report report, boolean flag) {
        this.report = report;
        this.isRead = flag;
    }
}
