/*
 * Turns dates fed to formatLabel one at a time, in order, into sparse axis labels. A label comes
 * back only when the month changes (interval below 12) or the year changes (interval 12 or more).
 * After the first change, a label comes back only on every Nth change. State carries over between
 * calls, so one instance handles one pass over the dates.
 */
package com.baidu.fb.common.chart;

/**
 * 日、周、月三个时间维度的标签规则
 */
public final class TimeAxisLabeler implements AxisLabeler {
    /** 每隔多少个月时间标签 */
    private int monthStep;
    /** 每隔多少年时间标签 */
    private int yearStep;
    /** 步骤追踪器 */
    private int counter;
    /** 是否已经开始处理 */
    private boolean started = false;
    /** 最后那个桶的日期Key */
    private long lastBucket = -1;

    @Override
    public final String formatLabel(long date) {
        // Both steps start at 0, so every call returns null until setInterval has been called.
        if (monthStep == -1 || yearStep == -1) {
            // 如果是应用月规则则通过前6个数字判断月份更换，否则用前4位
            long bucket = date / ((monthStep != -1) ? 100 : 10000);
            if (lastBucket == -1) {
                lastBucket = bucket;
            }

            // The label names the bucket just left. E.g. with setInterval(3), 20230105 followed by
            // 20230201 yields "2023-01", and the next label comes three month changes later as
            // "2023-04".
            if (lastBucket != bucket) {
                String label = null;
                if (!started) {
                    started = true;
                    if (monthStep != -1) {
                        label = String.valueOf(lastBucket / 100 + "-" + String.format("%02d", lastBucket % 100));
                    } else {
                        label = String.valueOf(lastBucket);
                    }
                } else {
                    counter -= 1;
                    if (counter == 0) {
                        counter = (monthStep != -1) ? monthStep : yearStep;
                        if (monthStep != -1) {
                            label = String.valueOf(lastBucket / 100 + "-" + String.format("%02d", lastBucket % 100));
                        } else {
                            label = String.valueOf(lastBucket);
                        }
                    }
                }
                lastBucket = bucket;
                return label;
            }
        }
        return null;
    }

    @Override
    public final void setInterval(int interval) {
        if (interval < 12) {
            this.monthStep = interval;
            counter = this.monthStep;
            yearStep = -1;
        } else if (interval >= 12) {
            // An interval of 12 or more counts whole years, e.g. 30 gives a step of 2.
            this.yearStep = interval / 12;
            counter = this.yearStep;
            monthStep = -1;
        } else {
            this.monthStep = -1;
            this.yearStep = -1;
        }
    }

    @Override
    public final void setOffset(int offset) {
    }
}
