/*
 * Request to the fundtrade/myassets endpoint, run by MyAssetsTask and parsed as HaomaiResult. The
 * constructor is private, so callers go through create, which fills in the accounted value plus
 * the uid and BDUSS of the current LoginSession.
 */
package com.baidu.fb.haomai.request;

import android.content.Context;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.haomai.data.HaomaiResult;
import com.baidu.fb.haomai.task.MyAssetsTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 *
 * 查询我的资产
 */
public final class MyAssetsRequest<T> extends HaomaiBaseRequest<T> {
    /**
     * 构造方法
     *
     * @param context 上下文
     */
    private MyAssetsRequest(Context context) {
        super(2011102, context);
        taskConfig = new MyAssetsTask();
        baseUrl = "fundtrade/myassets";
    }

    /**
     * 创建请求
     *
     * @param context     上下文
     * @param accounted   有效状态码
     * @return 返回请求
     */
    public static BaseRequest<HaomaiResult> create(Context context, int accounted) {
        MyAssetsRequest<HaomaiResult> request =
                new MyAssetsRequest<HaomaiResult>(context);
        request.putParam("accounted", accounted);
        // The session is read when the request is created, so a request built before a logout or
        // account switch still carries the earlier user's credentials.
        request.putParam("uid", LoginSession.getInstance().getUid());
        request.putParam("BDUSS", LoginSession.getInstance().getBduss());
        return request;
    }
}
