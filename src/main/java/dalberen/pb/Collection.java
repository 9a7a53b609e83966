/*
 * Represents one collected entry in an immutable Wire message: a required integer type and
 * timestamp, plus three optional nested messages, News, CollectionNotice and CollectionReport. The
 * Builder gathers them, build rejects a builder lacking collectionType or collectTime, and the
 * constructor copies the rest. Nothing in this code ties collectionType to which nested message is
 * set, so any number of the three may be present.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Collection extends Message {

  public static final Integer DEFAULT_COLLECTIONTYPE = 0;
  public static final Long DEFAULT_COLLECTTIME = 0L;

  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer collectionType;

  @ProtoField(tag = 2)
  public final News news;

  @ProtoField(tag = 3)
  public final CollectionNotice collectionNotice;

  @ProtoField(tag = 4)
  public final CollectionReport collectionReport;

  @ProtoField(label = REQUIRED, tag = 5, type = INT64)
  public final Long collectTime;

  /**
   * The nested messages have no DEFAULT_ constant, so they stay null in both branches even when
   * the flag is set; only the two scalar fields receive defaults.
   */
  private Collection(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.collectionType = builder.collectionType == null ? DEFAULT_COLLECTIONTYPE : builder.collectionType;
      this.news = builder.news;
      this.collectionNotice = builder.collectionNotice;
      this.collectionReport = builder.collectionReport;
      this.collectTime = builder.collectTime == null ? DEFAULT_COLLECTTIME : builder.collectTime;
    } else {
      this.collectionType = builder.collectionType;
      this.news = builder.news;
      this.collectionNotice = builder.collectionNotice;
      this.collectionReport = builder.collectionReport;
      this.collectTime = builder.collectTime;
    }
  }

  public static final class Builder extends Message.Builder<Collection> {

    public Integer collectionType;
    public News news;
    public CollectionNotice collectionNotice;
    public CollectionReport collectionReport;
    public Long collectTime;

    public Builder() {
    }

    public Builder(Collection message) {
      super(message);
      if (message == null)
        return;
      this.collectionType = message.collectionType;
      this.news = message.news;
      this.collectionNotice = message.collectionNotice;
      this.collectionReport = message.collectionReport;
      this.collectTime = message.collectTime;
    }

    @Override
    public Collection build(boolean isDefaultFlag) {
      // The check runs before defaults are applied, so a builder without collectTime fails here
      // instead of producing collectTime 0.
      checkRequiredFields();
      return new Collection(this, isDefaultFlag);
    }
  }

}
