/*
 * Empty final class with no members or behaviour of its own.
 */
package com.baidu.fb.hot.graphics.processing;

public final class ProcessingStub {
}
