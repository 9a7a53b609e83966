/*
 * Groups enums that pair trade currencies and bank-securities transfer directions with fixed
 * integer codes, so callers can convert between the enum constants and the numbers stored or sent
 * elsewhere.
 */
package com.baidu.fb.trade.helper;

public class TradeConstant {

    /**
     * 币种
     */
    public enum MoneyType {

        /**
         * 人民币
         */
        RMB(0),

        /**
         * 美元
         */
        US(1),

        /**
         * 港元
         */
        HK(2);

        /**
         * Numeric currency code, 0 to 2 across the three constants.
         */
        final int value;

        MoneyType(int value) {
            this.value = value;
        }

        /**
         * @return the value
         */
        public int getValue() {
            return value;
        }

        /**
         * Returns the numeric code instead of the constant name, so RMB prints or concatenates as
         * "0" and HK as "2".
         */
        @Override
        public String toString() {
            return String.valueOf(this.value);
        }

    }

    //===银证转账===========================================

    /**
     * 转账类型
     */
    public enum TransferDirection {
        /**
         * 全部
         */
        ALL(0),
        /**
         * 银行转证券
         */
        BANK_TO_BROKER(1),

        /**
         * 证券转银行
         */
        BROKER_TO_BANK(2);

        /**
         * 数值
         */
        private int value = 0;

        /**
         * 构造函数
         *
         * @param value 转账类型值
         */
        TransferDirection(int value) {
            this.value = value;
        }

        /**
         * 根据value值获取枚举
         *
         * @param value 数值
         * @return 枚举
         */
        public static TransferDirection fromValue(int value) {
            // Any value outside 0 to 2, such as 3 or -1, falls to the default branch and leaves
            // this null, so callers must handle a null result.
            TransferDirection ret = null;
            switch (value) {
                case 0:
                    ret = ALL;
                    break;
                case 1:
                    ret = BANK_TO_BROKER;
                    break;
                case 2:
                    ret = BROKER_TO_BANK;
                    break;
                default:
                    break;
            }
            return ret;
        }

        /**
         * 获取value值
         *
         * @return int 数值
         */
        public int getValue() {
            return this.value;
        }
    }

}
