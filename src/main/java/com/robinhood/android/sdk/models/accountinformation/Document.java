/*
 * Models one account document. It can be created with its Builder, changed through setters, passed
 * between Android components as a Parcelable, and classed as tax-related or not from its type
 * string. writeToParcel and the Parcel constructor must handle the five fields in the same order,
 * with the date carried as epoch milliseconds. Type holds the accepted type strings; isTaxDocument
 * sorts them into two groups and rejects any other value.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Document implements Parcelable {

    /**
     * URL of this resource
     */
    private String url;

    /**
     * URL to the account associated with this document
     */
    private String account;

    /**
     * Gson maps the JSON key download_url onto this field; the other fields use their own names as
     * keys.
     */
    @SerializedName("download_url")
    private String downloadUrl;

    /**
     * Holds one of the Type strings. The annotation is checked only at compile time, so any string
     * can still arrive through Gson, setType or a Parcel.
     */
    @Type
    private String type;

    /**
     * The date this document is issued
     */
    private Date date;

    public Document(Builder builder) {
        this.url = builder.url;
        this.account = builder.account;
        this.downloadUrl = builder.downloadUrl;
        this.type = builder.type;
        this.date = builder.date;
    }

    /**
     * Classifies by exact, case-sensitive string match: "1099r" returns true and "trade_confirm"
     * returns false. A value outside Type, such as "1099R", throws IllegalStateException, and a
     * null type makes the String switch throw NullPointerException.
     */
    public boolean isTaxDocument() {
        boolean taxDocument;
        switch (type) {
            case Type._1099:
            case Type._1099C:
            case Type._1099Q:
            case Type._1099R:
            case Type.REMICS:
            case Type._1042:
            case Type._5498:
            case Type._5498_ESA:
            case Type.FMV:
            case Type.SDIRA:
                taxDocument = true;
                break;
            case Type.ACCOUNT_STATEMENT:
            case Type.TRADE_CONFIRM:
                taxDocument = false;
                break;
            default:
                throw new IllegalStateException("Unknown type: " + type);
        }
        return taxDocument;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Derives the id from url through LoginHelper.getIdFromUrl on each call; nothing is cached.
     */
    public String getId() {
        return LoginHelper.getIdFromUrl(url);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.account);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.type);
        // A null date is written as -1, so the date always takes exactly one long in the parcel.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value.
     */
    public Document(Parcel in) {
        this.url = in.readString();
        this.account = in.readString();
        this.downloadUrl = in.readString();
        this.type = in.readString();
        // Reads back the marker: -1 restores null, and any other value, such as 0, becomes a Date
        // at that epoch millisecond.
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    /**
     * Android uses this CREATOR to rebuild Documents, and arrays of them, when unparcelling.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public static final class Builder {
        private String url;
        private String account;
        private String downloadUrl;
        private String type;
        private Date date;

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final Builder account(String account) {
            this.account = account;
            return this;
        }

        public final Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public final Builder type(String type) {
            this.type = type;
            return this;
        }

        public final Builder date(Date date) {
            this.date = date;
            return this;
        }

        public final Document build() {
            return new Document(this);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * Interface fields are implicitly static final constants, which lets the switch in
         * isTaxDocument use them as case labels.
         */
        String _1099 = "1099";
        String ACCOUNT_STATEMENT = "account_statement";
        String _1099C = "1099c";
        String _1099Q = "1099q";
        String _1099R = "1099r";
        String REMICS = "remics";
        String _1042 = "1042";
        String _5498 = "5498";
        String _5498_ESA = "5498_esa";
        String FMV = "fmv";
        String SDIRA = "sdira";
        String TRADE_CONFIRM = "trade_confirm";
    }
}
