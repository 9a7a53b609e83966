/*
 * Singleton that holds lists of MethodStat samples keyed by string and renders them as two text
 * reports. Each report merges every key's list into one averaged MethodStat and sorts the results
 * in descending order, by time or by average total size. It then appends one CRLF-terminated line
 * per entry. The records map is private and is read by both format methods.
 */
package com.baidu.fb.adp.debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DebugStats {

    /**
     * Orders by avgTotal, largest first. Equal values return 0, and Collections.sort is stable, so
     * ties keep the HashMap's unspecified iteration order.
     */
    final class AverageSizeComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            MethodStat s0 = (MethodStat) lhs;
            MethodStat s1 = (MethodStat) rhs;
            if (s0.avgTotal > s1.avgTotal) {
                return -1;
            } else if (s0.avgTotal < s1.avgTotal) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Orders by the merged timeMs, largest first, with the same tie behaviour as the size
     * comparator.
     */
    final class TotalTimeComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            MethodStat s0 = (MethodStat) lhs;
            MethodStat s1 = (MethodStat) rhs;
            if (s0.timeMs > s1.timeMs) {
                return -1;
            } else if (s0.timeMs < s1.timeMs) {
                return 1;
            }
            return 0;
        }
    }

    private HashMap<String, List<MethodStat>> records;

    private DebugStats() {
        records = new HashMap<String, List<MethodStat>>();
    }

    /**
     * The nested holder is initialized on the first getInstance call, and class initialization
     * creates exactly one instance without locking.
     */
    private static final class Holder {
        private static final DebugStats instance = new DebugStats();
    }

    public static DebugStats getInstance() {
        return Holder.instance;
    }

    /**
     * Sums the fields over all samples and then divides with integer division, taking the name
     * from the last sample. For example, timeMs 7 and 8 give 15 / 2 = 7, and totalSize 300 and 500
     * give totalSize 800 and avgTotal 400. A null or empty list returns a zeroed stat with a null
     * name, which skips the division by zero.
     */
    private static MethodStat merge(List<MethodStat> records) {
        MethodStat stat = new MethodStat();
        if (records != null && records.size() > 0) {
            for (MethodStat methodStat2 : records) {
                stat.totalSize += methodStat2.totalSize;
                stat.name = methodStat2.name;
                stat.avgAlloc += methodStat2.avgAlloc;
                stat.avgSize += methodStat2.avgSize;
                stat.timeMs += methodStat2.timeMs;
            }
            stat.sampleCount = records.size();
            stat.avgAlloc = stat.avgAlloc / records.size();
            stat.avgSize = stat.avgSize / records.size();
            stat.timeMs = stat.timeMs / records.size();
            // totalSize stays a sum, unlike the averaged fields, so avgTotal is computed from the
            // summed bytes rather than from avgSize.
            stat.avgTotal = stat.totalSize / stat.sampleCount;
        }
        return stat;
    }

    /**
     * The timeMs printed for each entry is the per-sample average produced by merge, not the
     * summed time.
     */
    public final String formatCostTime() {
        StringBuilder sb = new StringBuilder();
        List<MethodStat> items = new ArrayList<MethodStat>();
        Iterator<Map.Entry<String, List<MethodStat>>> it = records.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MethodStat>> entry = it.next();
            List<MethodStat> stats = entry.getValue();
            MethodStat methodStat = merge(stats);
            items.add(methodStat);
        }
        Collections.sort(items, new TotalTimeComparator());

        sb.append("\r\n\r\nCost Time: \r\n");
        for (MethodStat methodStat : items) {
            sb.append(methodStat.name).append(' ').append(methodStat.timeMs).append("ms\r\n");
        }
        return sb.toString();
    }

    public final String formatCostData() {
        StringBuilder sb = new StringBuilder();
        List<MethodStat> items = new ArrayList<MethodStat>();
        Iterator<Map.Entry<String, List<MethodStat>>> it = records.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MethodStat>> entry = it.next();
            List<MethodStat> stats = entry.getValue();
            MethodStat methodStat = merge(stats);
            items.add(methodStat);
        }
        Collections.sort(items, new AverageSizeComparator());

        sb.append("\r\n\r\nCost Data: \r\n");
        for (MethodStat methodStat : items) {
            // total is rebuilt as avgTotal * sampleCount, so truncation can make it smaller than
            // the summed totalSize. For example, 801 bytes over 2 samples prints aver=400B
            // total=800B.
            sb.append(methodStat.name).append(" aver=").append(methodStat.avgTotal).append("B total=")
                    .append(methodStat.avgTotal * methodStat.sampleCount).append("B\r\n");
        }
        return sb.toString();
    }
}
