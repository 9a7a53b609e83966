/*
 * Runnable that calls reportPageStart on the fragment it holds; FbBaseFragment posts one from
 * setUserVisibleHint to delay that report.
 */
package com.baidu.fb.adp.base.ui;

final class FragmentRunnable implements Runnable  {

    private FbBaseFragment    fragment = null;

    FragmentRunnable(FbBaseFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        fragment.reportPageStart();
    }

};
