/*
 * Wire message with a required error number, optional error text, an optional unid string and an
 * INT64 updatetime; it has no repeated or nested fields. The Builder is filled directly or from an
 * existing message. build(callSuper) checks errorNo, then the private constructor either fills
 * nulls from the DEFAULT_ constants or keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Myunid extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_UNID = "";
  public static final Long DEFAULT_UPDATETIME = 0L;

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, type = STRING)
  public final String unid;

  @ProtoField(tag = 4, type = INT64)
  public final Long updatetime;

  /**
   * With callSuper true every field ends up non-null, for example a missing updatetime becomes 0L;
   * with false, an unset errorMsg, unid or updatetime stays null.
   */
  private Myunid(Builder builder, boolean callSuper) {
    super(builder);
    if (callSuper) {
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
      if (builder.unid == null) {
        this.unid = DEFAULT_UNID;
      } else {
        this.unid = builder.unid;
      }
      if (builder.updatetime == null) {
        this.updatetime = DEFAULT_UPDATETIME;
      } else {
        this.updatetime = builder.updatetime;
      }
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.unid = builder.unid;
      this.updatetime = builder.updatetime;
    }
  }

  public static final class Builder extends Message.Builder<Myunid> {

    public Integer errorNo;
    public String errorMsg;
    public String unid;
    public Long updatetime;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message. On null it returns early, so errorNo stays unset
     * and build then fails the required-field check unless errorNo is assigned.
     */
    public Builder(Myunid message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.unid = message.unid;
      this.updatetime = message.updatetime;
    }

    @Override
    public final Myunid build(boolean callSuper) {
      checkRequiredFields();
      return new Myunid(this, callSuper);
    }
  }
}
