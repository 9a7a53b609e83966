/*
 * Accepts only names starting with net_, so directory listings return only NetLogReporter's text
 * logs.
 */
package com.baidu.fb.common.util;

import java.io.File;
import java.io.FilenameFilter;

final class NetLogFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		if (name.startsWith("net_")) {
			return true;
		}
		return false;
	}
}
