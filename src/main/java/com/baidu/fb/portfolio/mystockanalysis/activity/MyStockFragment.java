/*
 * Base for the report pages: it keeps the host activity and the report, and sends view creation to
 * createContentView in the subclasses.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.fb.base.BaseFragment;

import dalberen.pb.DayReport;

public abstract class MyStockFragment extends BaseFragment {

    protected MyStockActivity hostActivity;

    protected DayReport report;

    /**
     * Only stores the report; subclasses bind it when their views are built or in bindReport.
     */
    public final void setReport(DayReport report) {
        this.report = report;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final View createView(final LayoutInflater inflater) {
        return createContentView();
    }

    protected abstract View createContentView();

    protected final boolean hasMorningReport() {
        return report != null && report.morningReport != null;
    }

    protected final boolean hasNightReport() {
        return report != null && report.nightReport != null;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A host that is not a MyStockActivity fails this cast.
        hostActivity = (MyStockActivity) activity;
        if (hostActivity == null) {
            // 不可能发生,符合业务逻辑
        }
    }
}
