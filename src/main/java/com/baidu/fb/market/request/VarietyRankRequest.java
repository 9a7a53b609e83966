/*
 * Holds query parameters for stocks/varietyrank; VarietyRankTask reads queryMode, where 1 means
 * the stored copy and any other value, including the default 2, means the network.
 */
package com.baidu.fb.market.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.task.VarietyRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 品种排序请求
 *
 */
public final class VarietyRankRequest<T> extends BaseRequest<T> {

    /**
     * 发送请求，本地缓存获取/网络请求获取
     */
    public int queryMode = 2;

    public int loadState = 0;

    /**
     * 构造函数
     *
     * @param cmd cmd
     */
    public VarietyRankRequest(int cmd) {
        super(cmd);
        taskConfig = new VarietyRankTask();
        baseUrl = "stocks/varietyrank";
    }

    private void addParamIfValid(String key, String param) {
        // Null or empty values, as LoginHelper.isEmptyString judges them, are not sent.
        if (!LoginHelper.isEmptyString(param)) {
            putParam(key, param);
        }
    }

    /**
     * @param isDown   降序标志
     * @param page     页码
     * @param rankType 排序类型
     */
    public final void setQueryParams(String isDown, String page, String rankType) {
        // is_down is put unconditionally; VarietyRankTask decides caching from is_down and page
        // together.
        putParam("is_down", isDown);
        addParamIfValid("page", page);
        addParamIfValid("rank_type", rankType);
    }

    /**
     * 页码
     */
    private int page = 0;

    /**
     * 设置页码
     *
     * @param page 页码
     */
    public final void setPage(int page) {
        // Only updates this field; the "page" query parameter changes only through setQueryParams.
        this.page = page;
    }

    /**
     * 获取页码
     *
     * @return int
     */
    public final int getPage() {
        return page;
    }

}
