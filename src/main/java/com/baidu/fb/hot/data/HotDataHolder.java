/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.fb.hot.data;

public final class HotDataHolder {
}
