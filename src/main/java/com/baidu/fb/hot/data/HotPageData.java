/*
 * Groups one home-page entry as a public int type beside five protobuf message slots for concept,
 * research, announce, opinion and related opinion, each null until assigned.
 */
package com.baidu.fb.hot.data;

import dalberen.pb.AnnounceListInfo;
import dalberen.pb.HotSearchOpinion;
import dalberen.pb.MessageConceptInfo;
import dalberen.pb.ResearchListInfo;

/**
 * 热点模块首页数据结构接口抽象，包括，题材，搜索，研报，公告,问财
 */
public final class HotPageData {
    public int type;

    public MessageConceptInfo concept;

    public  ResearchListInfo research;

    public  AnnounceListInfo announce;

    public  HotSearchOpinion opinion;

    public HotSearchOpinion relatedOpinion;
}
