/*
 * Protobuf message for one news entry: required nid, title, abs, tagName, tagId, site, url and
 * datetime, a repeated RelativeStock list and an optional int32 istop. Builder collects the
 * values; build(local) runs checkRequiredFields before the private constructor, which in local
 * mode maps each null to its DEFAULT_ constant and in non-local mode keeps the builder's values.
 * NewsCategory holds a list of these.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class News extends Message {

  public static final String DEFAULT_NID = "";
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_ABS = "";
  public static final String DEFAULT_TAGNAME = "";
  public static final String DEFAULT_TAGID = "";
  public static final String DEFAULT_SITE = "";
  public static final String DEFAULT_URL = "";
  public static final Long DEFAULT_DATETIME = 0L;
  public static final List<RelativeStock> DEFAULT_RELATIVESTOCK = Collections.emptyList();
  /**
   * istop is the only optional scalar, so DEFAULT_ISTOP and DEFAULT_RELATIVESTOCK are the only
   * defaults that can take effect; the eight required defaults apply only to a null value that
   * checkRequiredFields stops first.
   */
  public static final Integer DEFAULT_ISTOP = 0;

  // 新闻id
  @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
  public final String nid;

  @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
  public final String title;

  @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
  public final String abs;

  @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
  public final String tagName;

  @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
  public final String tagId;

  @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REQUIRED)
  public final String site;

  @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REQUIRED)
  public final String url;

  @ProtoField(tag = 8, type = Datatype.INT64, label = Label.REQUIRED)
  public final Long datetime;

  @ProtoField(tag = 9, label = Label.REPEATED)
  public final List<RelativeStock> relativeStock;

  @ProtoField(tag = 10, type = Datatype.INT32)
  public final Integer istop;

  /**
   * Runs only from build, after the required check, so with local true the fields that can still
   * be null on entry are relativeStock and istop; e.g. an otherwise complete builder without them
   * yields an empty list and istop 0, while local false keeps istop null.
   */
  private News(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.nid = builder.nid == null ? DEFAULT_NID : builder.nid;
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.abs = builder.abs == null ? DEFAULT_ABS : builder.abs;
      this.tagName = builder.tagName == null ? DEFAULT_TAGNAME : builder.tagName;
      this.tagId = builder.tagId == null ? DEFAULT_TAGID : builder.tagId;
      this.site = builder.site == null ? DEFAULT_SITE : builder.site;
      this.url = builder.url == null ? DEFAULT_URL : builder.url;
      this.datetime = builder.datetime == null ? DEFAULT_DATETIME : builder.datetime;
      this.relativeStock = builder.relativeStock == null ? DEFAULT_RELATIVESTOCK : immutableCopyOf(builder.relativeStock);
      this.istop = builder.istop == null ? DEFAULT_ISTOP : builder.istop;
    } else {
      this.nid = builder.nid;
      this.title = builder.title;
      this.abs = builder.abs;
      this.tagName = builder.tagName;
      this.tagId = builder.tagId;
      this.site = builder.site;
      this.url = builder.url;
      this.datetime = builder.datetime;
      // No DEFAULT_ substitution in this branch; the builder's list, null or not, goes straight to
      // immutableCopyOf.
      this.relativeStock = immutableCopyOf(builder.relativeStock);
      this.istop = builder.istop;
    }
  }

  public static final class Builder extends Message.Builder<News> {

    public String nid;
    public String title;
    public String abs;
    public String tagName;
    public String tagId;
    public String site;
    public String url;
    public Long datetime;
    public List<RelativeStock> relativeStock;
    public Integer istop;

    public Builder() {
    }

    /**
     * A message made by build had all eight required fields set, so a builder copied from it
     * passes the required check again unless one of them is set to null afterwards.
     */
    public Builder(News message) {
      super(message);
      if (message == null) return;
      this.nid = message.nid;
      this.title = message.title;
      this.abs = message.abs;
      this.tagName = message.tagName;
      this.tagId = message.tagId;
      this.site = message.site;
      this.url = message.url;
      this.datetime = message.datetime;
      this.relativeStock = copyOf(message.relativeStock);
      this.istop = message.istop;
    }

    @Override
    public final News build(boolean local) {
      checkRequiredFields();
      return new News(this, local);
    }
  }
}
