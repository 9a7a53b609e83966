/*
 * Request for the comment captcha: command 2001814 at the comment/captcha path, processed by an
 * AccountCacher task config.
 */
package com.baidu.fb.comment.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.trade_util.AccountCacher;

/**
 * 获取评论验证码
 * @param <T>
 */
public final class CaptchaRequest<T> extends BaseRequest<T> {

    public CaptchaRequest() {
        super(2001814);
        this.taskConfig = new AccountCacher();
        this.baseUrl = "comment/captcha";
    }
}
