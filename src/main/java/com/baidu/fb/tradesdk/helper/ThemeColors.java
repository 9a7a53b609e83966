/*
 * Holds the app's palette as static colours: float arrays with components in 0–1 and alpha last,
 * one 0–255 int array with alpha first, and three public int colours. A static initializer runs
 * once when the class loads, asks CommonEnv whether night mode is on, overwrites the arrays in
 * place with night or day values, sets the ints, and then initializes ToastUtil with the common
 * context. Because it runs only once, switching modes later does not change these values after the
 * class is loaded. Any exception during this setup is logged, and the colours written so far
 * remain.
 */
package com.baidu.fb.tradesdk.helper;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ToastUtil;

/**
 * 主题色以及各种字体颜色统一管理
 * 
 *
 */
public final class ThemeColors {
    // ----主题色
    private static float[] background = { 1.0f, 1.0f, 1.0f, 1.0f }; // 页面背景色
    /**
     * Both branches below give surface and background the same values, so the page and card
     * backgrounds share one colour in each mode.
     */
    private static float[] surface = { 1.0f, 1.0f, 1.0f, 1.0f }; // 卡片内部背景色
    /**
     * Same colour as surface in 0–255 form with alpha first: the night surface values 0.137,
     * 0.145, 0.195 times 255 give about 35, 37, 50, which follow alpha 255 in the night branch.
     */
    private static int[] argb = { 255, 255, 255, 255 }; // 卡片内部背景色(ARGB格式)
    /**
     * Also the array whose null check wraps the whole initializer below.
     */
    private static float[] divider = { 0.878f, 0.878f, 0.878f, 1.0f }; // 分割线颜色
    
    // ----功能色(上下跌颜色)
    /**
     * 功能色 上涨色 16进制#1DBE60
     */
    private static float[] green = { 0.113f, 0.746f, 0.375f, 1.0f };

    /**
     * 功能色 下跌色 16进制#F14957
     */
    private static float[] red = { 0.9454f, 0.285f, 0.34f, 1.0f };
    // 16进制 96A5B2
    private static float[] gray = { 0.588f, 0.647f, 0.698f, 1.0f };
    /**
     * 功能色 0.6透明度下跌色
     */
    private static float[] redTranslucent = { 0.9454f, 0.285f, 0.34f, 0.6f };

    // ----反转色
    private static float[] yellow = { 1.0f, 0.749f, 0.0f, 1.0f }; // 黄色
    /**
     * Night mode dims this to 0.016, 0.613, 0.797; lightCyan starts with the same values but keeps
     * them in both modes.
     */
    private static float[] cyan = { 0.02f, 0.729f, 0.953f, 1.0f }; // 蓝色
    private static float[] pink = { 1.0f, 0.349f, 0.784f, 1.0f }; // 粉色
    
    // ---- 图表线型颜色
    /**
     * 图表线型颜色
     */
    private static float[] coral = { 0.996f, 0.398f, 0.598f, 0.996f }; //珊瑚色
    /**
     * 图表线型颜色
     */
    private static float[] orange = { 0.996f, 0.738f, 0.141f, 1.0f }; //橙色
    /**
     * 图表线型颜色
     */
    private static float[] blue = { 0.02f, 0.727f, 0.949f, 1.0f }; //蓝色
    /**
     * 图表线型颜色
     */
    private static float[] salmon = { 0.996f, 0.457f, 0.648f, 1.0f }; //三文鱼粉

    /**
     * Among the chart colours, coral alone uses alpha 0.996; these all use 1.0.
     */
    private static float[] azure = { 0.294f, 0.58f, 0.98f, 1.0f }; //浅蓝色
    private static float[] teal = { 0.26f , 0.6f, 0.7f, 1.0f }; //深蓝色
    private static float[] royalBlue = { 0.098f, 0.467f, 0.98f, 1.0f }; //皇家蓝色
    private static float[] skyBlue = { 0.247f, 0.686f, 1.0f, 1.0f }; //天蓝色
    private static float[] gold = { 1.0f, 0.741f, 0.141f, 1.0f }; //金色

