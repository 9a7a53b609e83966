/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.fb.portfolio.graphics.indicator;

public final class ChartConstants {
}
