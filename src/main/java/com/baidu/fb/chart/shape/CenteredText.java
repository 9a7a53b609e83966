/*
 * Declares no members, so any layout or alignment behaviour comes entirely from SegmentedText.
 */
package com.baidu.fb.chart.shape;

public final class CenteredText extends SegmentedText {
}
