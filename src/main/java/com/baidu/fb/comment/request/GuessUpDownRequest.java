package com.baidu.fb.comment.request;

import com.baidu.fb.net.response.BaseRequest;

/**
 * 竞猜涨跌流程网络请求
 * 
 * @param <T>
 */
public final class GuessUpDownRequest<T> extends BaseRequest<T>{

    /**
     * 构造函数
     */
    public GuessUpDownRequest() {
        super(2001813);
        // The task config comes from an external library class.
        this.taskConfig = new com.edmodo.cropper.a.a();
        this.baseUrl = "comment/guessupdown";
    }
}
