// Stand-in for the Baidu update-check SDK (com.baidu.kirin): answered with the check's outcome.
package com.baidu.kirin;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public interface CheckUpdateListener {
    /** updateInfo holds "version", "versioncode", "appurl", "note" and "updatetype" of the newer version. */
    void checkUpdateResponse(KirinCheckState state, HashMap<String, String> updateInfo);
}
