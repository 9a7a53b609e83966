/*
 * Decides, point by point, which ticks of a time axis get a text label and what that label says.
 * formatLabel is called in order with each point's timestamp. A point's day, month or year change
 * is only known once the next timestamp arrives, so the label returned always belongs to the
 * previous point. Rolling counters add cadence bits to each point's flags, and a label is produced
 * only when the flags contain every bit of labelMask, which setOffset chooses. Nothing resets the
 * counters, so reusing an instance carries its state into the next series.
 */
package com.baidu.fb.common.chart;

import java.util.Calendar;

public final class TimeAxisFormatter implements AxisLabeler {
    /**
     * Each flag is a distinct bit, so one long can hold any combination and labelMask can test
     * several at once.
     */
    private static long flagDate = 2;
    private static long flagMinute5 = 4;
    private static long flagMinute15 = 8;
    private static long flagMinute30 = 16;
    private static long flagHour1 = 32;
    private static long flagHour2 = 64;
    private static long flagLabelDay = 256;
    private static long flagLabelHalfDay = 512;
    private static long flagLabelWeek = 1024;
    private static long flagLabelMonth = 2048;
    private static long flagLabelMonthHalf = 4096;
    private static long flagLabelQuarter = 8192;
    private static long flagLabelSixth = 16384;
    private static long flagLabelEighth = 32768;
    private static long flagLabelYear = 65536;
    private static long flagLabelYearHalf = 131072;
    private static long flagLabelYearQuarter = 262144;
    private static long flagLabelYearThird = 524288;
    private static long flagLabelYearEighth = 2097152;
    private static long flagLabelYearTenth = 4194304;
    /**
     * Counts day changes: it starts at 0 and then cycles 1 to 7. monthCounter cycles 1 to 8 and
     * yearCounter 1 to 16. All three start at 0, so the first change of each kind gets every
     * cadence bit.
     */
    private int dayCounter;
    private int intervalMinutes;
    private int lastDay = 1;
    private int lastMonth = 1;
    private int lastYear = 1;
    private long labelMask;
    private int minuteCounter;
    private int yearCounter;
    private int monthCounter;
    /**
     * The point whose label is decided on the next call, once the following timestamp shows
     * whether its date changed.
     */
    private TimeFields previousFields;

    static final class TimeFields {
        public boolean dayChanged;
        public long flags;
        public boolean monthChanged;
        private long timestamp;
        public boolean yearChanged;
        public int year = 0;
        public int month = 0;
        public int day = 0;
        public int hour = 0;
        public int minute = 0;

