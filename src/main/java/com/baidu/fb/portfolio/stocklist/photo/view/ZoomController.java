package com.baidu.fb.portfolio.stocklist.photo.view;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 可缩放图片的缩放控制，双击缩放时使用
 */
public interface ZoomController {
    /** 点击图片时回调，x、y 为点击处在图片显示区域中的 0–1 比例 */
    interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    /** 点击未交给 OnPhotoTapListener 时回调，x、y 为点击处在视图中的坐标 */
    interface OnViewTapListener {
        void onViewTap(ImageView view, float x, float y);
    }

    float getScale();

    float getMinScale();

    float getMaxScale();

    /**
     * 以 (focalX, focalY) 为中心缩放到 scale
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);

    ImageView getImageView();

    /**
     * 图片当前显示的区域
     */
    RectF getDisplayRect();

    /**
     * 点击图片的监听，未设置时为 null
     */
    OnPhotoTapListener getOnPhotoTapListener();

    /**
     * 点击图片外区域的监听，未设置时为 null
     */
    OnViewTapListener getOnViewTapListener();
}
