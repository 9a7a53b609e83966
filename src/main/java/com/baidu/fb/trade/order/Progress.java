/*
 * Holds the current step of one OrderAction; the step is null until setStep is first called.
 */
package com.baidu.fb.trade.order;

/**
 * 异步操作的执行进度
 */
public final class Progress {

    public enum Step {
        PreValidation, Validation, PToken, Action
    }

    /** 当前进度 */
    private Step step;

    /**
     * @return 当前该操作的阶段
     */
    public final Step getStep() {
        return step;
    }

    /**
     * 设置当前阶段
     *
     * @param step 阶段
     */
    public final void setStep(Step step) {
        this.step = step;
    }
}
