package com.baidu.fb.tradesdk.adp.lib.http;

/**
 * 网络层的错误统一用一个类标识
 */
public class NetworkException extends Exception {

}
