/*
 * Lazily creates one Wire instance on the first getWire call, checking for null both before and
 * inside a class lock, and returns that instance on every later call.
 */
package com.baidu.fb.push.util;

import com.squareup.wire.Wire;

/**
 * 维持一个全局Wire变量，该变量只创建一次
 * 
 */
public final class WireHolder {

	private static Wire wire = null;

	/**
	 * 获得Wire Object实例
	 * 
	 * @return Wire instance
	 */
	public static Wire getWire() {
		if (wire == null) {
			synchronized (WireHolder.class) {
				if (wire == null) {
					wire = new Wire();
				}
			}
		}

		return wire;
	}
}
