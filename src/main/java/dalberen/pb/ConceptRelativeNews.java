/*
 * Immutable Wire protobuf message grouping the news of one newsDate: a required 64-bit newsDate, a
 * repeated list of NewRelativeNews and an optional newsHeat integer.
 * ConceptDetailInterfaceThreeTwo carries a list of these. build(checkRequired) runs
 * checkRequiredFields, then the private constructor copies the builder's values. It uses the
 * DEFAULT_ constants for nulls only when checkRequired is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptRelativeNews extends Message {

  public static final Long DEFAULT_NEWSDATE = 0L;
  public static final List<NewRelativeNews> DEFAULT_RELATIVENEWS = Collections.emptyList();
  public static final Integer DEFAULT_NEWSHEAT = 0;

  /**
   * newsDate is the only field in this message labelled REQUIRED.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
  public final Long newsDate;

  @ProtoField(tag = 2, label = Message.Label.REPEATED)
  public final List<NewRelativeNews> relativeNews;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer newsHeat;

  /**
   * With checkRequired true, an unset newsHeat becomes 0 and an unset list becomes
   * DEFAULT_RELATIVENEWS. With false, newsHeat stays null, and the list goes through
   * immutableCopyOf either way.
   */
  private ConceptRelativeNews(Builder builder, boolean checkRequired) {
    super(builder);
    if (checkRequired) {
      if (builder.newsDate == null) {
        this.newsDate = DEFAULT_NEWSDATE;
      } else {
        this.newsDate = builder.newsDate;
      }
      if (builder.relativeNews == null) {
        this.relativeNews = DEFAULT_RELATIVENEWS;
      } else {
        this.relativeNews = immutableCopyOf(builder.relativeNews);
      }
      if (builder.newsHeat == null) {
        this.newsHeat = DEFAULT_NEWSHEAT;
      } else {
        this.newsHeat = builder.newsHeat;
      }
    } else {
      this.newsDate = builder.newsDate;
      this.relativeNews = immutableCopyOf(builder.relativeNews);
      this.newsHeat = builder.newsHeat;
    }
  }

  public static final class Builder extends Message.Builder<ConceptRelativeNews> {

    public Long newsDate;

    public List<NewRelativeNews> relativeNews;

    public Integer newsHeat;

    public Builder() {
    }

    /**
     * Loads an existing group's values so a changed copy can be built. The news list passes
     * through copyOf, the scalars are assigned directly, and a null message leaves all fields
     * unset.
     */
    public Builder(ConceptRelativeNews message) {
      super(message);
      if (message == null) return;
      this.newsDate = message.newsDate;
      this.relativeNews = copyOf(message.relativeNews);
      this.newsHeat = message.newsHeat;
    }

    @Override
    public final ConceptRelativeNews build(boolean checkRequired) {
      checkRequiredFields();
      return new ConceptRelativeNews(this, checkRequired);
    }
  }

}
