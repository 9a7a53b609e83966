package com.baidu.fb.push;

/**
 * Reply of the push statistics and cloud push requests, read by Gson; its data carries the
 * statistics interval in seconds.
 */
public final class PushStatResult {

    private int errorNo;

    private Data data;

    public int getErrorNo() {
        return errorNo;
    }

    public Data getData() {
        return data;
    }

    public static final class Data {

        private int interval_time_s;

        public int getInterval_time_s() {
            return interval_time_s;
        }
    }
}
