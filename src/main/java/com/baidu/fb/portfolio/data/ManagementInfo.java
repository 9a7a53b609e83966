/*
 * Holds one fund manager entry: fund code, manager name, start and end dates, title, and a list of
 * protobuf Management records.
 */
package com.baidu.fb.portfolio.data;

import dalberen.pb.Management;

import java.util.List;

/**
 * 基金经理 Management
 */
public final class ManagementInfo {
    public String fundCode;
    public String managerName;
    public String startDate;
    public String endDate;
    public String title;
    public List<Management> managements;
}
