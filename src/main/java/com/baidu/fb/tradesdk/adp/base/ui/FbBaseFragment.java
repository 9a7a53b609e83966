/*
 * Base fragment that registers a per-instance id with TaskManager2 from onCreate to onDestroy,
 * builds its view through createContentView, calls initData once the activity is created, and
 * reports page show and hide to StatisticsManager. Visibility reports come from onResume and
 * onPause until setUserVisibleHint is first called; after that only the hint and onHiddenChanged
 * report. The visible and hintReceived fields are shared by these callbacks to decide which one
 * reports.
 */
package com.baidu.fb.tradesdk.adp.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.DateUtils;

/**
 * 基类Fragment.
 * 核心功能是获得基本的一个Fragment标准流程功能调用，通过子类中的ContentView构造View
 */
public abstract class FbBaseFragment extends Fragment implements MessageListener {

    protected final FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * Simple class name of the concrete subclass, used as the page name in every statistics
     * report.
     */
    private String tag = getClass().getSimpleName();

    protected ViewGroup containerView;

    protected boolean visible = false;
    protected boolean hintReceived = false;

    /**
     * 构建一个view.子类必须实现
     *
     * @param inflater 传入的inflater
     * @return 内容view
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**
     * 供VisibleHintRunnable调用
     */
    static void reportShowOf(FbBaseFragment fragment) {
        fragment.reportShow();
    }

    private void reportShow() {
        StatisticsManager.getInstance().onPageStart(getActivity(), tag);
    }

    private void reportHide() {
        StatisticsManager.getInstance().onPageEnd(getActivity(), tag);
    }

    /**
     * 注册
     */
    public void register() {
        TaskManager2.getInstance().register(uniqueId, this);
    }


    /**
     * 发送请求
     *
     * @param request request
     */
    public void sendRequest(Request<?> request) {
        if (request != null) {
            // Requests that already carry an id keep it; only unset ones get this fragment's id,
            // and a null request is ignored.
            if (request.getUniqueId() == null) {
                request.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().addTask(request);
        }
    }

    /**
     * 反注册
     */
    public void unregister() {
        TaskManager2.getInstance().unregister(uniqueId);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * onActivityCreated
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super so initData runs once the host activity has finished onCreate.
        initData();
    }

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
        // Assumes the fragment is visible until a hint or hidden change says otherwise, so
        // onResume reports a show by default.
        visible = true;
    }


    /**
     * onCreateView
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = container;
        return createContentView(inflater);
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (visible) {
            reportShow();
        } else {
            reportHide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once any visible hint has arrived, pause and resume stop reporting and
        // setUserVisibleHint alone decides shows and hides.
        if (visible && !hintReceived) {
            reportHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visible && !hintReceived) {
            reportShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hintReceived = true;
        // Reads the hint back from the superclass rather than the argument; a show is posted to
        // the main thread while a hide is reported at once.
        visible = getUserVisibleHint();
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new VisibleHintRunnable(this));
        } else {
            reportHide();
        }
    }
}
