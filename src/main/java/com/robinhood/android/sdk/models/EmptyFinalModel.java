/*
 * Declares a final class with no fields or methods, so it cannot be subclassed.
 */
package com.robinhood.android.sdk.models;

public final class EmptyFinalModel {

}
