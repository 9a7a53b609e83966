// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): keeps the moment the user rated the answer to a feedback.
package com.baidu.ufosdk.ui;

public final class JsonBuildUtils {
    private static long evaluatedAt;

    private JsonBuildUtils() {
    }

    public static synchronized void setEvaluateData() {
        evaluatedAt = System.currentTimeMillis();
    }

    public static synchronized long getEvaluatedAt() {
        return evaluatedAt;
    }
}
