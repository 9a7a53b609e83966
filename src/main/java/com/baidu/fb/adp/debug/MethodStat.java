/*
 * Plain mutable record of one sample, also reused by DebugStats.merge to hold the summed and
 * averaged figures.
 */
package com.baidu.fb.adp.debug;

public final class MethodStat {
    public String name;
    public int sampleCount;
    public int totalSize;
    public int avgSize;
    public int avgTotal;
    public int avgAlloc;
    public long timeMs;
}
