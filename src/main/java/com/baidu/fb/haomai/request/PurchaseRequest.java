/*
 * Request to the fundtrade/purchase endpoint, run by PurchaseTask and parsed as HaomaiResult. The
 * private constructor leaves create as the only way to build one. create adds the fund code, the
 * accounted value and the current session's uid and BDUSS.
 */
package com.baidu.fb.haomai.request;

import android.content.Context;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.haomai.data.HaomaiResult;
import com.baidu.fb.haomai.task.PurchaseTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 *
 * 购买基金请求
 */
public final class PurchaseRequest<T> extends HaomaiBaseRequest<T> {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    private PurchaseRequest(Context context) {
        super(2011101, context);
        taskConfig = new PurchaseTask();
        baseUrl = "fundtrade/purchase";
    }

    /**
     * 创建请求
     *
     * @param context     上下文
     * @param fundCode    基金代码
     * @param accounted   有效状态码
     * @return 返回请求
     */
    public static BaseRequest<HaomaiResult> create(Context context, String fundCode, int accounted) {
        PurchaseRequest<HaomaiResult> request =
                new PurchaseRequest<HaomaiResult>(context);
        // These become &key=value pairs, with URL-encoded values, in the URL that
        // HaomaiBaseRequest.prepareUrl builds.
        request.putParam("accounted", accounted);
        request.putParam("fundCode", fundCode);
        request.putParam("uid", LoginSession.getInstance().getUid());
        request.putParam("BDUSS", LoginSession.getInstance().getBduss());
        return request;
    }
}
