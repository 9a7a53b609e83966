package com.baidu.fb.common.chart;

import android.util.SparseArray;

import com.baidu.fb.common.CommonEnv;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class MaSeriesBuilder {
    private static int[] PERIODS = {1, 2, 3, 4};

    /**
     * Returns a simple moving average of close prices over a window of windowEnd entries, or an
     * empty list when the list has no more than windowEnd entries. Example: windowEnd=3, closes
     * 1,2,3,4 gives averages 2,3, padded to 0,0,2,3.
     */
    private static List<Float> calcMovingAverage(int windowEnd, List<Mash> list) {
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        if (size > windowEnd) {
            int windowStart = 0;
            // Slides the window [windowStart, windowEnd) one step at a time until its end reaches
            // size, so size - windowEnd + 1 windows are averaged.
            while (windowEnd <= size) {
                List<Mash> subList = list.subList(windowStart, windowEnd);
                if (subList != null) {
                    float sum = 0.0f;
                    int count = 0;
                    for (int index = 0; index < subList.size(); index++) {
                        Mash mash = subList.get(index);
                        // Null entries are skipped and the average divides by the non-null count,
                        // so a window of only nulls adds no value and shifts later averages left
                        // before padding.
                        if (mash != null) {
                            sum += mash.kline.close;
                            count++;
                        }
                    }
                    if (count > 0) {
                        arrayList.add(Float.valueOf(sum / count));
                    }
                }
                windowStart++;
                windowEnd++;
            }
            // Pad the front so the averages line up with the source entries.
            if (arrayList.size() > 0) {
                while (arrayList.size() < size) {
                    arrayList.add(0, Float.valueOf(0.0f));
                }
            }
        }
        return arrayList;
    }

    /**
     * Rebuilds one series per slot in PERIODS, keyed by the slot number; list must be non-null or
     * the loop below throws.
     */
    static void fillSeries(SparseArray<List> sparseArray, List<Mash> list) {
        if (sparseArray == null) {
            return;
        }
        // A null list clears the array, but the loop still runs and throws on list.size().
        if (sparseArray.size() > 0 || list == null) {
            sparseArray.clear();
        }
        for (int i = 0; i < PERIODS.length; i++) {
            int klineMaValue = CommonEnv.getKlineMaValue(PERIODS[i]);
            // Periods 5, 10 and 20 are read from values already carried on each entry; any other
            // positive period is computed from close prices.
            if (klineMaValue == 5 || klineMaValue == 10 || klineMaValue == 20) {
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < list.size(); index++) {
                    arrayList.add(Float.valueOf(klineMaValue == 5 ? (list.get(index) == null || list.get(index).ma5 == null) ? 0.0f : list.get(index).ma5.avgPrice.floatValue() : klineMaValue == 10 ? (list.get(index) == null || list.get(index).ma10 == null) ? 0.0f : list.get(index).ma10.avgPrice.floatValue() : klineMaValue == 20 ? (list.get(index) == null || list.get(index).ma20 == null) ? 0.0f : list.get(index).ma20.avgPrice.floatValue() : 0.0f));
                }
                sparseArray.append(PERIODS[i], arrayList);
            } else if (klineMaValue > 0) {
                List<Float> calcMovingAverage = calcMovingAverage(klineMaValue, list);
                // A period that yields no averages leaves its slot absent, so readers must handle
                // a missing key.
                if (calcMovingAverage.size() > 0) {
                    sparseArray.append(PERIODS[i], calcMovingAverage);
                }
            }
        }
    }
}
