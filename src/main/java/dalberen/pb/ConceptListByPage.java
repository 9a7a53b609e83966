/*
 * Immutable Wire protobuf message for one page of a concept list response. It holds a required
 * errorNo, an optional errorMsg, a repeated list of ConceptDayData, a haveNext integer and a
 * returnTime. Callers fill the nested Builder; build(checkRequired) runs checkRequiredFields
 * before the private constructor copies the values into final fields. The constructor swaps in the
 * DEFAULT_ constants for nulls only when checkRequired is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptListByPage extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final List<ConceptDayData> DEFAULT_CONCEPTDAYDATA = Collections.emptyList();
  public static final Integer DEFAULT_HAVENEXT = 0;
  public static final Long DEFAULT_RETURNTIME = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = Message.Label.REPEATED)
  public final List<ConceptDayData> conceptDayData;

  /**
   * haveNext is an INT32 rather than a boolean; with checkRequired true, an unset value reads as
   * 0.
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer haveNext;

  @ProtoField(tag = 5, type = Message.Datatype.INT64)
  public final Long returnTime;

  /**
   * With checkRequired false, unset scalars stay null, so a page built that way without haveNext
   * gives null rather than 0. A conceptDayData list that is set goes through immutableCopyOf in
   * both branches.
   */
  private ConceptListByPage(Builder builder, boolean checkRequired) {
    super(builder);
    if (checkRequired) {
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
      if (builder.conceptDayData == null) {
        this.conceptDayData = DEFAULT_CONCEPTDAYDATA;
      } else {
        this.conceptDayData = immutableCopyOf(builder.conceptDayData);
      }
      if (builder.haveNext == null) {
        this.haveNext = DEFAULT_HAVENEXT;
      } else {
        this.haveNext = builder.haveNext;
      }
      if (builder.returnTime == null) {
        this.returnTime = DEFAULT_RETURNTIME;
      } else {
        this.returnTime = builder.returnTime;
      }
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.conceptDayData = immutableCopyOf(builder.conceptDayData);
      this.haveNext = builder.haveNext;
      this.returnTime = builder.returnTime;
    }
  }

  public static final class Builder extends Message.Builder<ConceptListByPage> {

    public Integer errorNo;

    public String errorMsg;

    public List<ConceptDayData> conceptDayData;

    public Integer haveNext;

    public Long returnTime;

    public Builder() {
    }

    /**
     * Loads an existing page's values so some can be changed before rebuilding. A null message
     * leaves every field unset; conceptDayData passes through copyOf.
     */
    public Builder(ConceptListByPage message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.conceptDayData = copyOf(message.conceptDayData);
      this.haveNext = message.haveNext;
      this.returnTime = message.returnTime;
    }

    @Override
    public final ConceptListByPage build(boolean checkRequired) {
      // The required-field check runs ahead of construction whichever value checkRequired has.
      checkRequiredFields();
      return new ConceptListByPage(this, checkRequired);
    }
  }

}