    private static float[] steelBlue = { 0.475f, 0.675f, 0.949f, 1.0f }; //钢蓝色
    private static float[] slate = { 0.328f, 0.41f, 0.5f, 1.0f }; //石版蓝色
    private static float[] periwinkle = { 0.508f, 0.676f, 0.926f, 1.0f }; //淡紫色
    private static float[] olive = { 0.66f, 0.8f, 0.34f, 1.0f }; //橄榄色
    private static float[] seaGreen = { 0.594f, 0.828f, 0.77f, 1.0f }; //海绿色

    /**
     * The night branch does not write lightCyan, hotPink, slateGray, tangerine or white, so they
     * keep these values in night mode; only the day branch reassigns them, to the same numbers.
     */
    private static float[] lightCyan = { 0.02f, 0.729f, 0.953f, 1.0f}; // 淡蓝绿色
    private static float[] hotPink = { 1.0f, 0.4f, 0.6f, 1.0f }; // 热粉红色
    private static float[] slateGray = { 0.369f , 0.467f , 0.569f, 1.0f }; // 石灰灰色
    private static float[] tangerine = { 1.0f, 0.67f, 0.21f, 1.0f }; // 橘黄色
    private static float[] white = { 1.0f, 1.0f, 1.0f, 1.0f }; // 白色

    /**
     * Public non-final statics, readable and writable from other classes; the initializer replaces
     * all three in night mode.
     */
    public static int accentColor = 0xFFF24957;
    public static int titleColor = 0xFF1DBF60;
    public static int textColor = 0xFF92A0AD;

