/*
 * Describes one stock tag as an immutable Wire protobuf message, held in TagList's repeated
 * taginfos field. It carries an id, a name, a subscription value and a flag, plus an associated
 * news item's nid, title, abstract and time. Builder.build(isInit) checks the required tagid
 * before constructing. The constructor then either fills every unset field from its DEFAULT_
 * constant or copies the builder's values unchanged.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 个股标签
 */

public final class TagInfo extends Message {

  public static final String DEFAULT_NEWSABS = "";
  public static final String DEFAULT_NEWSTITLE = "";
  public static final String DEFAULT_NID = "";
  public static final String DEFAULT_TAGID = "";
  public static final String DEFAULT_TAGNAME = "";
  public static final Long DEFAULT_SUBSCRIPTION = 0L;
  public static final Integer DEFAULT_TAGFLAG = 0;
  public static final Long DEFAULT_NEWSTIME = 0L;

  /**
   * tagid is the only REQUIRED field; checkRequiredFields runs on the builder before the isInit
   * branch could give it DEFAULT_TAGID.
   */
  @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
  public final String tagid;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String tagname;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long subscription;

  /**
   * This class does not interpret tagflag values; the default 0 is what an unset flag reads as
   * when the message is built with isInit true.
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer tagflag;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String nid;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String newstitle;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String newsabs;

  @ProtoField(tag = 8, type = Datatype.INT64)
  public final Long newstime;

  /**
   * With isInit true, all eight fields are non-null; for example, a builder with tagid and tagname
   * set yields subscription 0, tagflag 0, newstime 0 and DEFAULT_ values for nid, newstitle and
   * newsabs. With isInit false, those six fields stay null.
   */
  private TagInfo(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.tagid == null) this.tagid = DEFAULT_TAGID;
      else this.tagid = builder.tagid;
      if (builder.tagname == null) this.tagname = DEFAULT_TAGNAME;
      else this.tagname = builder.tagname;
      if (builder.subscription == null) this.subscription = DEFAULT_SUBSCRIPTION;
      else this.subscription = builder.subscription;
      if (builder.tagflag == null) this.tagflag = DEFAULT_TAGFLAG;
      else this.tagflag = builder.tagflag;
      if (builder.nid == null) this.nid = DEFAULT_NID;
      else this.nid = builder.nid;
      if (builder.newstitle == null) this.newstitle = DEFAULT_NEWSTITLE;
      else this.newstitle = builder.newstitle;
      if (builder.newsabs == null) this.newsabs = DEFAULT_NEWSABS;
      else this.newsabs = builder.newsabs;
      if (builder.newstime == null) this.newstime = DEFAULT_NEWSTIME;
      else this.newstime = builder.newstime;
    }
    else{
      this.tagid = builder.tagid;
      this.tagname = builder.tagname;
      this.subscription = builder.subscription;
      this.tagflag = builder.tagflag;
      this.nid = builder.nid;
      this.newstitle = builder.newstitle;
      this.newsabs = builder.newsabs;
      this.newstime = builder.newstime;
    }
  }

  public static final class Builder extends Message.Builder<TagInfo> {

    public String tagid;
    public String tagname;
    public Long subscription;
    public Integer tagflag;
    public String nid;
    public String newstitle;
    public String newsabs;
    public Long newstime;

    public Builder() {
      super();
    }

    /**
     * A null message returns with all eight fields null; every field is a scalar, so each is
     * assigned directly.
     */
    public Builder(TagInfo message) {
      super(message);
      if (message == null) return;
      this.tagid = message.tagid;
      this.tagname = message.tagname;
      this.subscription = message.subscription;
      this.tagflag = message.tagflag;
      this.nid = message.nid;
      this.newstitle = message.newstitle;
      this.newsabs = message.newsabs;
      this.newstime = message.newstime;
    }

    @Override
    public final TagInfo build(boolean isInit) {
      // tagid is checked before construction.
      checkRequiredFields();
      return new TagInfo(this, isInit);
    }
  }
}
