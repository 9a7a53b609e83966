/*
 * Holds one timeline response as an immutable Wire protobuf message: an error number and message,
 * timeline points, a latest timeline stamp, the previous close, ticks, bids, asks, a version and
 * an exchange status. Callers fill the public fields of the nested Builder and call build(isInit).
 * That call checks required fields and passes the builder to the private constructor. The
 * constructor either fills unset fields from the DEFAULT_ constants or copies the raw builder
 * values. Builder(StockTimeline) goes the other way and loads a built message back into editable
 * fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 分时数据返回: 分时线、逐笔成交、买卖盘口
 */

public final class StockTimeline extends Message {

  /**
   * These substitutes are used only when the message is built with isInit true; each list default
   * is Collections.emptyList(), which is immutable.
   */
  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_LATESTTIMELINESTAMP = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final List<TimeLine> DEFAULT_TIMELINE = Collections.emptyList();
  public static final Float DEFAULT_PRECLOSE = 0F;
  public static final List<Tick> DEFAULT_TICK = Collections.emptyList();
  public static final List<Bid> DEFAULT_BID = Collections.emptyList();
  public static final List<Ask> DEFAULT_ASK = Collections.emptyList();
  /**
   * version is an INT64 here, unlike the STRING lastestVersion carried by StockUpdateInfo.
   */
  public static final Long DEFAULT_VERSION = 0L;
  public static final Integer DEFAULT_EXCHANGESTATUS = 0;

  /**
   * errorNo is the only REQUIRED field; the other nine tags are optional or repeated.
   */
  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  /**
   * Tags 3, 6, 7 and 8 are repeated message fields; each arrives as a list whose order is the
   * order the entries were sent.
   */
  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<TimeLine> timeLine;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String latestTimelineStamp;

  @ProtoField(tag = 5, type = Datatype.FLOAT)
  public final Float preClose;

  @ProtoField(tag = 6, label = Label.REPEATED)
  public final List<Tick> tick;

  @ProtoField(tag = 7, label = Label.REPEATED)
  public final List<Bid> bid;

  @ProtoField(tag = 8, label = Label.REPEATED)
  public final List<Ask> ask;

  @ProtoField(tag = 9, type = Datatype.INT64)
  public final Long version;

  @ProtoField(tag = 10, type = Datatype.INT32)
  public final Integer exchangeStatus;

  /**
   * With isInit true, any field left null in the builder is replaced by its DEFAULT_ constant, so
   * none of the ten fields is null. For example, a builder holding only errorNo = 3 yields
   * errorMsg DEFAULT_ERRORMSG, preClose 0.0, version 0 and empty timeLine, tick, bid and ask
   * lists. With isInit false, the builder's values are taken as they are, nulls included.
   */
  private StockTimeline(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
      else this.errorNo = builder.errorNo;
      if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
      else this.errorMsg = builder.errorMsg;
      // A list is handed to immutableCopyOf only when it is set; an unset list takes the shared
      // empty default instead.
      if (builder.timeLine == null) this.timeLine = DEFAULT_TIMELINE;
      else this.timeLine = immutableCopyOf(builder.timeLine);
      if (builder.latestTimelineStamp == null) this.latestTimelineStamp = DEFAULT_LATESTTIMELINESTAMP;
      else this.latestTimelineStamp = builder.latestTimelineStamp;
      if (builder.preClose == null) this.preClose = DEFAULT_PRECLOSE;
      else this.preClose = builder.preClose;
      if (builder.tick == null) this.tick = DEFAULT_TICK;
      else this.tick = immutableCopyOf(builder.tick);
      if (builder.bid == null) this.bid = DEFAULT_BID;
      else this.bid = immutableCopyOf(builder.bid);
      if (builder.ask == null) this.ask = DEFAULT_ASK;
      else this.ask = immutableCopyOf(builder.ask);
      if (builder.version == null) this.version = DEFAULT_VERSION;
      else this.version = builder.version;
      if (builder.exchangeStatus == null) this.exchangeStatus = DEFAULT_EXCHANGESTATUS;
      else this.exchangeStatus = builder.exchangeStatus;
    }
    else{
      // In this branch scalars are copied unchanged, so code reading a message built this way must
      // handle null for any field the builder left unset.
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      // Unlike the isInit branch, lists go through immutableCopyOf here with no null check first.
      this.timeLine = immutableCopyOf(builder.timeLine);
      this.latestTimelineStamp = builder.latestTimelineStamp;
      this.preClose = builder.preClose;
      this.tick = immutableCopyOf(builder.tick);
      this.bid = immutableCopyOf(builder.bid);
      this.ask = immutableCopyOf(builder.ask);
      this.version = builder.version;
      this.exchangeStatus = builder.exchangeStatus;
    }
  }

  /**
   * The mutable side of the message has public fields and no setters; callers assign the fields
   * directly, and the private constructor reads them once.
   */
  public static final class Builder extends Message.Builder<StockTimeline> {

    public Integer errorNo;
    public String errorMsg;
    public List<TimeLine> timeLine;
    public String latestTimelineStamp;
    public Float preClose;
    public List<Tick> tick;
    public List<Bid> bid;
    public List<Ask> ask;
    public Long version;
    public Integer exchangeStatus;

    public Builder() {
      super();
    }

    /**
     * A null message leaves every field null, the same state the no-argument constructor gives.
     * The four list fields go through copyOf, while scalars are assigned directly.
     */
    public Builder(StockTimeline message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.timeLine = copyOf(message.timeLine);
      this.latestTimelineStamp = message.latestTimelineStamp;
      this.preClose = message.preClose;
      this.tick = copyOf(message.tick);
      this.bid = copyOf(message.bid);
      this.ask = copyOf(message.ask);
      this.version = message.version;
      this.exchangeStatus = message.exchangeStatus;
    }

    @Override
    public final StockTimeline build(boolean isInit) {
      // The required-field check runs on the builder's raw values before the constructor applies
      // any defaults, so a null errorNo is seen even when isInit is true.
      checkRequiredFields();
      return new StockTimeline(this, isInit);
    }
  }
}