    static {
        // 以下颜色数组未被使用
        float[] lightGray = { 0.918f, 0.93f, 0.945f, 1.0f };
        float[] black = { 0.0f, 0.0f, 0.0f, 1.0f };
        float[] amber = { 1.0f, 0.741f, 0.141f, 1.0f };
        float[] silver = { 0.804f, 0.804f, 0.816f, 1.0f };
        float[] magenta = { 0.852f, 0.301f, 0.668f, 1.0f }; // 品红色，紫枝漆
        float[] lavender = { 0.551f, 0.469f, 0.789f, 1.0f }; // 淡紫色
        float[] steelGray = { 0.289f, 0.52f, 0.801f, 1.0f }; // 钢灰色
        float[] ochre = { 0.801f , 0.602f, 0.004f, 1.0f}; // 土 棕黄色
        float[] textColors = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f };
        // Static field initializers above run in textual order before this block, so every array
        // it indexes already exists with four entries and indices 0–3 stay in range.
        try {
            if (divider != null) {
                // Read only once, since this block runs only at class load; a later mode switch
                // leaves the colours as set here.
                if (CommonEnv.getNightMode()) {
                    surface[0] = 0.137f;
                    surface[1] = 0.145f;
                    surface[2] = 0.195f;
                    surface[3] = 1.0f;

                    argb[0] = 255;
                    argb[1] = 35;
                    argb[2] = 37;
                    argb[3] = 50;

                    background[0] = 0.137f;
                    background[1] = 0.145f;
                    background[2] = 0.195f;
                    background[3] = 1.0f;

                    divider[0] = 0.203f;
                    divider[1] = 0.223f;
                    divider[2] = 0.270f;
                    divider[3] = 1.0f;

                    // Each night green component is about 0.8 times its day value, e.g. 0.746 ×
                    // 0.8 ≈ 0.598, and red is scaled by about 0.84.
                    green[0] = 0.090f;
                    green[1] = 0.598f;
                    green[2] = 0.301f;
                    green[3] = 1.0f;

                    red[0] = 0.797f;
                    red[1] = 0.238f;
                    red[2] = 0.285f;
                    red[3] = 1.0f;

                    // Written with its day values, so gray is the same in both modes.
                    gray[0] = 0.588f;
                    gray[1] = 0.647f;
                    gray[2] = 0.698f;
                    gray[3] = 1.0f;

                    // In night mode this entry is opaque (alpha 1.0) with darker components,
                    // instead of the day alpha of 0.6.
                    redTranslucent[0] = 0.734f;
                    redTranslucent[1] = 0.348f;
                    redTranslucent[2] = 0.359f;
                    redTranslucent[3] = 1.0f;

                    yellow[0] = 0.797f;
                    yellow[1] = 0.586f;
                    yellow[2] = 0.160f;
                    yellow[3] = 1.0f;

                    cyan[0] = 0.016f;
                    cyan[1] = 0.613f;
                    cyan[2] = 0.797f;
                    cyan[3] = 1.0f;

                    pink[0] = 0.848f;
                    pink[1] = 0.297f;
                    pink[2] = 0.664f;
                    pink[3] = 1.0f;

                    // Coral keeps alpha 0.996 in both modes while its colour components change.
                    coral[0] = 0.848f;
                    coral[1] = 0.457f;
                    coral[2] = 0.508f;
                    coral[3] = 0.996f;

                    // Orange, blue and salmon are written with their day values, so they stay the
                    // same in both modes.
                    orange[0] = 0.996f;
                    orange[1] = 0.738f;
                    orange[2] = 0.141f;
                    orange[3] = 1.0f;

                    blue[0] = 0.020f;
                    blue[1] = 0.727f;
                    blue[2] = 0.949f;
                    blue[3] = 1.0f;

                    salmon[0] = 0.996f;
                    salmon[1] = 0.457f;
                    salmon[2] = 0.648f;
                    salmon[3] = 1.0f;

                    // Azure differs from its day value by at most 0.003 per component; teal and
                    // royalBlue repeat the day values.
                    azure[0] = 0.293f;
                    azure[1] = 0.578f;
                    azure[2] = 0.977f;
                    azure[3] = 1.0f;
                    teal[0] = 0.260f;
                    teal[1] = 0.600f;
                    teal[2] = 0.700f;
                    teal[3] = 1.0f;
                    royalBlue[0] = 0.098f;
                    royalBlue[1] = 0.467f;
                    royalBlue[2] = 0.980f;
                    royalBlue[3] = 1.0f;
                    // In this group, skyBlue and gold are the only ones that get darker night
                    // values.
                    skyBlue[0] = 0.117f;
                    skyBlue[1] = 0.520f;
                    skyBlue[2] = 0.977f;
                    skyBlue[3] = 1.0f;
                    gold[0] = 0.699f;
                    gold[1] = 0.551f;
                    gold[2] = 0.102f;
                    gold[3] = 1.0f;

                    // SteelBlue darkens at night while slate becomes lighter (0.328 to 0.602 in
                    // the first component); periwinkle, olive and seaGreen repeat the day values.
                    steelBlue[0] = 0.211f;
                    steelBlue[1] = 0.414f;
                    steelBlue[2] = 0.699f;
                    steelBlue[3] = 1.0f;
                    slate[0] = 0.602f;
                    slate[1] = 0.602f;
                    slate[2] = 0.613f;
                    slate[3] = 1.0f;
                    periwinkle[0] = 0.508f;
                    periwinkle[1] = 0.676f;
                    periwinkle[2] = 0.926f;
                    periwinkle[3] = 1.0f;
                    olive[0] = 0.660f;
                    olive[1] = 0.800f;
                    olive[2] = 0.340f;
                    olive[3] = 1.0f;
                    seaGreen[0] = 0.594f;
                    seaGreen[1] = 0.828f;
                    seaGreen[2] = 0.770f;
                    seaGreen[3] = 1.0f;

                    // If ToastUtil.init below throws, these ints and every array already hold
                    // their night values, because all writes come before it.
                    accentColor = 0xFFCC3D49;
                    titleColor = 0xFF17994D;
                    textColor = 0xFF646E79;

                    // ToastUtil.init(context) is called once the colours are set, on both branches, so
                    // any toast setup runs after the palette for the current mode is ready.
                    ToastUtil.init(CommonEnv.getContext());
                } else {
                    // The day branch writes the same values as the field initializers, so it
                    // leaves the palette as declared. A changed day colour must go both in the
                    // initializer and here, because this branch runs last and would overwrite it.
                    surface[0] = 1.0f;
                    surface[1] = 1.0f;
                    surface[2] = 1.0f;
                    surface[3] = 1.0f;

                    argb[0] = 255;
                    argb[1] = 255;
                    argb[2] = 255;
                    argb[3] = 255;

                    background[0] = 1.0f;
                    background[1] = 1.0f;
                    background[2] = 1.0f;
                    background[3] = 1.0f;

                    divider[0] = 0.878f;
                    divider[1] = 0.878f;
                    divider[2] = 0.878f;
                    divider[3] = 1.0f;

                    green[0] = 0.113f;
                    green[1] = 0.746f;
                    green[2] = 0.375f;
                    green[3] = 1.0f;

                    red[0] = 0.9454f;
                    red[1] = 0.285f;
                    red[2] = 0.34f;
                    red[3] = 1.0f;

                    gray[0] = 0.588f;
                    gray[1] = 0.647f;
                    gray[2] = 0.698f;
                    gray[3] = 1.0f;

                    redTranslucent[0] = 0.9454f;
                    redTranslucent[1] = 0.285f;
                    redTranslucent[2] = 0.34f;
                    redTranslucent[3] = 0.6f;

                    yellow[0] = 1.0f;
                    yellow[1] = 0.749f;
                    yellow[2] = 0.0f;
                    yellow[3] = 1.0f;

                    cyan[0] = 0.020f;
                    cyan[1] = 0.729f;
                    cyan[2] = 0.953f;
                    cyan[3] = 1.0f;

                    pink[0] = 1.0f;
                    pink[1] = 0.349f;
                    pink[2] = 0.784f;
                    pink[3] = 1.0f;

                    coral[0] = 0.996f;
                    coral[1] = 0.398f;
                    coral[2] = 0.598f;
                    coral[3] = 0.996f;

                    orange[0] = 0.996f;
                    orange[1] = 0.738f;
                    orange[2] = 0.141f;
                    orange[3] = 1.0f;

                    blue[0] = 0.020f;
                    blue[1] = 0.727f;
                    blue[2] = 0.949f;
                    blue[3] = 1.0f;

                    salmon[0] = 0.996f;
                    salmon[1] = 0.457f;
                    salmon[2] = 0.648f;
                    salmon[3] = 1.0f;

                    azure[0] = 0.294f;
                    azure[1] = 0.580f;
                    azure[2] = 0.980f;
                    azure[3] = 1.0f;
                    teal[0] = 0.260f;
                    teal[1] = 0.600f;
                    teal[2] = 0.700f;
                    teal[3] = 1.0f;
                    royalBlue[0] = 0.098f;
                    royalBlue[1] = 0.467f;
                    royalBlue[2] = 0.980f;
                    royalBlue[3] = 1.0f;
                    skyBlue[0] = 0.247f;
                    skyBlue[1] = 0.686f;
                    skyBlue[2] = 1.0f;
                    skyBlue[3] = 1.0f;
                    gold[0] = 1.0f;
                    gold[1] = 0.741f;
                    gold[2] = 0.141f;
                    gold[3] = 1.0f;

                    steelBlue[0] = 0.475f;
                    steelBlue[1] = 0.675f;
                    steelBlue[2] = 0.949f;
                    steelBlue[3] = 1.0f;
                    slate[0] = 0.328f;
                    slate[1] = 0.410f;
                    slate[2] = 0.500f;
                    slate[3] = 1.0f;
                    periwinkle[0] = 0.508f;
                    periwinkle[1] = 0.676f;
                    periwinkle[2] = 0.926f;
                    periwinkle[3] = 1.0f;
                    olive[0] = 0.660f;
                    olive[1] = 0.800f;
                    olive[2] = 0.340f;
                    olive[3] = 1.0f;
                    seaGreen[0] = 0.594f;
                    seaGreen[1] = 0.828f;
                    seaGreen[2] = 0.770f;
                    seaGreen[3] = 1.0f;
                    lightCyan[0] = 0.02f;
                    lightCyan[1] = 0.729f;
                    lightCyan[2] = 0.953f;
                    lightCyan[3] = 1.0f;
                    hotPink[0] = 1.0f;
                    hotPink[1] = 0.4f;
                    hotPink[2] = 0.6f;
                    hotPink[3] = 1.0f;
                    slateGray[0] = 0.369f;
                    slateGray[1] = 0.467f;
                    slateGray[2] = 0.569f;
                    slateGray[3] = 1.0f;
                    tangerine[0] = 1.0f;
                    tangerine[1] = 0.670f;
                    tangerine[2] = 0.210f;
                    tangerine[3] = 1.0f;
                    white[0] = 1.0f;
                    white[1] = 1.0f;
                    white[2] = 1.0f;
                    white[3] = 1.0f;

                    accentColor = 0xFFF24957;
                    titleColor = 0xFF1DBF60;
                    textColor = 0xFF92A0AD;

                    ToastUtil.init(CommonEnv.getContext());
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from CommonEnv or ToastUtil.init, is logged and
            // swallowed, so class loading still succeeds with whatever colours were written before
            // it; if getNightMode throws, the declared day values stay.
            LogUtils.logException(e);
        }
    }

}
