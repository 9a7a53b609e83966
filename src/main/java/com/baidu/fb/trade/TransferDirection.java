/*
 * Lists the bank–broker transfer directions, each with its integer code, and fromValue maps a code
 * back to its direction.
 */
package com.baidu.fb.trade;

/**
 * 
 * 此类描述的是：银证转账方向
 */
public enum TransferDirection {
    // 全部
    ALL(0),
    // 银证转帐：银转证
    BANK_TO_BROKER(1),
    // 银证转帐：证转银
    BROKER_TO_BANK(2);

    private int value = 0;

    private TransferDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Turns a code back into its direction. Any code outside 0–2 returns null, for example
     * fromValue(3), so callers must check the result before using it.
     */
    public static TransferDirection fromValue(int value) {
        switch (value) {
            case 0:
                return ALL;
            case 1:
                return BANK_TO_BROKER;
            case 2:
                return BROKER_TO_BANK;
            default:
                return null;
        }
    }
}
