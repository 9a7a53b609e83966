/*
 * Holds one trade order, mapped from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcel. writeToParcel flattens the fields in a fixed sequence,
 * and the Parcel constructor, reached through OrderCreator, reads them back in that same sequence,
 * so the two must change together. Dates travel as epoch milliseconds with -1 marking null,
 * BigDecimals travel as Serializable, and executions travel as a typed list. An order to send
 * starts empty from Builder.build and is filled by the setters.
 */
package com.robinhood.android.sdk.models.placingtrades;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.robinhood.android.sdk.models.financialmarket.Execution;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Order implements Parcelable {

    /**
     * Android finds this field by name when it rebuilds an Order or an Order array from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<Order> CREATOR = new OrderCreator();
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("reject_reason")
    private String rejectReason;
    private List<Execution> executions;
    @SerializedName("stop_price")
    private BigDecimal stopPrice;
    private BigDecimal price;
    private String side;
    private String orderType;
    @SerializedName("last_transaction_at")
    private Date lastTransactionAt;
    private BigDecimal fees;
    private String state;
    @SerializedName("cumulativeQuantity")
    private BigDecimal cumulativeQuantity;
    @SerializedName("created_at")
    private Date createdAt;
    private BigDecimal limitPrice;
    private String symbol;
    private String clientOrderId;
    @SerializedName("average_price")
    private BigDecimal averagePrice;
    @SerializedName("time_in_force")
    private String timeInForce;
    private String triggerType;

    private String orderId;
    private String accountUrl;
    private String instrumentUrl;
    private String cancelUrl;
    private BigDecimal quantity;

    /**
     * Private and empty, so code outside the class gets a blank order only through Builder.build,
     * with every field null.
     */
    private Order() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. Moving one read without moving its write shifts every later value into the wrong
     * field.
     */
    protected Order(Parcel in) {
        orderId = in.readString();
        accountUrl = in.readString();
        instrumentUrl = in.readString();
        cancelUrl = in.readString();
        long tmpUpdatedAt = in.readLong();
        // -1 is the marker that writeToParcel writes for a null date, so it comes back as null
        // rather than as a Date.
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        rejectReason = in.readString();
        // Rebuilds the list through Execution.CREATOR, matching writeTypedList in writeToParcel.
        executions = in.createTypedArrayList(Execution.CREATOR);
        // The cast holds because the matching slot was written with writeSerializable from a
        // BigDecimal field; a null written there reads back as null.
        stopPrice = (BigDecimal) in.readSerializable();
        price = (BigDecimal) in.readSerializable();
        side = in.readString();
        orderType = in.readString();
        long tmpLastTransactionAt = in.readLong();
        lastTransactionAt = tmpLastTransactionAt == -1 ? null : new Date(tmpLastTransactionAt);
        fees = (BigDecimal) in.readSerializable();
        state = in.readString();
        cumulativeQuantity = (BigDecimal) in.readSerializable();
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        limitPrice = (BigDecimal) in.readSerializable();
        symbol = in.readString();
        clientOrderId = in.readString();
        averagePrice = (BigDecimal) in.readSerializable();
        timeInForce = in.readString();
        triggerType = in.readString();
        quantity = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(accountUrl);
        dest.writeString(instrumentUrl);
        dest.writeString(cancelUrl);
        // A null date is encoded as -1L, which the constructor turns back into null; otherwise the
        // date's epoch milliseconds are written.
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        dest.writeString(rejectReason);
        // Pairs with createTypedArrayList(Execution.CREATOR) in the constructor.
        dest.writeTypedList(executions);
        dest.writeSerializable(stopPrice);
        dest.writeSerializable(price);
        dest.writeString(side);
        dest.writeString(orderType);
        dest.writeLong(lastTransactionAt != null ? lastTransactionAt.getTime() : -1L);
        dest.writeSerializable(fees);
        dest.writeString(state);
        dest.writeSerializable(cumulativeQuantity);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeSerializable(limitPrice);
        dest.writeString(symbol);
        dest.writeString(clientOrderId);
        dest.writeSerializable(averagePrice);
        dest.writeString(timeInForce);
        dest.writeString(triggerType);
        dest.writeSerializable(quantity);
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSide() {
        return side;
    }

    public String getState() {
        return state;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Fills accountUrl, which is the first value after orderId in the Parcel layout.
     */
    public void setAccount(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public void setInstrument(String instrumentUrl) {
        this.instrumentUrl = instrumentUrl;
    }

    /**
     * Stores into orderType; the setter name differs from the field name.
     */
    public void setType(String orderType) {
        this.orderType = orderType;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setTimeInForce(String timeInForce) {
        this.timeInForce = timeInForce;
    }

    /**
     * Stores into triggerType, which is written to the Parcel just before quantity.
     */
    public void setTrigger(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setStopPrice(BigDecimal stopPrice) {
        this.stopPrice = stopPrice;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /** Starts an empty order that the setters fill. */
    public static final class Builder {
        /**
         * Each call returns a new, separate empty Order, whose fields the caller then fills
         * through the setters.
         */
        public Order build() {
            return new Order();
        }
    }
}
