/*
 * Declares a class with no fields or methods that other classes may extend.
 */
package com.robinhood.android.sdk.models;

public class EmptyModel {

}
