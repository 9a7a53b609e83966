/*
 * Callback for UI parts registered with ConceptSyncManager, run at the end of each syncConcepts
 * call.
 */
package com.baidu.fb.sync;

/**
 * UI刷新接口，需要注册自己，在收到概念变化的时候自行刷新
 */
public interface RefreshListener {
    public void onConceptChanged();
}
