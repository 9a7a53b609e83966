/*
 * Holds one bank entry (name, code, currency and two password flags) and lets it cross Android
 * component boundaries as a Parcelable. The getters and setters only read and write the fields.
 * writeToParcel and CREATOR.createFromParcel must move the fields in exactly the same order, or
 * values land in the wrong fields.
 */
package com.baidu.fb.trade.transfer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * data of banks
 *
 */
public class BankItem implements Parcelable {
    String bankName; // 银行名称
    String bankNo; // 银行代号
    String moneyType; // 币种
    boolean needPswdWhenQueryBankFund; // 查询银行资金时是否需要输入密码
    boolean needPswdWhenBankToBroker; // 银证转帐：银行转证券时是否需要输入密码

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public boolean isNeedPswdWhenBankToBroker() {
        return needPswdWhenBankToBroker;
    }

    public boolean isNeedPswdWhenQueryBankFund() {
        return needPswdWhenQueryBankFund;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setNeedPswdWhenBankToBroker(boolean needPswdWhenBankToBroker) {
        this.needPswdWhenBankToBroker = needPswdWhenBankToBroker;
    }

    public void setNeedPswdWhenQueryBankFund(boolean needPswdWhenQueryBankFund) {
        this.needPswdWhenQueryBankFund = needPswdWhenQueryBankFund;
    }

    @Override
    public int describeContents() {
        // Always 0, because only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(bankName);
        parcel.writeString(bankNo);
        parcel.writeString(moneyType);
        // Booleans travel as ints, 1 for true and 0 for false; BankToBroker is written before
        // QueryBankFund, which is the order createFromParcel reads, not the field declaration
        // order.
        parcel.writeInt(needPswdWhenBankToBroker ? 1 : 0);
        parcel.writeInt(needPswdWhenQueryBankFund ? 1 : 0);
    }

    public static final Parcelable.Creator<BankItem> CREATOR = new Parcelable.Creator<BankItem>() {
        @Override
        public BankItem createFromParcel(Parcel in) {
            BankItem bank = new BankItem();
            bank.bankName = in.readString();
            bank.bankNo = in.readString();
            bank.moneyType = in.readString();
            // Only an exact 1 reads back as true, so any other int, such as 2, becomes false.
            bank.needPswdWhenBankToBroker = in.readInt() == 1;
            bank.needPswdWhenQueryBankFund = in.readInt() == 1;
            return bank;
        }

        @Override
        public BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };
}
