/*
 * Empty config object that DataProcessor.submitSegment passes to its processor.
 */
package com.baidu.fb.hot.graphics.processing;

public final class ProcessingConfig {
}
