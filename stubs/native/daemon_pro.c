/*
 * Stand-in for libdaemon_pro_v1.1.so, the native push daemon that
 * com.baidu.fb.push.util.DaemonProcUtil loads. The device-level daemon that keeps the push service
 * alive is not rebuilt here: starting and killing it do nothing, so the push code runs on.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_baidu_fb_push_util_DaemonProcUtil_startDaemonProc(
        JNIEnv *env, jclass cls, jstring pkgName, jstring serviceNamePrefix, jstring processName,
        jint buildVersion) {
}

JNIEXPORT void JNICALL Java_com_baidu_fb_push_util_DaemonProcUtil_killDaemonProc(
        JNIEnv *env, jclass cls, jstring processName) {
}
