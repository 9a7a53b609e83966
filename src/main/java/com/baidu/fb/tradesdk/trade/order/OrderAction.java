/*
 * Base class for one trade operation that moves through the steps PreValidation, Validation,
 * PToken and Action, held in a Progress object. start moves PreValidation to Validation and hands
 * the action to the activity's submitOrder. validate or validateWithCode store the account and
 * password and move to PToken, then either call onTokenReceived directly when no token is set or
 * ask the activity to prepareOrderRequest. onTokenReceived moves to Action and calls the
 * subclass's doAction; calls made in the wrong step are ignored or end in onFail.
 */
package com.baidu.fb.tradesdk.trade.order;

import android.text.TextUtils;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;

/**
 * 委托操作类
 */
public abstract class OrderAction {
    /**
     * 操作的ID编号
     */
    public final int actionId;
    /**
     * 当前执行到的步骤
     */
    private Progress progress;
    /**
     * 令牌信息，为空时直接执行操作
     */
    public String token;
    /**
     * 交易的数据模型
     */
    public TradeAccount account;
    /**
     * 用户密码
     */
    public String password;
    /**
     * 校验码
     */
    private String verifyCode;
    /**
     * 交易界面
     */
    private final AbstractTradeActivity activity;
    /**
     * 傳入的交易類型
     */
    public final Action action;

    /**
     * 构造方法
     *
     * @param actionIdIn 操作的ID编号
     * @param activityIn 交易界面
     * @param tokenIn 令牌信息
     * @param step 初始步骤
     * @param actionIn 交易的动作
     */
    public OrderAction(final int actionIdIn, final AbstractTradeActivity activityIn,
                       final String tokenIn, Progress.Step step, Action actionIn) {
        this.actionId = actionIdIn;
        this.activity = activityIn;
        this.progress = new Progress();
        this.token = tokenIn;
        // The initial step decides what start does: PreValidation submits the order, Validation
        // with an account and password already set revalidates, and any other step fails.
        progress.setStep(step);
        this.action = actionIn;
    }

    /**
     * 交易验证方法
     *
     * @param accountIn  证券账户号码
     * @param passwordIn 交易密码
     */
    public final void validate(TradeAccount accountIn, String passwordIn) {
        // Calls outside the Validation step return without effect, so a second validate after the
        // step has advanced does nothing.
        if (progress.getStep() == Progress.Step.Validation) {
            if (passwordIn == null || accountIn == null) {
                //账户或者密码输入不合法
                onFail();
            } else {
                this.password = passwordIn;
                this.account = accountIn;
                progress.setStep(Progress.Step.PToken);
                // An empty token skips the activity round trip and goes straight to the action
                // with a null token.
                if (TextUtils.isEmpty(token)) {
                    onTokenReceived(null);
                } else {
                    activity.prepareOrderRequest(this);
                }
            }
        }
    }

    /**
     * 交易中涉及到交易校验码时使用这个方法校验
     *
     * @param accountIn  证券账户号码
     * @param passwordIn 交易密码
     * @param code       校验码数据
     */
    public final void validateWithCode(TradeAccount accountIn, String passwordIn, String code) {
        if (progress.getStep() == Progress.Step.Validation) {
            // Unlike validate, an empty verification code also counts as invalid input.
            if (passwordIn == null || accountIn == null || TextUtils.isEmpty(code)) {
                //账户或者密码输入不合法
                onFail();
            } else {
                this.password = passwordIn;
                this.account = accountIn;
                this.verifyCode = code;
                progress.setStep(Progress.Step.PToken);
                if (TextUtils.isEmpty(token)) {
                    onTokenReceived(null);
                } else {
                    activity.prepareOrderRequest(this);
                }
            }
        }
    }

    /**
     * 获取到令牌后执行操作
     *
     * @param tokenIn 令牌信息
     */
    public final void onTokenReceived(String tokenIn) {
        if (progress.getStep() == Progress.Step.PToken) {
            progress.setStep(Progress.Step.Action);
            // The code is read and cleared before doAction, so the stored code is handed to one
            // doAction call only.
            String code = verifyCode;
            verifyCode = null;
            doAction(tokenIn, account, password, code);
        } else {
            onFail();
        }
    }

    /**
     * 处理数据的方法
     *
     * @param tokenIn    登录交易网成功返回的令牌
     * @param accountIn  证券账号
     * @param passwordIn 交易密码
     * @param code       校验码
     */
    public abstract void doAction(final String tokenIn, TradeAccount accountIn,
                                  String passwordIn, String code);

    /**
     * 操作失败的方法
     */
    public abstract void onFail();

    /**
     * 开始新的任务
     */
    protected final void start() {
        if (progress.getStep() == Progress.Step.PreValidation) {
            progress.setStep(Progress.Step.Validation);
            activity.submitOrder(this);
        } else if (progress.getStep() == Progress.Step.Validation
                && account != null && password != null) {
            validate(account, password);
        } else {
            onFail();
        }
    }

    /**
     * 交易的动作
     */
    public enum Action {
        /**
         * 认购
         */
        Call,
        /**
         * 认沽
         */
        Put,
        /**
         * 撤单类型
         */
        Cancel,
        /**
         * 转账
         */
        Transfer,
        /**
         * 申购
         */
        Purchase
    }
}
