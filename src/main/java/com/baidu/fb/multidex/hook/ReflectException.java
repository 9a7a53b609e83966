/*
 * Unchecked exception, optionally wrapping the throwable that caused it.
 */
package com.baidu.fb.multidex.hook;

public class ReflectException extends RuntimeException {

    public ReflectException() {
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
