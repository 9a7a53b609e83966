/*
 * Describes one collected report in an immutable Wire message: a required id, date, time, title
 * and institution, plus an optional nested RelativeStock. The Builder gathers the values, and
 * build rejects it when any of the five required fields is null, before the constructor runs. With
 * the flag set, the constructor replaces nulls in the scalar fields with empty strings or 0; stock
 * has no default and stays null when unset.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CollectionReport extends Message {

  public static final String DEFAULT_REPORTID = "";
  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_INSTITUTION = "";

  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String reportId;

  @ProtoField(label = REQUIRED, tag = 2, type = INT32)
  public final Integer date;

  @ProtoField(label = REQUIRED, tag = 3, type = INT32)
  public final Integer time;

  @ProtoField(label = REQUIRED, tag = 4, type = STRING)
  public final String title;

  @ProtoField(label = REQUIRED, tag = 5, type = STRING)
  public final String institution;

  @ProtoField(tag = 6)
  public final RelativeStock stock;

  private CollectionReport(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.reportId = builder.reportId == null ? DEFAULT_REPORTID : builder.reportId;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.institution = builder.institution == null ? DEFAULT_INSTITUTION : builder.institution;
      this.stock = builder.stock;
    } else {
      this.reportId = builder.reportId;
      this.date = builder.date;
      this.time = builder.time;
      this.title = builder.title;
      this.institution = builder.institution;
      this.stock = builder.stock;
    }
  }

  public static final class Builder extends Message.Builder<CollectionReport> {

    public String reportId;
    public Integer date;
    public Integer time;
    public String title;
    public String institution;
    public RelativeStock stock;

    public Builder() {
    }

    /**
     * A null message returns early and leaves every field null, so building from that builder
     * fails the required check.
     */
    public Builder(CollectionReport message) {
      super(message);
      if (message == null)
        return;
      this.reportId = message.reportId;
      this.date = message.date;
      this.time = message.time;
      this.title = message.title;
      this.institution = message.institution;
      this.stock = message.stock;
    }

    @Override
    public CollectionReport build(boolean isDefaultFlag) {
      // Five of the six fields are required, so a builder holding only reportId, title and stock
      // is rejected here even with isDefaultFlag true.
      checkRequiredFields();
      return new CollectionReport(this, isDefaultFlag);
    }
  }

}
