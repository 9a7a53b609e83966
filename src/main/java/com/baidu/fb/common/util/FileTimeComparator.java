/*
 * Orders files oldest first by last-modified time, returning only -1, 0 or 1; uploadDirLogs uses
 * it to pick the oldest files to delete.
 */
package com.baidu.fb.common.util;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		long diff = file1.lastModified() - file2.lastModified();
		if (diff > 0) {
			return 1;
		} else if (diff == 0) {
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public boolean equals(Object object) {
		return true;
	}
}
