/*
 * Orders strings by descending natural order; non-String arguments throw ClassCastException.
 */
package com.baidu.fb.common.util;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator<Object> {
		public int compare(Object a, Object b) {
			String aStr = (String)a;
			String bStr = (String)b;
			// Swapped operands reverse the sign, so "b" sorts before "a".
			return bStr.compareTo(aStr);
		}
}
