/*
 * Carries one StaticCompareData from refreshData to the data update task.
 */
package com.baidu.fb.contrast.graphics.landscape;

import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;

/**
 * 图数据。
 *
 */
final class ChartDataObject {
    StaticCompareData data;

}
