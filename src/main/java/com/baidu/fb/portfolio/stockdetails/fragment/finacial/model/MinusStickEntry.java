package com.baidu.fb.portfolio.stockdetails.fragment.finacial.model;

/**
 * One bar of the funds-flow chart: the inflow (0 or above) or the outflow (0 or below).
 */
public class MinusStickEntry {
    private final double inflow;
    private final double outflow;

    public MinusStickEntry(double inflow, double outflow) {
        this.inflow = inflow;
        this.outflow = outflow;
    }

    public double getInflow() {
        return inflow;
    }

    public double getOutflow() {
        return outflow;
    }
}
