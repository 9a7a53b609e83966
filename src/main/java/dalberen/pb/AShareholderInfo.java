/*
 * Defines an immutable Wire protobuf message that groups optional int32, int64 and string fields
 * with three repeated AShareHolder lists and two repeated Description lists, plus a mutable
 * Builder. A Builder is filled directly or from an existing message, then build(skipDefaults)
 * hands it to the private constructor. That constructor assigns scalars by reference and routes
 * non-null lists through immutableCopyOf. The flag chooses between null-preserving and
 * default-filling construction; no field is REQUIRED, so build performs no required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class AShareholderInfo extends Message {

  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;
  public static final Long DEFAULT_TOTALAMOUNT = 0L;
  public static final Long DEFAULT_AAMOUNT = 0L;
  public static final Long DEFAULT_SHAREHOLDERAMOUNT = 0L;
  public static final Long DEFAULT_AVERAGEHOLD = 0L;
  /**
   * Default lists are Collections.emptyList(), one immutable shared instance. Every message built
   * with skipDefaults and a null list holds this same object, and adding to it throws
   * UnsupportedOperationException.
   */
  public static final List<AShareHolder> DEFAULT_LTSH = Collections.emptyList();
  public static final List<AShareHolder> DEFAULT_JJSH = Collections.emptyList();
  public static final String DEFAULT_DATASOURCE = "";
  public static final Long DEFAULT_CHANGESHAREHOLDERAMOUNT = 0L;
  public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();
  public static final List<Description> DEFAULT_SHARERESIST = Collections.emptyList();
  public static final List<AShareHolder> DEFAULT_ATTH = Collections.emptyList();
  public static final String DEFAULT_AHOLDERPUBLISHDATE = "";

  /**
   * Tags here run from 2 to 15 and identify each field in the encoded bytes, so renumbering a tag
   * breaks decoding of data written under the old number.
   */
  @ProtoField(tag = 2, type = INT32)
  public final Integer date;

  @ProtoField(tag = 3, type = INT32)
  public final Integer time;

  @ProtoField(tag = 4, type = INT64)
  public final Long totalAmount;

  @ProtoField(tag = 5, type = INT64)
  public final Long aAmount;

  @ProtoField(tag = 6, type = INT64)
  public final Long shareholderAmount;

  @ProtoField(tag = 7, type = INT64)
  public final Long averagehold;

  @ProtoField(tag = 8, label = REPEATED)
  public final List<AShareHolder> ltsh;

  @ProtoField(tag = 9, label = REPEATED)
  public final List<AShareHolder> jjsh;

  @ProtoField(tag = 10, type = STRING)
  public final String dataSource;

  @ProtoField(tag = 11, type = INT64)
  public final Long changeShareholderAmount;

  @ProtoField(tag = 12, label = REPEATED)
  public final List<Description> description;

  @ProtoField(tag = 13, label = REPEATED)
  public final List<Description> shareresist;

  @ProtoField(tag = 14, label = REPEATED)
  public final List<AShareHolder> atth;

  @ProtoField(tag = 15, type = STRING)
  public final String aHolderPublishDate;

  /**
   * With skipDefaults true, a null scalar becomes 0 or "" and a null list becomes the shared empty
   * DEFAULT_ list. For example, date 5 with time null and ltsh null yields date 5, time 0 and an
   * empty ltsh. With false every value, null included, is carried over as is.
   */
  private AShareholderInfo(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.date == null) this.date = DEFAULT_DATE;
      else this.date = builder.date;
      if (builder.time == null) this.time = DEFAULT_TIME;
      else this.time = builder.time;
      if (builder.totalAmount == null) this.totalAmount = DEFAULT_TOTALAMOUNT;
      else this.totalAmount = builder.totalAmount;
      if (builder.aAmount == null) this.aAmount = DEFAULT_AAMOUNT;
      else this.aAmount = builder.aAmount;
      if (builder.shareholderAmount == null) this.shareholderAmount = DEFAULT_SHAREHOLDERAMOUNT;
      else this.shareholderAmount = builder.shareholderAmount;
      if (builder.averagehold == null) this.averagehold = DEFAULT_AVERAGEHOLD;
      else this.averagehold = builder.averagehold;
      // In this branch immutableCopyOf is called only with a non-null list, because the null case
      // is settled by the DEFAULT_ list instead.
      if (builder.ltsh == null) this.ltsh = DEFAULT_LTSH;
      else this.ltsh = immutableCopyOf(builder.ltsh);
      if (builder.jjsh == null) this.jjsh = DEFAULT_JJSH;
      else this.jjsh = immutableCopyOf(builder.jjsh);
      if (builder.dataSource == null) this.dataSource = DEFAULT_DATASOURCE;
      else this.dataSource = builder.dataSource;
      if (builder.changeShareholderAmount == null)
        this.changeShareholderAmount = DEFAULT_CHANGESHAREHOLDERAMOUNT;
      else this.changeShareholderAmount = builder.changeShareholderAmount;
      if (builder.description == null) this.description = DEFAULT_DESCRIPTION;
      else this.description = immutableCopyOf(builder.description);
      if (builder.shareresist == null) this.shareresist = DEFAULT_SHARERESIST;
      else this.shareresist = immutableCopyOf(builder.shareresist);
      if (builder.atth == null) this.atth = DEFAULT_ATTH;
      else this.atth = immutableCopyOf(builder.atth);
      if (builder.aHolderPublishDate == null) this.aHolderPublishDate = DEFAULT_AHOLDERPUBLISHDATE;
      else this.aHolderPublishDate = builder.aHolderPublishDate;
    } else {
      this.date = builder.date;
      this.time = builder.time;
      this.totalAmount = builder.totalAmount;
      this.aAmount = builder.aAmount;
      this.shareholderAmount = builder.shareholderAmount;
      this.averagehold = builder.averagehold;
      // Here immutableCopyOf receives the builder list even when it is null, so an unset list's
      // result depends on that library method rather than on the DEFAULT_ constants.
      this.ltsh = immutableCopyOf(builder.ltsh);
      this.jjsh = immutableCopyOf(builder.jjsh);
      this.dataSource = builder.dataSource;
      this.changeShareholderAmount = builder.changeShareholderAmount;
      this.description = immutableCopyOf(builder.description);
      this.shareresist = immutableCopyOf(builder.shareresist);
      this.atth = immutableCopyOf(builder.atth);
      this.aHolderPublishDate = builder.aHolderPublishDate;
    }
  }

  /**
   * Builder fields are public and read only when build runs, so reassigning a builder field
   * afterwards leaves an already built message's scalar fields unchanged.
   */
  public static final class Builder extends Message.Builder<AShareholderInfo> {

    public Integer date;
    public Integer time;
    public Long totalAmount;
    public Long aAmount;
    public Long shareholderAmount;
    public Long averagehold;
    public List<AShareHolder> ltsh;
    public List<AShareHolder> jjsh;
    public String dataSource;
    public Long changeShareholderAmount;
    public List<Description> description;
    public List<Description> shareresist;
    public List<AShareHolder> atth;
    public String aHolderPublishDate;

    public Builder() {
      super();
    }

    /**
     * A null message returns early and leaves every field null. Otherwise scalars are assigned
     * directly, and the five lists pass through copyOf before being stored on the builder.
     */
    public Builder(AShareholderInfo message) {
      super(message);
      if (message == null) return;
      this.date = message.date;
      this.time = message.time;
      this.totalAmount = message.totalAmount;
      this.aAmount = message.aAmount;
      this.shareholderAmount = message.shareholderAmount;
      this.averagehold = message.averagehold;
      this.ltsh = copyOf(message.ltsh);
      this.jjsh = copyOf(message.jjsh);
      this.dataSource = message.dataSource;
      this.changeShareholderAmount = message.changeShareholderAmount;
      this.description = copyOf(message.description);
      this.shareresist = copyOf(message.shareresist);
      this.atth = copyOf(message.atth);
      this.aHolderPublishDate = message.aHolderPublishDate;
    }

    /**
     * This message declares no REQUIRED field, so there is no checkRequiredFields call and any
     * builder state builds, including an untouched one.
     */
    public final AShareholderInfo build(boolean skipDefaults) {
      return new AShareholderInfo(this, skipDefaults);
    }
  }
}
