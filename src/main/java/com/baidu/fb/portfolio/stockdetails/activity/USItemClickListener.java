/*
 * Handles taps on the option label of one row in the US report detail list. For PDF rows it
 * compares the label's current text with string resources and then opens the cached file in a PDF
 * viewer, starts a download, or deletes the file and downloads again. For HTML rows it opens the
 * url in the original page. The label that getView sets is the only state this listener reads to
 * decide.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.news.activity.NewsOriginalActivity;

import java.io.File;

final class USItemClickListener implements View.OnClickListener {
    /**
     * adapter instance
     */
    private StockDetailsReportDetailUSActivity.ReportAdapter adapter;

    /**
     * item instance
     */
    private StockDetailsReportDetailUSActivity.ReportItem item;

    /**
     * item position
     */
    private int position;

    /**
     *
     * @param adapter adapter
     * @param item item
     * @param position position
     */
    USItemClickListener(StockDetailsReportDetailUSActivity.ReportAdapter adapter,
            StockDetailsReportDetailUSActivity.ReportItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            if (item.type == 1) {
                // adapter.context is cast to the activity, so the adapter must be built with that
                // activity as its context, as onCreate does.
                final StockDetailsReportDetailUSActivity activity = (StockDetailsReportDetailUSActivity)adapter.context;
                // The in-progress label matches none of the three branches, so a tap during a
                // download does nothing.
                if (((TextView) view).getText().toString().equals(
                        adapter.context.getResources().getString(R.string.stock_detail_report_detail_download_open_file))) {
                    Context context = adapter.context;
                    // Must match the path downloadFile writes to: external storage +
                    // "/dalberen/cache/doc/" + localFileName.
                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/dalberen/cache/doc/" + item.localFileName;
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.stock_detail_report_detail_no_pdf_soft_tip, Toast.LENGTH_SHORT).show();
                    }
                } else if (((TextView) view).getText().toString().equals(
                            adapter.context.getResources().getString(R.string.stock_detail_report_detail_download_pdf_tip))) {
                    // position becomes the request priority, which handleResult uses as the index
                    // into reportItems.
                    StockDetailsReportDetailUSActivity.downloadFile(activity, item.url, "/dalberen/cache/doc/",
                            item.localFileName, position);
                } else if (((TextView) view).getText().toString().equals(
                        adapter.context.getResources().getString(R.string.stock_detail_report_detail_download_err_tip))) {
                    // On the error label, the file at the local path is removed before the
                    // download is queued again.
                    activity.fileCache.deleteFile("/dalberen/cache/doc/" + item.localFileName);
                    StockDetailsReportDetailUSActivity.downloadFile(activity, item.url, "/dalberen/cache/doc/",
                            item.localFileName, position);
                }
            } else if (item.type == 2) {
                // Type 2 rows are htm or html links, and they open with the notice title.
                NewsOriginalActivity.startUrlWithNotice(adapter.context, item.url,
                        adapter.context.getResources().getString(R.string.notice_original_title));
            }
        }
    }
}
