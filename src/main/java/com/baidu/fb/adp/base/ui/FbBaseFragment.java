/*
 * Base fragment that ties itself to TaskManager2 through one FbUniqueId and builds its root view
 * through an overridable chain. It reports page start and end to StatisticsManager under its
 * simple class name. Registration starts in onCreate and ends in onDestroy, and views are set up
 * in onActivityCreated. onHiddenChanged always reports. onPause and onResume report only while
 * setUserVisibleHint has never been called; once it has been called, setUserVisibleHint takes over
 * that role.
 */
package com.baidu.fb.adp.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * fragment基类
 *
 */
public abstract class FbBaseFragment extends FbBaseSlidingFragment implements MessageListener {

    protected ViewGroup container;
    protected final FbUniqueId uniqueId = FbUniqueId.generate();
    /**
     * Becomes true on the first setUserVisibleHint call and is never reset, which switches off
     * statistics reporting from onPause and onResume.
     */
    private boolean userVisibilitySet = false;
    private String tag = this.getClass().getSimpleName();
    /**
     * Set true in onCreate, then updated by onHiddenChanged and setUserVisibleHint; it gates the
     * pause and resume reports.
     */
    private boolean visibleToUser = false;

    /**
     * 提交任务
     *
     * @param task
     */
    public final void addTask(Request2<?> task) {
        if (task != null) {
            if (task.getUniqueId() == null) {
                task.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().addTask(task);
        }
    }

    /**
     * Builds the root view. The subclasses implement it under one of these four names; each
     * hands on to the next, and the last gives no view.
     */
    public View createView(LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    /**
     * This one-argument overload is separate from the framework's three-argument onCreateView,
     * which is what starts the chain.
     */
    public View onCreateView(LayoutInflater inflater) {
        return onCreateContentView(inflater);
    }

    public View onCreateContentView(LayoutInflater inflater) {
        return createContentView(inflater);
    }

    public View createContentView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Sets up the views once the activity exists. Subclasses implement it as initViews or
     * initData; a fragment with nothing to set up keeps these.
     */
    public void initViews() {
        initData();
    }

    public void initData() {
    }

    /**
     * Fragment对应的id
     *
     * @return
     */
    public final FbUniqueId getUniqueId() {
        return uniqueId;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view chain, so initViews can find the views that createView returned.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager2.getInstance().register(uniqueId, this);
        visibleToUser = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved before createView runs, so subclasses can use the parent while building their
        // view.
        this.container = container;
        return createView(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskManager2.getInstance().unregister(uniqueId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onHiddenChanged(boolean)
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibleToUser = !hidden;

        if (visibleToUser) {
            reportPageStart();
        } else {
            reportPageEnd();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only fragments that never got a visibility hint report here; otherwise
        // setUserVisibleHint already reports and the page would be counted twice.
        if (visibleToUser && !userVisibilitySet) {
            reportPageEnd();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser && !userVisibilitySet) {
            reportPageStart();
        }
    }

    /**
     * 用来判断fragment的page统计的生命周期
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibilitySet = true;

        visibleToUser = getUserVisibleHint();

        if (getUserVisibleHint()) {
            // A start is posted and runs later through FragmentRunnable, while an end is reported
            // at once. Example: if A gets false and then B gets true, A's end is reported
            // immediately and B's start once the posted task runs.
            DateUtils.postToMainThread(new FragmentRunnable(this));
        } else {
            reportPageEnd();
        }
    }

    /**
     * Reports the page starts
     */
    void reportPageStart() {
        // Package-private so that FragmentRunnable can call it; the page is named by the class's
        // simple name held in tag.
        StatisticsManager.getInstance().onPageStart(getActivity(), this.tag);
    }

    /**
     * Reports the page ends
     */
    private void reportPageEnd() {
        StatisticsManager.getInstance().onPageEnd(getActivity(), this.tag);
    }

}
