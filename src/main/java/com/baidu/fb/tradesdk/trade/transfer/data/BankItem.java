/*
 * Describes one bank entry (name, number, money type and two password-required flags) so it can
 * travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the five values in the same order: the three strings first, then the two flags as
 * ints.
 */
package com.baidu.fb.tradesdk.trade.transfer.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BankItem implements Parcelable {
    /**
     * Rebuilds an item from a parcel. Each flag is true only when its int is exactly 1, so any
     * other value reads as false.
     */
    public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {

        public final BankItem createFromParcel(Parcel parcel) {
            BankItem bankItem = new BankItem();
            bankItem.setBankName(parcel.readString());
            bankItem.setBankNo(parcel.readString());
            bankItem.setMoneyType(parcel.readString());
            boolean needPswdWhenQueryBankFund = true;
            bankItem.setNeedPswdWhenBankToBroker(parcel.readInt() == 1);
            if (parcel.readInt() != 1) {
                needPswdWhenQueryBankFund = false;
            }
            bankItem.setNeedPswdWhenQueryBankFund(needPswdWhenQueryBankFund);
            return bankItem;
        }

        // Allocates an empty array of the requested size, as the Parcelable creator contract
        // requires.
        public final BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };
    String bankName;
    String bankNo;
    String moneyType;
    boolean needPswdWhenBankToBroker;
    boolean needPswdWhenQueryBankFund;

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getBankNo() {
        return this.bankNo;
    }

    public String getMoneyType() {
        return this.moneyType;
    }

    public boolean isNeedPswdWhenBankToBroker() {
        return this.needPswdWhenBankToBroker;
    }

    public boolean isNeedPswdWhenQueryBankFund() {
        return this.needPswdWhenQueryBankFund;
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

    /**
     * Writes the strings first, then each flag as 1 for true and 0 for false. A new field must be
     * added here and in createFromParcel at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        int queryBankFundFlag = 1;
        parcel.writeString(this.bankName);
        parcel.writeString(this.bankNo);
        parcel.writeString(this.moneyType);
        parcel.writeInt(this.needPswdWhenBankToBroker ? 1 : 0);
        if (!this.needPswdWhenQueryBankFund) {
            queryBankFundFlag = 0;
        }
        parcel.writeInt(queryBankFundFlag);
    }
}
