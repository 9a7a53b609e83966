/*
 * Holds the price and volume bounds that a chart data set fills while it scans its points.
 * setMaxVolume and setMinVolumeIfPositive ignore values that are zero or negative, so such points
 * never replace a bound. The plain min volume and price setters accept any value.
 */
package com.baidu.fb.common.chart;

public final class PriceVolumeRange {
    private float maxPrice = 0.0f;
    private float minPrice = 0.0f;
    private double maxVolume = 0.0d;
    private double minVolume = 0.0d;

    public final double getMaxVolume() {
        return this.maxVolume;
    }

    public final void setMaxVolume(double volume) {
        if (volume > 0.0d) {
            this.maxVolume = volume;
        }
    }

    public final double getMinVolume() {
        return this.minVolume;
    }

    public final void setMinVolume(double volume) {
        this.minVolume = volume;
    }

    public final float getMaxPrice() {
        return this.maxPrice;
    }

    public final void setMaxPrice(float price) {
        this.maxPrice = price;
    }

    public final float getMinPrice() {
        return this.minPrice;
    }

    public final void setMinPrice(float price) {
        this.minPrice = price;
    }

    public final void setMinVolumeIfPositive(double volume) {
        if (volume > 0.0d) {
            this.minVolume = volume;
        }
    }
}
