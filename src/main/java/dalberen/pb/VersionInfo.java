/*
 * Immutable Wire message with a required errorNo and ten optional fields: INT64 values held as
 * Long, INT32 values held as Integer, and strings. Values flow from the nested Builder, set
 * directly or copied from an existing message, into build. build checks required fields and then
 * calls the private constructor, where isDefaultInstance decides whether missing fields become
 * DEFAULT_ constants or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class VersionInfo extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  /**
   * The 0L literal makes the constant box to Long. A plain 0 would box to Integer and fail to
   * compile against a Long field; the same holds for DEFAULT_PUBLISHTIME.
   */
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Integer DEFAULT_CHECKTIMESPERDAY = 0;
  public static final String DEFAULT_APPNAME = "";
  public static final Integer DEFAULT_APPVERSIONCODE = 0;
  public static final String DEFAULT_APPVERSIONNAME = "";
  public static final Long DEFAULT_PUBLISHTIME = 0L;
  public static final String DEFAULT_NOTE = "";
  public static final Integer DEFAULT_UPADATETYPE = 0;
  public static final String DEFAULT_APPURL = "";

  @ProtoField(label = REQUIRED, type = INT32, tag = 1)
  public final Integer errorNo;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 2)
  public final String errorMsg;

  /**
   * Tags 3 and 8 are INT64 and held as Long. The other numeric tags are INT32 and held as Integer,
   * so a changed Datatype must be matched by a changed Java type and default.
   */
  @ProtoField(label = Label.OPTIONAL, type = INT64, tag = 3)
  public final Long timestamp;

  @ProtoField(label = Label.OPTIONAL, type = INT32, tag = 4)
  public final Integer checkTimesPerDay;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 5)
  public final String appName;

  @ProtoField(label = Label.OPTIONAL, type = INT32, tag = 6)
  public final Integer appVersionCode;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 7)
  public final String appVersionName;

  @ProtoField(label = Label.OPTIONAL, type = INT64, tag = 8)
  public final Long publishTime;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 9)
  public final String note;

  @ProtoField(label = Label.OPTIONAL, type = INT32, tag = 10)
  public final Integer upadateType;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 11)
  public final String appUrl;

  /**
   * Example: a builder with only errorNo 5 and appVersionCode 12 set yields, in default mode,
   * timestamp 0, publishTime 0, checkTimesPerDay 0, upadateType 0 and each string equal to its
   * DEFAULT_ constant. Without default mode, the same builder leaves those nine other fields null.
   */
  private VersionInfo(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
        if (builder.errorNo == null) {
            this.errorNo = DEFAULT_ERRORNO;
        } else {
        this.errorNo = builder.errorNo;
    }
    if (builder.errorMsg == null) {
        this.errorMsg = DEFAULT_ERRORMSG;
    } else {
    this.errorMsg = builder.errorMsg;
}
if (builder.timestamp == null) {
    this.timestamp = DEFAULT_TIMESTAMP;
} else {
this.timestamp = builder.timestamp;
}
if (builder.checkTimesPerDay == null) {
    this.checkTimesPerDay = DEFAULT_CHECKTIMESPERDAY;
} else {
this.checkTimesPerDay = builder.checkTimesPerDay;
}
if (builder.appName == null) {
    this.appName = DEFAULT_APPNAME;
} else {
this.appName = builder.appName;
}
if (builder.appVersionCode == null) {
    this.appVersionCode = DEFAULT_APPVERSIONCODE;
} else {
this.appVersionCode = builder.appVersionCode;
}
if (builder.appVersionName == null) {
    this.appVersionName = DEFAULT_APPVERSIONNAME;
} else {
this.appVersionName = builder.appVersionName;
}
if (builder.publishTime == null) {
    this.publishTime = DEFAULT_PUBLISHTIME;
} else {
this.publishTime = builder.publishTime;
}
if (builder.note == null) {
    this.note = DEFAULT_NOTE;
} else {
this.note = builder.note;
}
if (builder.upadateType == null) {
    this.upadateType = DEFAULT_UPADATETYPE;
} else {
this.upadateType = builder.upadateType;
}
if (builder.appUrl == null) {
    this.appUrl = DEFAULT_APPURL;
} else {
this.appUrl = builder.appUrl;
}
} else {
// All eleven fields are copied verbatim. errorNo has passed the required-field check in build,
// while any optional field may still be null here.
this.errorNo = builder.errorNo;
this.errorMsg = builder.errorMsg;
this.timestamp = builder.timestamp;
this.checkTimesPerDay = builder.checkTimesPerDay;
this.appName = builder.appName;
this.appVersionCode = builder.appVersionCode;
this.appVersionName = builder.appVersionName;
this.publishTime = builder.publishTime;
this.note = builder.note;
this.upadateType = builder.upadateType;
this.appUrl = builder.appUrl;
}
}

public static final class Builder extends Message.Builder<VersionInfo> {

    public Integer errorNo;
    public String errorMsg;

    public Long timestamp;

    public Integer checkTimesPerDay;

    public String appName;

    public Integer appVersionCode;

    public String appVersionName;

    public Long publishTime;

    public String note;

    public Integer upadateType;

    public String appUrl;

    public Builder() {
}

/**
 * Each of the eleven fields is copied, nulls included. Provided the required check passes,
 * Builder(message).build(false) therefore reproduces the same field values. A null message leaves
 * every field null.
 */
public Builder(VersionInfo message) {
    super(message);
    if (message != null) {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.timestamp = message.timestamp;
        this.checkTimesPerDay = message.checkTimesPerDay;
        this.appName = message.appName;
        this.appVersionCode = message.appVersionCode;
        this.appVersionName = message.appVersionName;
        this.publishTime = message.publishTime;
        this.note = message.note;
        this.upadateType = message.upadateType;
        this.appUrl = message.appUrl;
    }
}

@Override
public final VersionInfo build(boolean isDefaultInstance) {
    // errorNo is the only REQUIRED field, so it is the one value this check guards before the
    // constructor sees the builder.
    checkRequiredFields();
    return new VersionInfo(this, isDefaultInstance);
}
}

}
