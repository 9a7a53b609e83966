/*
 * Plain data holder for announcements: the outer object's data list holds entries, each with
 * content, title, id and display/validity time strings.
 */
package com.baidu.fb.tradesdk.trade.announce.data;

import java.util.List;

/**
 * 公告
 */
public class Announce {
    public List<AnnounceInner> data;

    public class AnnounceInner {
        public String content;
        public String title;
        public String expireTime;
        public String effectTime;
        public String id;
        public String startShowTime;
        public String endShowTime;
    }
}
