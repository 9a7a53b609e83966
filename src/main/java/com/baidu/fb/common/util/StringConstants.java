/*
 * Holds one public array of three short string keys, shared.
 */
package com.baidu.fb.common.util;

/**
 * String 常量库
 */
public final class StringConstants {

	public static final String[] keys = {"ba", "bb", "bc"};
}
