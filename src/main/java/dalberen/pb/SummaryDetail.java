/*
 * Holds the detail of one summary record as an immutable Wire protobuf message: a name, a text,
 * two INT64 time values, and an error number and message. Unlike the other responses here, the
 * error fields come last, at tags 5 and 6, after the content fields. Builder.build(isInit) checks
 * the required errorNo and hands the builder to the private constructor. The constructor either
 * applies the DEFAULT_ constants to unset fields or copies them raw.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取调研详细内容
 */

public final class SummaryDetail extends Message {

  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_SUMMARYNAME = "";
  public static final String DEFAULT_SUMMARYTEXT = "";
  /**
   * Both time defaults are 0, so with isInit true a missing time cannot be told apart from a time
   * that was sent as 0.
   */
  public static final Long DEFAULT_PUBLICLISHTIME = 0L;
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_ERRORNO = 0;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String summaryName;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long publiclishTime;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String summaryText;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long updatetime;

  /**
   * This field is required even though it is declared after the optional ones; protobuf matches
   * fields by tag number, not by declaration order.
   */
  @ProtoField(tag = 5, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String errorMsg;

  /**
   * With isInit true, each of the six fields gets its DEFAULT_ value when null; for example, a
   * builder with only errorNo and summaryText set yields publiclishTime 0 and updatetime 0. With
   * isInit false, null fields stay null. No field here is a list, so neither branch calls
   * immutableCopyOf.
   */
  private SummaryDetail(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.summaryName == null) this.summaryName = DEFAULT_SUMMARYNAME;
      else this.summaryName = builder.summaryName;
      if (builder.publiclishTime == null) this.publiclishTime = DEFAULT_PUBLICLISHTIME;
      else this.publiclishTime = builder.publiclishTime;
      if (builder.summaryText == null) this.summaryText = DEFAULT_SUMMARYTEXT;
      else this.summaryText = builder.summaryText;
      if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
      else this.updatetime = builder.updatetime;
      if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
      else this.errorNo = builder.errorNo;
      if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
      else this.errorMsg = builder.errorMsg;
    }
    else{
      this.summaryName = builder.summaryName;
      this.publiclishTime = builder.publiclishTime;
      this.summaryText = builder.summaryText;
      this.updatetime = builder.updatetime;
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
    }
  }

  public static final class Builder extends Message.Builder<SummaryDetail> {

    public String summaryName;
    public Long publiclishTime;
    public String summaryText;
    public Long updatetime;
    public Integer errorNo;
    public String errorMsg;

    public Builder() {
      super();
    }

    /**
     * A null message leaves all six fields null, as with the no-argument constructor.
     */
    public Builder(SummaryDetail message) {
      super(message);
      if (message == null) return;
      this.summaryName = message.summaryName;
      this.publiclishTime = message.publiclishTime;
      this.summaryText = message.summaryText;
      this.updatetime = message.updatetime;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
    }

    @Override
    public final SummaryDetail build(boolean isInit) {
      // errorNo is checked on the builder before the constructor can default it.
      checkRequiredFields();
      return new SummaryDetail(this, isInit);
    }
  }
}
