/*
 * Protobuf message grouping a list of News under an optional title, built through
 * Builder.build(local) with no required-field check of its own.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewsCategory extends Message {

  public static final List<News> DEFAULT_NEWS = Collections.emptyList();
  public static final String DEFAULT_TITLE = "";

  // 类别标题
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<News> news;

  /**
   * Local mode gives an empty title and the shared empty list for missing values; non-local keeps
   * a null title and passes the news list to immutableCopyOf as it is.
   */
  private NewsCategory(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.news = builder.news == null ? DEFAULT_NEWS : immutableCopyOf(builder.news);
    } else {
      this.title = builder.title;
      this.news = immutableCopyOf(builder.news);
    }
  }

  public static final class Builder extends Message.Builder<NewsCategory> {

    public String title;
    public List<News> news;

    public Builder() {
    }

    public Builder(NewsCategory message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.news = copyOf(message.news);
    }

    @Override
    public final NewsCategory build(boolean local) {
      return new NewsCategory(this, local);
    }
  }
}