        public TimeFields(long timestamp) {
            this.timestamp = timestamp;
            // Calendar.getInstance uses the device's default time zone, so the day and hour fields
            // follow local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.timestamp);
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH) + 1;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
        }
    }

    private static String padTwoDigits(int value) {
        // Example: 7 gives "07", 12 gives "12", and a year such as 2015 is unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override // com.baidu.fb.common.chart.AxisLabeler
    public final String formatLabel(long timestamp) {
        String label;
        TimeFields timeFields = new TimeFields(timestamp);
        // Comparing with the last seen date marks the previous point as the last one of its day,
        // month or year.
        if (this.previousFields != null) {
            if (this.lastDay != timeFields.day && this.lastDay > 0) {
                this.previousFields.dayChanged = true;
            }
            if (this.lastMonth != timeFields.month && this.lastMonth > 0) {
                this.previousFields.monthChanged = true;
            }
            if (this.lastYear != timeFields.year && this.lastYear > 0) {
                this.previousFields.yearChanged = true;
            }
        }
        this.lastDay = timeFields.day;
        this.lastMonth = timeFields.month;
        this.lastYear = timeFields.year;
        // Every point starts with flagDate. The minute cadence bits are read from minuteCounter
        // before it advances.
        timeFields.flags = flagDate;
        if (this.minuteCounter % 5 == 0) {
            timeFields.flags |= flagMinute5;
        }
        if (this.minuteCounter % 15 == 0) {
            timeFields.flags |= flagMinute15;
        }
        if (this.minuteCounter % 30 == 0) {
            timeFields.flags |= flagMinute30;
        }
        if (this.minuteCounter % 60 == 0) {
            timeFields.flags |= flagHour1;
        }
        if (this.minuteCounter % 120 == 0) {
            timeFields.flags |= flagHour2;
        }
        // Adds intervalMinutes / 60 with integer division and wraps to 0 once above 120. With an
        // interval of 300 the counter goes 0, 5, 10 up to 120, then 0. At 15 the point gets
        // flagMinute5 and flagMinute15 only. An interval under 60 adds 0, so every point gets all
        // five minute bits.
        this.minuteCounter += this.intervalMinutes / 60;
        if (this.minuteCounter > 120) {
            this.minuteCounter = 0;
        }
        // Day cadence: a counter of 0 or 6 sets both the half-day and week bits, 3 sets half-day
        // only, and 7 sets week only before the counter wraps to 1.
        if (this.previousFields != null && this.previousFields.dayChanged) {
            this.previousFields.flags |= flagLabelDay;
            if (this.dayCounter % 3 == 0) {
                this.previousFields.flags |= flagLabelHalfDay;
            }
            if (this.dayCounter % 7 == 0) {
                this.previousFields.flags |= flagLabelWeek;
            }
            this.dayCounter++;
            if (this.dayCounter > 7) {
                this.dayCounter = 1;
            }
            // Month bits are only checked inside a day change. A counter of 4 sets the half and
            // quarter bits, and 0 sets all four.
            if (this.previousFields.monthChanged) {
                this.previousFields.flags |= flagLabelMonth;
                if (this.monthCounter % 2 == 0) {
                    this.previousFields.flags |= flagLabelMonthHalf;
                }
                if (this.monthCounter % 4 == 0) {
                    this.previousFields.flags |= flagLabelQuarter;
                }
                if (this.monthCounter % 6 == 0) {
                    this.previousFields.flags |= flagLabelSixth;
                }
                if (this.monthCounter % 8 == 0) {
                    this.previousFields.flags |= flagLabelEighth;
                }
                this.monthCounter++;
                if (this.monthCounter == 9) {
                    this.monthCounter = 1;
                }
                // Year bits are only checked inside a month change, so a year label needs the day
                // and month flags to have fired as well.
                if (this.previousFields.yearChanged) {
                    this.previousFields.flags |= flagLabelYear;
                    if (this.yearCounter % 2 == 0) {
                        this.previousFields.flags |= flagLabelYearHalf;
                    }
                    if (this.yearCounter % 4 == 0) {
                        this.previousFields.flags |= flagLabelYearQuarter;
                    }
                    if (this.yearCounter % 6 == 0) {
                        this.previousFields.flags |= flagLabelYearThird;
                    }
                    if (this.yearCounter % 8 == 0) {
                        this.previousFields.flags |= flagLabelYearThird;
                    }
                    if (this.yearCounter % 12 == 0) {
                        this.previousFields.flags |= flagLabelYearEighth;
                    }
                    if (this.yearCounter % 16 == 0) {
                        this.previousFields.flags |= flagLabelYearTenth;
                    }
                    this.yearCounter++;
                    if (this.yearCounter == 17) {
                        this.yearCounter = 1;
                    }
                }
            }
        }
        // labelMask must be fully contained in the previous point's flags. A mask of 0, when
        // setOffset never set one, passes for every previous point.
        if (this.previousFields != null && (this.previousFields.flags & this.labelMask) == this.labelMask) {
            // The text is chosen by comparing the whole flag value with numeric ranges. For
            // example, flags 2|4|256 = 262 fall in the first range and give "MM/dd" when the day
            // changed. Flags from 2048 to 32768 give year-month. Values between the ranges give
            // null.
            if (this.previousFields.flags >= flagDate && this.previousFields.flags <= flagLabelWeek) {
                if (this.previousFields.dayChanged) {
                    label = padTwoDigits(this.previousFields.month) + "/" + padTwoDigits(this.previousFields.day);
                } else {
                    label = padTwoDigits(this.previousFields.hour) + ":" + padTwoDigits(this.previousFields.minute);
                }
            } else if (this.previousFields.flags >= flagLabelDay && this.previousFields.flags <= flagLabelHalfDay) {
                label = padTwoDigits(this.previousFields.month) + "/" + padTwoDigits(this.previousFields.day);
            } else if (this.previousFields.flags >= flagLabelMonth && this.previousFields.flags <= flagLabelEighth) {
                label = padTwoDigits(this.previousFields.year) + "-" + padTwoDigits(this.previousFields.month);
            } else if (this.previousFields.flags >= flagLabelYear && this.previousFields.flags <= flagLabelYearTenth) {
                label = padTwoDigits(this.previousFields.year);
            } else {
                label = null;
            }
            // The previous point is replaced whether or not it got a label. The final point of a
            // series is labeled only if another call follows.
            this.previousFields = timeFields;
            return label;
        }
        label = null;
        this.previousFields = timeFields;
        return label;
    }

    @Override // com.baidu.fb.common.chart.AxisLabeler
    public final void setInterval(int interval) {
        // The value is divided by 60 when minuteCounter advances in formatLabel.
        this.intervalMinutes = interval;
    }

    @Override // com.baidu.fb.common.chart.AxisLabeler
    public final void setOffset(int position) {
        // Each position selects the single flag a point must carry to be labeled. Position 2 and
        // unknown positions keep the mask already set.
        switch (position) {
            case 1:
                this.labelMask = flagLabelMonth;
                return;
            case 2:
            default:
                return;
            case 3:
                this.labelMask = flagLabelQuarter;
                return;
            case 4:
                this.labelMask = flagLabelYearHalf;
                return;
            case 5:
                this.labelMask = flagMinute15;
                return;
            case 6:
                this.labelMask = flagHour1;
                return;
            case 7:
            case 8:
            case 9:
            case 10:
                this.labelMask = flagLabelDay;
                return;
        }
    }
}
