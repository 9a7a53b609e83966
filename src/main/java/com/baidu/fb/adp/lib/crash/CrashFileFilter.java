/*
 * Accepts only file names that begin with the crash_ prefix, whatever the directory.
 */
package com.baidu.fb.adp.lib.crash;

import java.io.File;
import java.io.FilenameFilter;

final class CrashFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("crash_");
    }
}
