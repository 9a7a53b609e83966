/*
 * Wire protobuf response with a concept sector's detail: a REQUIRED error code, an optional error
 * message, description, name and id, and the sector's RelatedStock list. Callers fill the Builder,
 * whose build checks required fields and then hands the builder to the private constructor. Each
 * RelatedStock in the list carries its own required StockBasic.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 相关概念板块信息
 */
public final class RelatedConceptInfo extends Message {

  /**
   * Used only on the checkRequired path. DEFAULT_RELATEDSTOCK is a shared, unmodifiable empty
   * list.
   */
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_DESCRIPTION = "";
  public static final String DEFAULT_CONCEPTNAME = "";
  public static final String DEFAULT_CONCEPTID = "";

  public static final List<RelatedStock> DEFAULT_RELATEDSTOCK = Collections.emptyList();

  /**
   * 错误码 required
   */
  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  /**
   * 错误信息
   */
  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  /**
   * 板块说明
   */
  @ProtoField(tag = 3, type = STRING)
  public final String description;

  /**
   * 板块名称
   */
  @ProtoField(tag = 4, type = STRING)
  public final String conceptName;

  /**
   * 板块id
   */
  @ProtoField(tag = 5, type = STRING)
  public final String conceptId;

  /**
   * 板块相关股票
   */
  @ProtoField(tag = 6, label = REPEATED)
  public final List<RelatedStock> relatedStock;

  /**
   * Under checkRequired, each null string becomes "" and a null relatedStock becomes the shared
   * empty list. For example, a builder with only errorNo set gives empty errorMsg, description,
   * conceptName and conceptId, and no related stocks.
   */
  private RelatedConceptInfo(Builder builder, boolean checkRequired) {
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
      if (builder.description == null) {
        this.description = DEFAULT_DESCRIPTION;
      } else {
        this.description = builder.description;
      }
      if (builder.conceptName == null) {
        this.conceptName = DEFAULT_CONCEPTNAME;
      } else {
        this.conceptName = builder.conceptName;
      }
      if (builder.conceptId == null) {
        this.conceptId = DEFAULT_CONCEPTID;
      } else {
        this.conceptId = builder.conceptId;
      }
      if (builder.relatedStock == null) {
        this.relatedStock = DEFAULT_RELATEDSTOCK;
      } else {
        this.relatedStock = immutableCopyOf(builder.relatedStock);
      }
    } else {
      // Without checkRequired, the optional strings stay null. The list still goes through
      // immutableCopyOf, so the message does not alias the builder's list.
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.description = builder.description;
      this.conceptName = builder.conceptName;
      this.conceptId = builder.conceptId;
      this.relatedStock = immutableCopyOf(builder.relatedStock);
    }
  }

  public static final class Builder extends Message.Builder<RelatedConceptInfo> {

    public Integer errorNo;
    public String errorMsg;
    public String description;
    public String conceptName;
    public String conceptId;
    public List<RelatedStock> relatedStock;

    public Builder() {
    }

    /**
     * Copies every field from an existing response. relatedStock goes through copyOf, so list
     * edits on the builder stay local to it.
     */
    public Builder(RelatedConceptInfo message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.description = message.description;
      this.conceptName = message.conceptName;
      this.conceptId = message.conceptId;
      this.relatedStock = copyOf(message.relatedStock);
    }

    /**
     * The required errorNo is checked before construction on every call, independent of
     * checkRequired.
     */
    @Override
    public final RelatedConceptInfo build(boolean checkRequired) {
      checkRequiredFields();
      return new RelatedConceptInfo(this, checkRequired);
    }
  }
}
