/*
 * Wire protobuf message for one recommended news item: its id, its title, and its publish time as
 * a 64-bit integer. It is built through the nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 推荐资讯
 */
public final class RecommendNews extends Message {

  /**
   * Used only when checkRequired is true. DEFAULT_UPDATETIME is a Long to match the INT64 wire
   * type.
   */
  public static final String DEFAULT_NID = "";
  public static final String DEFAULT_TITLE = "";
  public static final Long DEFAULT_UPDATETIME = 0L;

  /**
   * news id
   */
  @ProtoField(tag = 1, type = STRING)
  public final String nid;

  /**
   * 标题
   */
  @ProtoField(tag = 2, type = STRING)
  public final String title;

  /**
   * 发布时间
   */
  @ProtoField(tag = 3, type = INT64)
  public final Long updateTime;

  /**
   * With checkRequired true, a builder with only nid set gives title "" and updateTime 0. With
   * false, both stay null. No field is required, so build does no validation.
   */
  private RecommendNews(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.nid == null) {
        this.nid = DEFAULT_NID;
      } else {
        this.nid = builder.nid;
      }
      if (builder.title == null) {
        this.title = DEFAULT_TITLE;
      } else {
        this.title = builder.title;
      }
      if (builder.updateTime == null) {
        this.updateTime = DEFAULT_UPDATETIME;
      } else {
        this.updateTime = builder.updateTime;
      }
    } else {
      this.nid = builder.nid;
      this.title = builder.title;
      this.updateTime = builder.updateTime;
    }
  }

  public static final class Builder extends Message.Builder<RecommendNews> {

    public String nid;
    public String title;
    public Long updateTime;

    public Builder() {
    }

    /**
     * Copies the three immutable values, so the builder and the source message can share them
     * without effect on each other.
     */
    public Builder(RecommendNews message) {
      super(message);
      if (message == null) return;
      this.nid = message.nid;
      this.title = message.title;
      this.updateTime = message.updateTime;
    }

    @Override
    public final RecommendNews build(boolean checkRequired) {
      return new RecommendNews(this, checkRequired);
    }
  }
}
