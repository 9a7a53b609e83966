/*
 * Builds paged announcement-list requests. An AnnounceFilter holds three digit-string conditions,
 * each "0" by default, meaning no filtering. AnnounceListRequestBuilder fills a single request
 * instance with a page index, a time parameter and the filter's values, and build returns that
 * instance.
 */
package com.baidu.fb.hot.concept;

import android.text.TextUtils;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.AnnounceListTask;

/**
 * 公告列表请求
 * 
 * @param <T> T
 */
public final class AnnounceListRequest<T> extends BaseRequest<T> {

    /**
     * 页码
     */
    private int pageIndex = 0;

    /**
     * 筛选条件
     */
    private AnnounceFilter filter = new AnnounceFilter();

    /**
     * 构造函数
     */
    public AnnounceListRequest() {
        super(2003006);
        taskConfig = new AnnounceListTask();
        baseUrl = "concept/getannouncelist";
    }

    /**
     * 获取页码
     * 
     * @return 页码
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取筛选条件
     * 
     * @return filter
     */
    public AnnounceFilter getFilter() {
        return filter;
    }

    /**
     * AnnounceFilter
     * <p>
     * 公告筛选参数类
     */
    public static final class AnnounceFilter {
        /**
         * 类型
         */
        private String type = "0";

        /**
         * 级别
         */
        private String levels = "0";

        /**
         * 时间
         */
        private String date = "0";

        /**
         * 设置类型
         * 
         * @param pType pType
         */
        public void setType(String pType) {
            // Only non-empty, digits-only text replaces the type. Null, "" or "a1" leave the
            // previous value in place, so the field holds only digits.
            if (!TextUtils.isEmpty(pType) && TextUtils.isDigitsOnly(pType)) {
                type = pType;
            }
        }

        /**
         * 是否有过滤条件
         * 
         * @return 是否有过滤条件
         */
        public boolean hasFilter() {
            // The values are compared as text, not numbers, so anything other than exactly "0"
            // counts as a filter, e.g. levels "2" or even "00" makes this true.
            return !type.equals("0") || !levels.equals("0") || !date.equals("0");
        }

        /**
         * 设置等级
         * 
         * @param pLevels pLevels
         */
        public void setLevels(String pLevels) {
            if (!TextUtils.isEmpty(pLevels) && TextUtils.isDigitsOnly(pLevels)) {
                levels = pLevels;
            }
        }

        /**
         * 设置日期
         * 
         * @param pDate pDate
         */
        public void setDate(String pDate) {
            if (!TextUtils.isEmpty(pDate) && TextUtils.isDigitsOnly(pDate)) {
                date = pDate;
            }
        }

    }

    /**
     * AnnounceListRequestBuilder
     * <p>
     * 公告列表请求Builder
     */
    public static final class AnnounceListRequestBuilder<T> {

        /**
         * Each builder owns one request object. Every setter mutates it and build returns that
         * same instance, so calling setters after build changes a request that has already been
         * handed out.
         */
        private final AnnounceListRequest<T> request = new AnnounceListRequest<T>();

        /**
         * 设置页码
         * 
         * @param pageIndex 页码
         * @return this
         */
        public AnnounceListRequestBuilder<T> setPageIndex(int pageIndex) {
            request.pageIndex = pageIndex;
            return this;
        }

        /**
         * 创建时间筛选
         * 
         * @param time time
         * @return this
         */
        public AnnounceListRequestBuilder<T> setTime(long time) {
            // The time value is added under the parameter key "time".
            request.putParam("time", time);
            return this;
        }

        /**
         * 添加筛选条件
         * 
         * @param filter filter
         * @return this
         */
        public AnnounceListRequestBuilder<T> setFilter(AnnounceFilter filter) {
            // The three values are copied into parameters at this point. Later setter calls on the
            // same filter object change what getFilter() shows, but not the parameters already
            // put.
            request.filter = filter;
            request.putParam("announcetype", filter.type);
            request.putParam("announcelevels", filter.levels);
            request.putParam("announcedate", filter.date);
            return this;
        }

        /**
         * 设置请求优先级
         * 
         * @param pageSize 请求优先级
         * @return this
         */
        public AnnounceListRequestBuilder<T> setPageSize(int pageSize) {
            request.setPriority(pageSize);
            return this;
        }

        /**
         * 创建请求对象
         * 
         * @return request
         */
        public AnnounceListRequest<T> build() {
            return request;
        }
    }
}
