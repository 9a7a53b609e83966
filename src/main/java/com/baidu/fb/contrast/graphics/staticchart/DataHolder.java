/*
 * Wraps one StaticCompareData so it can be handed to ChartLoadTask.
 */
package com.baidu.fb.contrast.graphics.staticchart;

/**
 * 数据容器
 */
final class DataHolder {
    StaticCompareData data;
}
