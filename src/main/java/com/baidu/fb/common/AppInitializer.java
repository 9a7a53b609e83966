/*
 * Prepares process-wide state once at start-up: it keeps the application as the shared context and
 * has CommonEnv load its stored settings. It registers a RequestManager and an HttpTaskManager
 * with the instance from TaskManager2.getInstance(), each keyed by its request class name. It then
 * sets up SapiHelper and ToastUtil, configures logging and reads the channel last. initWithUfo
 * runs the same steps and also starts UfoSDK, the CrashHandler and BatSDK. CommonEnv.init comes
 * before every step that reads CommonEnv, whose getters hold unset values until then.
 */
package com.baidu.fb.common;

import android.app.Application;
import android.content.Context;

import com.baidu.batsdk.BatSDK;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.crash.CrashHandler;
import com.baidu.fb.adp.lib.http.task.HttpTaskManager;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.task.manager.RequestManager;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.ufosdk.UfoSDK;

/**
 * Provide method to initialize application resources.
 */
public final class AppInitializer {
  /**
   * Null until init or initWithUfo runs; both store the same Application here.
   */
  private static Context appContext;

  public static boolean screenshotEnabled = true;

  /**
   * Get Application context
   */
  public static Context getAppContext() {
    return appContext;
  }

  public static void init(Application application) {
    appContext = application;
    LoginHelper.initCaches(application);
    CommonEnv.init(application);
    // Initialize Task Manager & register task types.
    RequestManager requestManager = new RequestManager(TaskManager2.getInstance());
    TaskManager2.getInstance().register(BaseRequest.class.getName(), requestManager);

    HttpTaskManager httpTaskManager = new HttpTaskManager(TaskManager2.getInstance());
    TaskManager2.getInstance().register(HttpRequest.class.getName(), httpTaskManager);

    SapiHelper.registerShareListeners(application);
    SapiHelper.init(application);

    ToastUtil.init(application);

    // 开启日志打印
    LogUtils.setEnabled(CommonEnv.isTrialMode());
    // isTrialMode returns false, so the setEnabled call just before this turns logging off.
    LogUtils.addFilterPrefix(application.getPackageName());
    // Runs last; initChannel catches and logs its own failures.
    CommonEnv.initChannel(appContext);

  }

  public static void initWithUfo(Application application) {
    appContext = application;
    LoginHelper.initCaches(application);
    CommonEnv.init(application);
    // Initialize Task Manager & register task types.
    RequestManager requestManager = new RequestManager(TaskManager2.getInstance());
    TaskManager2.getInstance().register(BaseRequest.class.getName(), requestManager);
    
    HttpTaskManager httpTaskManager = new HttpTaskManager(TaskManager2.getInstance());
    TaskManager2.getInstance().register(HttpRequest.class.getName(), httpTaskManager);

    UfoSDK.init(application);
    // 开启日志打印
    LogUtils.setEnabled(CommonEnv.isTrialMode());
    LogUtils.addFilterPrefix(application.getPackageName());

    CrashHandler.getInstance().init(application, CommonEnv.isTrialMode());
    SapiHelper.registerShareListeners(application);
    SapiHelper.init(application);
    ToastUtil.init(application);
    CommonEnv.isTrialMode();
    // Any exception from BatSDK setup is only logged, so start-up still reaches initChannel.
    try {
      BatSDK.setCollectScreenshot(CommonEnv.isTrialMode());
      // getUserId gives the account uid when logged in, otherwise the device CUID.
      BatSDK.setUid(CommonEnv.getUserId());
      BatSDK.init(application, "YOUR_BATSDK_APP_KEY");
    } catch (Exception ex) {
      LogUtils.logException(ex);
    }

    CommonEnv.initChannel(appContext);

  }


}
