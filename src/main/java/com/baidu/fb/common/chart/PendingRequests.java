/*
 * Keeps a process-wide list of request keys and schedules each key's removal by a
 * RemoveRequestTask posted on a Handler. A key therefore counts as pending for 45 or 120 seconds
 * after it is added. Callers build keys with the static build methods, call isPending to decide
 * whether a recent result can be reused, and add keys with addPending or trackRequest. The list
 * holds at most 36 keys; an add beyond that does nothing.
 */
package com.baidu.fb.common.chart;

import android.os.Handler;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表请求验证类
 */
public class PendingRequests {

    /** 队列容器中最大元素个数 */
    public final static int MAX_REQUEST_SIZE = 36;

    /**
     * 是否连接等待期限为45s
     */
    public final static int MAX_REQUEST_WIAT_TIMEOUT_SHORT = 45;

    /**
     * 是否连接等待期限为2mins
     */
    public final static int MAX_REQUEST_WIAT_TIMEOUT_LONG = 120;

    /**
     * Created lazily by getInstance.
     */
    private static PendingRequests instance = null;

    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * needs a Looper, and the removal tasks run on it.
     */
    private Handler handler = new Handler();

    /**
     * Package-private so RemoveRequestTask can lock it and remove from it; isPending and the
     * removal task both synchronize on this list.
     */
    List<String> pendingRequests = new ArrayList<String>(MAX_REQUEST_SIZE);

    /**
     * 构造函数
     */
    private PendingRequests() {
    }

    /**
     * 采用了双重检测的方法单例模式。
     */
    public static PendingRequests getInstance() {
        if (instance == null) {
            synchronized (PendingRequests.class) {
                if (instance == null) {
                    instance = new PendingRequests();
                }
            }
        }
        return instance;
    }

    /**
     * 生成请求连接Key值
     */
    public static String buildKey(String stockCode, int chartType, boolean gxRest) {
        // No separator comes before the flag, e.g. ("X1", 0, true) gives "X1_0true".
        return stockCode + "_" + chartType + gxRest;
    }

    /**
     * 生成请求连接Key值
     */
    public static String buildSevenKey(String urlSuffix, int quality) {
        return urlSuffix + "_" + quality + "FDSEVEN";
    }

    /**
     * 生成请求连接Key值
     */
    public static String buildWorthKey(String urlSuffix, int quality) {
        return urlSuffix + "_" + quality + "FDWORTH";
    }

    /**
     * 生成请求环境Key值
     */
    public static String buildEnvKey(String stockCode, int chartType) {
        // Includes the current dividend adjustment type from CommonEnv, so the key changes when
        // that setting changes.
        return stockCode + "_" + chartType + CommonEnv.getDividendAdjustType() + "2";
    }

    /**
     * 如果队列未满且没有处于队列中则添加到待处理、请求队列中，超时后自动移除
     * 
     * @param key
     *            待处理请求的唯一标识
     */
    public final void addPending(String key, int chartType) {
        try {
            // A full list or a key already present leaves everything unchanged, so adding the same
            // key again does not extend its earlier timeout.
            if (pendingRequests.size() < MAX_REQUEST_SIZE) {
                if (!isPending(key)) {
                    pendingRequests.add(key);
                    RemoveRequestTask task = new RemoveRequestTask(this, key);
                    int timeout = MAX_REQUEST_WIAT_TIMEOUT_LONG;
                    // Chart types 0 and 2 expire after 45 seconds; all others after 120 seconds.
                    if (chartType == 0 || chartType == 2) {
                        timeout = MAX_REQUEST_WIAT_TIMEOUT_SHORT;
                    }
                    // Seconds are converted to milliseconds, e.g. 45 becomes 45000.
                    handler.postDelayed(task, timeout * 1000); // 超时后释放
                }
            }
        } catch (Exception ex) {
            com.baidu.fb.adp.lib.util.LogUtils.logException(ex);
        }
    }

    /**
     * 判断待处理队列中是否存在指定的key
     *
     * @param key
     *            请求key值
     * @return true表示队列中已存在指定KEY
     */
    public final boolean isPending(String key) {
        synchronized (pendingRequests) {
            for (String pending : pendingRequests) {
                if (pending.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跟踪一个请求
     *
     * @param key
     */
    public final void trackRequest(String key) {
        // Passes chart type 1, so the key gets the 120-second timeout.
        addPending(key, 1);
    }

}
