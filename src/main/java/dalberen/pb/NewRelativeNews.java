/*
 * Protobuf message pairing a required newsId with an optional newsName. Builder.build(local)
 * checks required fields before calling the private constructor, and local true swaps nulls for
 * empty strings.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewRelativeNews extends Message {

  public static final String DEFAULT_NEWSID = "";
  public static final String DEFAULT_NEWSNAME = "";

  @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
  public final String newsId;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String newsName;

  /**
   * The local fallback for newsId is not reached for a missing id, because build runs
   * checkRequiredFields first and stops a builder without newsId.
   */
  private NewRelativeNews(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.newsId = builder.newsId == null ? DEFAULT_NEWSID : builder.newsId;
      this.newsName = builder.newsName == null ? DEFAULT_NEWSNAME : builder.newsName;
    } else {
      this.newsId = builder.newsId;
      this.newsName = builder.newsName;
    }
  }

  public static final class Builder extends Message.Builder<NewRelativeNews> {

    public String newsId;
    public String newsName;

    public Builder() {
    }

    public Builder(NewRelativeNews message) {
      super(message);
      if (message == null) return;
      this.newsId = message.newsId;
      this.newsName = message.newsName;
    }

    @Override
    public final NewRelativeNews build(boolean local) {
      checkRequiredFields();
      return new NewRelativeNews(this, local);
    }
  }
}
