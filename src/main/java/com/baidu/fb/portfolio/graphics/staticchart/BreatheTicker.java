/*
 * Drives a BreatheIndicator's pulse by stepping its phase radius and rescheduling itself on the
 * indicator's handler every 66 ms.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

/**
 * Ticker task for BreatheIndicator.
 * Acts as a heartbeat.
 *
 */
final class BreatheTicker implements Runnable{

    private BreatheIndicator indicator;

    BreatheTicker(BreatheIndicator indicator){
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        // For example, with stable 10 and max 50 the step is 1, so a phase of 49 becomes 50 % 50 =
        // 0 and is clamped back up to 10.
        float length = Math.max((indicator.phaseRadius +
                (indicator.maxRadius - indicator.stableRadius) / 40f) % indicator.maxRadius,
                indicator.stableRadius);

        indicator.setPhaseR(length);

        //15FPS
        indicator.handler.postDelayed(this, 66);
    }
}
