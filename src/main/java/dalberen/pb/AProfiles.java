/*
 * Wire protobuf message of profile data: a name; the integers date, time and launchDate; a double
 * releasePrice; the longs releaseVolume and regCapital; and the strings area, industry and
 * mainBusiness. No field is required, so build calls the private constructor directly without a
 * required-field check. The constructor either substitutes defaults for unset fields (empty
 * strings, 0, 0D, 0L) or, when isDefaultInstance is false, keeps nulls so a reader can tell unset
 * from zero.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AProfiles extends Message {

  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;
  public static final String DEFAULT_NAME = "";
  public static final Integer DEFAULT_LAUNCHDATE = 0;
  public static final Double DEFAULT_RELEASEPRICE = 0D;
  public static final Long DEFAULT_RELEASEVOLUME = 0L;
  public static final String DEFAULT_AREA = "";
  public static final String DEFAULT_INDUSTRY = "";
  public static final String DEFAULT_MAINBUSINESS = "";
  public static final Long DEFAULT_REGCAPITAL = 0L;

  /**
   * Tags begin at 2; no field in this message uses tag 1.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer date;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer time;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String name;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer launchDate;

  /**
   * releasePrice is the only DOUBLE field here, and releaseVolume and regCapital are INT64, so
   * their defaults are 0D and 0L rather than the 0 used for INT32 fields.
   */
  @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
  public final Double releasePrice;

  @ProtoField(tag = 7, type = Message.Datatype.INT64)
  public final Long releaseVolume;

  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String area;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String industry;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String mainBusiness;

  @ProtoField(tag = 11, type = Message.Datatype.INT64)
  public final Long regCapital;

  private AProfiles(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      // Each field is defaulted on its own: a builder with only name set yields that name plus
      // zeros and empty strings for the other nine fields.
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
      this.name = builder.name == null ? DEFAULT_NAME : builder.name;
      this.launchDate = builder.launchDate == null ? DEFAULT_LAUNCHDATE : builder.launchDate;
      this.releasePrice = builder.releasePrice == null ? DEFAULT_RELEASEPRICE : builder.releasePrice;
      this.releaseVolume = builder.releaseVolume == null ? DEFAULT_RELEASEVOLUME : builder.releaseVolume;
      this.area = builder.area == null ? DEFAULT_AREA : builder.area;
      this.industry = builder.industry == null ? DEFAULT_INDUSTRY : builder.industry;
      this.mainBusiness = builder.mainBusiness == null ? DEFAULT_MAINBUSINESS : builder.mainBusiness;
      this.regCapital = builder.regCapital == null ? DEFAULT_REGCAPITAL : builder.regCapital;
    } else {
      // On the non-default path unset fields stay null, so a caller reading regCapital, for
      // example, must check for null before unboxing it.
      this.date = builder.date;
      this.time = builder.time;
      this.name = builder.name;
      this.launchDate = builder.launchDate;
      this.releasePrice = builder.releasePrice;
      this.releaseVolume = builder.releaseVolume;
      this.area = builder.area;
      this.industry = builder.industry;
      this.mainBusiness = builder.mainBusiness;
      this.regCapital = builder.regCapital;
    }
  }

  public static final class Builder extends Message.Builder<AProfiles> {

    public Integer date;
    public Integer time;
    public String name;
    public Integer launchDate;
    public Double releasePrice;
    public Long releaseVolume;
    public String area;
    public String industry;
    public String mainBusiness;
    public Long regCapital;

    public Builder() {
    }

    /**
     * Copies all ten fields; a null message leaves the builder as empty as the no-argument
     * constructor does.
     */
    public Builder(AProfiles message) {
      super(message);
      if (message != null) {
        this.date = message.date;
        this.time = message.time;
        this.name = message.name;
        this.launchDate = message.launchDate;
        this.releasePrice = message.releasePrice;
        this.releaseVolume = message.releaseVolume;
        this.area = message.area;
        this.industry = message.industry;
        this.mainBusiness = message.mainBusiness;
        this.regCapital = message.regCapital;
      }
    }

    /**
     * Unlike AHStockInfo, build here has no required-field check, which matches the fact that no
     * field is labelled REQUIRED.
     */
    @Override
    public final AProfiles build(boolean isDefaultInstance) {
      return new AProfiles(this, isDefaultInstance);
    }
  }
}
