/*
 * Screen that previews a chosen photo, sends it for recognition and shows the result. It stacks a
 * PhotoScanResultView under a PhotoDetailView and listens to both. The path from setPathInput()
 * reaches the preview in initViews(). The preview's confirm action delivers a Base64 image to
 * onImageEncoded(), which switches to the result view and queues a BririDorRequest. handleResult()
 * then fills the result view when the reply arrives. The recognized flag decides which page-end
 * statistic is sent.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.briridor.request.BririDorRequest;
import com.baidu.fb.net.response.ContentRequest;

import briridor.pb.BririDorData;

/**
 * 拍照选股结果界面
 * 
 */
public class PhotoDetailFragment extends  BaseFragment implements
        PhotoDetailView.DetailListener, PhotoScanResultView.PhotoScanListener {
    private PhotoDetailView detailView;
    private PhotoScanResultView selectView;
    private ViewGroup rootLayout;
    /**
     * Must be set through setPathInput() before initViews() runs, or the preview loads nothing.
     */
    private String path;
    /**
     * Last encoded image, kept so that onRetry2() can send it again.
     */
    private String currentImage;
    /**
     * Becomes true once a recognition reply has arrived, whether or not it held items.
     */
    private boolean recognized = false;

    @Override
    public View createView(LayoutInflater inflater) {
        
        rootLayout = (ViewGroup) inflater.inflate(R.layout.activity_container_layout, container, false);

        detailView = new PhotoDetailView(getActivity());
        selectView = new PhotoScanResultView(getActivity());
        detailView.setListener(this);
        selectView.setListener(this);
        // selectView is added before detailView, so the preview is drawn on top until
        // onImageEncoded hides it.
        rootLayout.addView(selectView);
        rootLayout.addView(detailView);

        LogUtil.recordUserTapEvent(getActivity(), "Pic_Preview_Page", true, null);
        
        return rootLayout;
    }

    @Override
    public void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);
        switch (msg.getOriginalMessage().getCmd()) {
            // Result of the BririDorRequest sent from onImageEncoded; other commands fall
            // through to the base class only.
            case 2009301:
                this.selectView.showScanResult();
                // An error reply, null data or an empty item list all end in setData(null).
                if (!msg.hasError()) {
                    BririDorData data = (BririDorData) ((ContentRequest) msg)
                            .getData();
                    if (data != null && data.items != null && data.items.size() > 0) {
                        this.selectView.setData(data.items);
                    } else {
                        this.selectView.setData(null);
                    }
                } else {
                    this.selectView.setData(null);
                }
                recognized = true;
                // Closes the preview page statistic and opens the recognition page one, matching
                // what reportPageEnd() closes later.
                LogUtil.recordUserTapEvent(getActivity(), "Pic_Preview_Page", false, null);
                LogUtil.recordUserTapEvent(getActivity(), "Stk_Recognition_Page", true, null);
                break;

        }
    }

    /**
     * encodedImage holds the Base64 JPEG built by EncodeTask, sent as the imgstr body field.
     */
    @Override
    public void onImageEncoded(String encodedImage) {
        this.detailView.setVisibility(View.GONE);
        this.selectView.setVisibility(View.VISIBLE);
        this.selectView.showLoading();
        // Stored before the request is queued, so a retry resends the same string.
        this.currentImage = encodedImage;
        BririDorRequest request = new BririDorRequest<>();
        request.putBodyParam("imgstr", encodedImage);
        addTask(request);
    }

    public void setPathInput(String path) {
        this.path = path;
    }

    @Override
    public void initViews() {
        this.detailView.setPath(path);

    }

    @Override
    protected void reportPageEnd() {
        super.reportPageEnd();
        if (recognized) {
            LogUtil.recordUserTapEvent(getActivity(), "Stk_Recognition_Page", false, null);
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "Pic_Preview_Page", false, null);
        }
    }

    @Override
    public void onBack2() {
        FragmentManager fm = null;
        // When detached there is nothing to pop or finish.
        if (getActivity() == null) {
            return;
        }
        fm = getFragmentManager();
        // Pops back to the previous screen when the back stack has an entry; otherwise the hosting
        // activity is closed.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onRetry2() {
        // Retry does nothing until an image has been encoded at least once.
        if (currentImage != null) {
            this.onImageEncoded(currentImage);
        }
    }

    @Override
    public void onBack() {
        onBack2();
    }
}
