/*
 * Protobuf response message carrying a required errorNo, optional errorMsg and timestamp, a
 * repeated list of NewStockDetailItem key/value entries, a hasNotice flag, an optional
 * NewStockDetailNotice and msgNoticeType. Builder collects the values; build(local) checks
 * required fields, then the private constructor either applies DEFAULT_ constants to nulls or
 * takes the raw values. The repeated list goes through immutableCopyOf in both branches.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewStockDetail extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  /**
   * Shared list from Collections.emptyList, which is immutable, used when the builder's list is
   * null in local mode.
   */
  public static final List<NewStockDetailItem> DEFAULT_NEWSTOCKDETAILITEM = Collections.emptyList();
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Boolean DEFAULT_HASNOTICE = false;
  public static final Integer DEFAULT_MSGNOTICETYPE = 0;

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<NewStockDetailItem> newStockDetailItem;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long timestamp;

  @ProtoField(tag = 5, type = Datatype.BOOL)
  public final Boolean hasNotice;

  @ProtoField(tag = 6)
  public final NewStockDetailNotice detailNotice;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer msgNoticeType;

  /**
   * Reached only from build, after the required check, so errorNo is already set and the local
   * defaults matter for the optional fields; e.g. a builder with only errorNo = 0 yields errorMsg
   * "", an empty item list, timestamp 0L and hasNotice false.
   */
  private NewStockDetail(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
      this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
      this.newStockDetailItem = builder.newStockDetailItem == null ? DEFAULT_NEWSTOCKDETAILITEM : immutableCopyOf(builder.newStockDetailItem);
      this.timestamp = builder.timestamp == null ? DEFAULT_TIMESTAMP : builder.timestamp;
      this.hasNotice = builder.hasNotice == null ? DEFAULT_HASNOTICE : builder.hasNotice;
      // detailNotice has no DEFAULT_ constant, so it stays null when unset even in local mode and
      // readers must test it for null.
      this.detailNotice = builder.detailNotice;
      this.msgNoticeType = builder.msgNoticeType == null ? DEFAULT_MSGNOTICETYPE : builder.msgNoticeType;
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      // No default is substituted here; the builder's list, null or not, is passed to
      // immutableCopyOf.
      this.newStockDetailItem = immutableCopyOf(builder.newStockDetailItem);
      this.timestamp = builder.timestamp;
      this.hasNotice = builder.hasNotice;
      this.detailNotice = builder.detailNotice;
      this.msgNoticeType = builder.msgNoticeType;
    }
  }

  public static final class Builder extends Message.Builder<NewStockDetail> {

    public Integer errorNo;
    public String errorMsg;
    public List<NewStockDetailItem> newStockDetailItem;
    public Long timestamp;
    public Boolean hasNotice;
    public NewStockDetailNotice detailNotice;
    public Integer msgNoticeType;

    public Builder() {
    }

    public Builder(NewStockDetail message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.newStockDetailItem = copyOf(message.newStockDetailItem);
      this.timestamp = message.timestamp;
      this.hasNotice = message.hasNotice;
      this.detailNotice = message.detailNotice;
      this.msgNoticeType = message.msgNoticeType;
    }

    @Override
    public final NewStockDetail build(boolean local) {
      // A builder without errorNo is stopped here by checkRequiredFields and never reaches the
      // constructor.
      checkRequiredFields();
      return new NewStockDetail(this, local);
    }
  }
}
