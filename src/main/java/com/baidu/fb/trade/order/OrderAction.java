/*
 * Drives one trade operation through the Progress steps PreValidation, Validation, PToken and
 * Action, handing control to the owning activity between steps and ending in the subclass's send
 * or fail. A caller builds the action with a starting step. start moves PreValidation to
 * Validation and passes the action to the activity, which then calls setCredentials or
 * setCredentialsWithToken, and submit finally runs send. Each step method checks the current step
 * first, so a call out of order either does nothing or ends in fail. Account, password and pending
 * PToken are kept between these calls and handed to send.
 */
package com.baidu.fb.trade.order;

import android.text.TextUtils;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.order.Progress.Step;

/**
 * 交易操作（买入/卖出/撤单/转账/申购）的基类
 */
public abstract class OrderAction {

    /**
     * 操作类型
     */
    public enum Action {
        /**
         * OrderManager.addAction has one branch per value here, so a value without its own branch
         * there would always reach fail.
         */
        Call, Put, Cancel, Transfer, Purchase
    }

    /** 操作 ID */
    public final int actionId;

    /** 操作类型 */
    public final Action action;

    /** 所属活动 */
    private final AbstractTradeActivity activity;

    /** 操作进度 */
    private Progress progress;

    /** 操作时使用的账户 */
    private TradeAccount account;

    /** 操作时使用的密码 */
    private String password;

    /** 操作时使用的 PToken */
    private String pendingToken;

    /** 为空时直接进入执行阶段，否则交由所属活动继续处理 */
    public String verifyCode;

    /**
     * 构造函数
     *
     * @param actionId 操作 ID
     * @param activity 所属活动
     * @param step 当前阶段
     * @param action 操作类型
     */
    public OrderAction(final int actionId, final AbstractTradeActivity activity, final String verifyCode, final Step step,
                       final Action action) {
        this.actionId = actionId;
        this.activity = activity;
        this.progress = new Progress();
        this.verifyCode = verifyCode;
        this.progress.setStep(step);
        this.action = action;
    }

    /**
     * 启动该 Action
     */
    protected final void start() {
        // PreValidation hands the action to the activity. Validation with stored account and
        // password goes straight to setCredentials, which still sees Validation and moves on. Any
        // other case, including a start at PToken or Action, fails at once.
        if (this.progress.getStep() == Step.PreValidation) {
            // 进入校验阶段
            this.progress.setStep(Step.Validation);
            // 交由所属活动进行校验
            this.activity.runOrderAction(this);
        } else if (this.progress.getStep() == Step.Validation && this.account != null && this.password != null) {
            // 已有账户和密码，直接进入下一阶段
            this.setCredentials(this.account, this.password);
        } else {
            // 否则，操作失败
            this.fail();
        }
    }

    /**
     * 操作失败
     */
    public abstract void fail();

    /**
     * 执行具体操作
     *
     * @param verifyCode 验证码
     * @param account 校验使用的账户
     * @param password 校验使用的密码
     * @param pToken PToken
     */
    public abstract void send(String verifyCode, TradeAccount account, String password,
                                 String pToken);

    /**
     * 设置账户与密码并进入 PToken 阶段
     *
     * @param account 账户信息
     * @param password 密码
     */
    public final void setCredentials(final TradeAccount account, final String password) {
        // In any step other than Validation the call is ignored without calling fail, so a
        // repeated callback after the step has moved on does nothing.
        if (this.progress.getStep() == Step.Validation) {
            if (password != null && account != null) {
                this.password = password;
                this.account = account;
                this.progress.setStep(Step.PToken);
                // With no verify code, submit runs at once with a null code. Otherwise the
                // activity receives the action, and send runs only once something calls submit
                // while the step is still PToken.
                if (TextUtils.isEmpty(this.verifyCode)) {
                    this.submit(null);
                } else { // verifyCode 非空时交由所属活动继续处理
                    this.activity.submitOrder(this);
                }
            } else {
                this.fail();
            }
        }
    }

    /**
     * 设置账户、密码与 PToken 并进入 PToken 阶段
     *
     * @param account 账户信息
     * @param password 密码
     * @param pToken PToken
     */
    public final void setCredentialsWithToken(final TradeAccount account, final String password,
                                                 final String pToken) {
        if (this.progress.getStep() == Step.Validation) {
            // Unlike setCredentials, an empty or null pToken fails the action even when account
            // and password are present.
            if (password != null && account != null && !TextUtils.isEmpty(pToken)) {
                this.password = password;
                this.account = account;
                this.pendingToken = pToken;
                this.progress.setStep(Step.PToken);
                if (TextUtils.isEmpty(this.verifyCode)) {
                    this.submit(null);
                } else { // verifyCode 非空时交由所属活动继续处理
                    this.activity.submitOrder(this);
                }
            } else {
                this.fail();
            }
        }
    }

    /**
     * 进入执行阶段并执行操作
     *
     * @param verifyCode 验证码
     */
    public final void submit(final String verifyCode) {
        // Moving to Action before send makes any second submit, even one made from inside send,
        // fall into fail.
        if (this.progress.getStep() == Step.PToken) {
            this.progress.setStep(Step.Action);
            // The token is cleared before send so it is passed on once; after setCredentials it is
            // null here.
            String pToken = this.pendingToken;
            this.pendingToken = null;
            this.send(verifyCode, this.account, this.password, pToken);
        } else {
            this.fail();
        }
    }
}
