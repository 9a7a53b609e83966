/*
 * Reverses natural String order, and both arguments must be Strings or a ClassCastException
 * follows.
 */
package com.baidu.fb.adp.lib.crash;

import java.util.Comparator;

// sorts names in descending order
final class CrashFileComparator implements Comparator<Object> {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((String) rhs).compareTo((String) lhs);
    }
}
