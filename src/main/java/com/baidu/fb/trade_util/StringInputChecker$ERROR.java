package com.baidu.fb.trade_util;

public enum StringInputChecker$ERROR { 	
	OK,
	TOO_LONG,
	NULL,
	TOO_SHORT,
	ILLEGAL,
	REPEATED,
	NOT_ALLOWED;
}
