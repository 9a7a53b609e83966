/*
 * Describes one carousel entry, holding an id, title, position, picurl, target type, target id and
 * update time, as an immutable Wire message with no required fields. Numeric fields are 64-bit
 * Long values and the rest are strings. The nested Builder gathers them and build fixes them, with
 * the flag choosing between zero or empty-string defaults and keeping nulls. The Builder and
 * constructor use the same mixed camel and snake case names, so a rename has to touch both.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class Carousel extends Message {

  public static final Long DEFAULT_ID = 0L;
  public static final String DEFAULT_TITLE = "";
  public static final Long DEFAULT_POSITION = 0L;
  public static final String DEFAULT_PICURL = "";
  public static final Long DEFAULT_TARGET_TYPE = 0L;
  public static final String DEFAULT_TARGET_ID = "";
  public static final Long DEFAULT_UPDATE_TIME = 0L;

  @ProtoField(tag = 1, type = INT64)
  public final Long id;

  @ProtoField(tag = 2, type = STRING)
  public final String title;

  @ProtoField(tag = 3, type = INT64)
  public final Long position;

  @ProtoField(tag = 4, type = STRING)
  public final String picurl;

  @ProtoField(tag = 5, type = INT64)
  public final Long target_type;

  @ProtoField(tag = 6, type = STRING)
  public final String target_id;

  @ProtoField(tag = 7, type = INT64)
  public final Long update_time;

  /**
   * With the flag set, a builder holding only id 5 yields id 5, position 0, target_type 0,
   * update_time 0 and empty title, picurl and target_id. Without the flag those six fields stay
   * null.
   */
  private Carousel(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.id = builder.id == null ? DEFAULT_ID : builder.id;
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.position = builder.position == null ? DEFAULT_POSITION : builder.position;
      this.picurl = builder.picurl == null ? DEFAULT_PICURL : builder.picurl;
      this.target_type = builder.target_type == null ? DEFAULT_TARGET_TYPE : builder.target_type;
      this.target_id = builder.target_id == null ? DEFAULT_TARGET_ID : builder.target_id;
      this.update_time = builder.update_time == null ? DEFAULT_UPDATE_TIME : builder.update_time;
    } else {
      this.id = builder.id;
      this.title = builder.title;
      this.position = builder.position;
      this.picurl = builder.picurl;
      this.target_type = builder.target_type;
      this.target_id = builder.target_id;
      this.update_time = builder.update_time;
    }
  }

  public static final class Builder extends Message.Builder<Carousel> {

    public Long id;
    public String title;
    public Long position;
    public String picurl;
    public Long target_type;
    public String target_id;
    public Long update_time;

    public Builder() {
    }

    public Builder(Carousel message) {
      super(message);
      if (message == null)
        return;
      this.id = message.id;
      this.title = message.title;
      this.position = message.position;
      this.picurl = message.picurl;
      this.target_type = message.target_type;
      this.target_id = message.target_id;
      this.update_time = message.update_time;
    }

    /**
     * Build performs no required-field check, so any combination of set and unset fields is
     * accepted.
     */
    @Override
    public Carousel build(boolean isDefaultFlag) {
      return new Carousel(this, isDefaultFlag);
    }
  }

}
