/*
 * Produces distinct int keys by adding a running counter to a key's hashCode: with hashCode 10,
 * successive nextHash calls give 10, 11, 12. getHash returns the latest value, and 0 before any
 * call.
 */
package com.baidu.fb.common.chart;

public final class CacheKeyGenerator {
	
    private int counter;
    private Object key;
    private int hash;

    public CacheKeyGenerator(Object key) {
    	counter = 0;

        this.key = key;
    }

    public final synchronized int getHash() {
        return hash;
    }

    public final synchronized int nextHash(Object key) {
    	this.key = key;
    	hash = this.key.hashCode() + counter;
        counter++;
        return hash;
    }
}
