package com.baidu.fb.opengl.helper;

import com.baidu.fb.R;

/**
 * The marker colours (GL RGBA) and icons of the chart point types 1 to 3 and of any other type.
 */
final class ChartResources {
    static final float[] POINTS_FOR_TYPE_ONE = {0.91f, 0.19f, 0.19f, 1f};
    static final float[] POINTS_FOR_TYPE_TWO = {0.23f, 0.5f, 0.88f, 1f};
    static final float[] POINTS_FOR_TYPE_THREE = {1f, 0.53f, 0.2f, 1f};
    static final float[] POINTS_DEFAULT = {0.6f, 0.6f, 0.6f, 1f};
    static final int ICON_FOR_TYPE_ONE = R.drawable.mark_contrast_block_01;
    static final int ICON_FOR_TYPE_TWO = R.drawable.mark_contrast_block_02;
    static final int ICON_FOR_TYPE_THREE = R.drawable.mark_contrast_block_03;
    static final int ICON_DEFAULT = R.drawable.mark_contrast_block_04;

    private ChartResources() {
    }
}
