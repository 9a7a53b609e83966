package com.baidu.fb.adp.framework.listener;

/**
 * A listener that takes its responses through onResponse.
 */
public interface ResponseListener extends MessageListener {
}
