package com.baidu.fb.tradesdk.trade.order;

/**
 * 委托操作的进度
 */
public final class Progress {
    /**
     * 操作到了那一步
     */
    private Step step;

    /**
     * 获取操作步骤
     *
     * @return 操作步骤
     */
    public Step getStep() {
        // The step is null until setStep is called; OrderAction sets it in its constructor.
        return step;
    }

    /**
     * 设置操作步骤
     *
     * @param step 当前的操作步骤
     */
    public void setStep(Step step) {
        this.step = step;
    }

    /**
     * 交易所操作的步骤
     */
    public enum Step {
        /**
         * 预验证阶段
         */
        PreValidation,
        /**
         * 验证阶段
         */
        Validation,
        /**
         * 获取登录的Token
         */
        PToken,
        /**
         * 执行操作
         */
        Action,
    }
}
