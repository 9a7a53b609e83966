// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): an exchange.
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Market implements Parcelable {
    public static final Creator<Market> CREATOR = new MarketCreator();
    private String url;
    @SerializedName("todays_hours")
    private String todaysHours;
    private String mic;
    @SerializedName("operating_mic")
    private String operatingMic;
    private String acronym;
    private String name;
    private String city;
    private String country;
    private String timezone;
    private String website;

    public Market() {
    }

    protected Market(Parcel in) {
        url = in.readString();
        todaysHours = in.readString();
        mic = in.readString();
        operatingMic = in.readString();
        acronym = in.readString();
        name = in.readString();
        city = in.readString();
        country = in.readString();
        timezone = in.readString();
        website = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(todaysHours);
        dest.writeString(mic);
        dest.writeString(operatingMic);
        dest.writeString(acronym);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(timezone);
        dest.writeString(website);
    }

    public String getUrl() {
        return url;
    }

    public String getTodaysHours() {
        return todaysHours;
    }

    public String getMic() {
        return mic;
    }

    public String getOperatingMic() {
        return operatingMic;
    }

    public String getAcronym() {
        return acronym;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getWebsite() {
        return website;
    }
}
