/*
 * Request for the guess-up-or-down flow: command 2001813 at comment/guessupdown, processed by
 * GuessUpDownTask.
 */
package com.baidu.fb.comment.request;

import com.baidu.fb.comment.task.GuessUpDownTask;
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
        this.taskConfig = new GuessUpDownTask();
        this.baseUrl = "comment/guessupdown";
    }
}
