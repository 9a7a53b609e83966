package com.baidu.fb.portfolio.stocklist.photo.view;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 可缩放图片的缩放控制，双击缩放时使用
 */
public interface ZoomController {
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
    Object getOnPhotoTapListener();

    /**
     * 点击图片外区域的监听，未设置时为 null
     */
    Object getOnViewTapListener();
}
