/*
 * Defines an immutable Wire protobuf message of three REQUIRED strings, with a Builder.
 * build(skipDefaults) first checks the required fields, then lets the private constructor copy
 * them, substituting "" for nulls only when skipDefaults is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Activity extends Message {

  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_CHANNEL = "";

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String title;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String url;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String channel;

  /**
   * skipDefaults true maps each null string to ""; false keeps whatever the builder holds.
   */
  private Activity(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.title == null) this.title = DEFAULT_TITLE;
      else this.title = builder.title;
      if (builder.url == null) this.url = DEFAULT_URL;
      else this.url = builder.url;
      if (builder.channel == null) this.channel = DEFAULT_CHANNEL;
      else this.channel = builder.channel;
    } else {
      this.title = builder.title;
      this.url = builder.url;
      this.channel = builder.channel;
    }
  }

  public static final class Builder extends Message.Builder<Activity> {

    public String title;
    public String url;
    public String channel;

    public Builder() {
      super();
    }

    /**
     * A null message returns early and leaves all three strings null, so calling build on that
     * builder is rejected by checkRequiredFields.
     */
    public Builder(Activity message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.url = message.url;
      this.channel = message.channel;
    }

    public final Activity build(boolean skipDefaults) {
      // Runs before construction, so a builder missing any one of title, url or channel never
      // reaches the constructor.
      checkRequiredFields();
      return new Activity(this, skipDefaults);
    }
  }
}
