/*
 * Declares a StaticChartBuilder subclass that adds no members of its own.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

public final class SimpleChart extends StaticChartBuilder {
}
