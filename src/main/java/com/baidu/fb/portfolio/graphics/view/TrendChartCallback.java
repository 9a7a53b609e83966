package com.baidu.fb.portfolio.graphics.view;

/**
 * 分时图回调接口类<br>
 *
 */
public interface TrendChartCallback {

    /**
     * 更新视图
     * 
     */
    public void refresh();

    /**
     * 设置可显示的范围
     * 
     * @param x x
     * @param y y
     */
    public void setVisibleRange(int x, int y);

    /**
     * 显示分时/K线图根据类型
     * 
     * @param index index
     * @param chartType chartType
     */
    public void showChartAt(int index, TrendChartView.ChartType chartType);

    /**
     * 显示图表类型
     * 
     * @param chartType chartType
     */
    public void showChart(TrendChartView.ChartType chartType);

    /**
     * 清除选中
     */
    public void clearSelection();

    /**
     * 设置十字线的位置
     * 
     * @param x x
     * @param y y
     */
    public void setCrosshairPosition(int x, int y);

    /**
     * 隐藏分时/K线图根据类型
     * 
     * @param chartType chartType
     */
    public void hideChart(TrendChartView.ChartType chartType);

    /**
     * 当前分时线的类型被选中
     * 
     * @param chartType chartType
     */
    public void onChartTypeSelected(TrendChartView.ChartType chartType);

    /**
     * 分时/技术图切换时的回调
     * 
     * @param chartType chartType
     */
    public void onChartTypeChanged(TrendChartView.ChartType chartType);
}
