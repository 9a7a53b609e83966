/*
 * Classifies the active connection and asks another NetUtil class, loaded by name through
 * reflection, whether the network is usable; both methods log or print errors and return their
 * default instead of throwing.
 */
package com.baidu.fb.tradesdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.lang.reflect.Method;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;

/**
 * 网络工具类
 *
 */
public class NetUtil {
    public static NetTpyeEnum getNetworkType() {
        // Stays UNAVAIL when there is no active network, it is unavailable, or any step throws.
        NetTpyeEnum currentNetType = NetTpyeEnum.UNAVAIL;
        try {
            // 获取网络连接
            ConnectivityManager cm = (ConnectivityManager) CommonEnv.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    currentNetType = NetTpyeEnum.UNAVAIL;
                } else if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    currentNetType = NetTpyeEnum.WIFI;
                } else {
                    String host = null;
                    try {
                        host = Proxy.getDefaultHost();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    // A non-empty default proxy host marks a non-WIFI link as WAP; no proxy, or a
                    // failed lookup, means NET.
                    currentNetType = (host != null && host.length() > 0) ? NetTpyeEnum.WAP
                            : NetTpyeEnum.NET;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return currentNetType;
    }

    /**
     * 判断网络是否可用
     */
    public static  boolean isNetworkOk(){
        Method isNetOkMethod = null;
        boolean result=false;

        try {
            // Any failure, such as a missing class or method or a null result, ends with false.
            isNetOkMethod=Class.forName("com.baidu.fb.common.util.NetUtil").getMethod("isNetOk");
            result=(Boolean)isNetOkMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Kinds returned by getNetworkType.
     */
    public enum NetTpyeEnum {
        UNAVAIL, WIFI, NET, WAP
    }

    public enum NetworkStateInfo {
        UNAVAIL, WIFI, TwoG, ThreeG
    }
}
