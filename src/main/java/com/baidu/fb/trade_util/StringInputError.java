/*
 * A plain enum of seven outcome constants with no fields or methods.
 */
package com.baidu.fb.trade_util;

public enum StringInputError { 	
	OK,
	TOO_LONG,
	NULL,
	TOO_SHORT,
	ILLEGAL,
	REPEATED,
	NOT_ALLOWED;
}
