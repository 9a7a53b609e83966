/*
 * Wire message for a section with a required type string, optional text and a nested ImageUrls
 * under tag 3. build(useDefaults) checks the required type before the private constructor runs.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Section extends Message {

  public static final String DEFAULT_TYPE = "";
  public static final String DEFAULT_TEXT = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String type;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String text;

  @ProtoField(tag = 3)
  public final ImageUrls urls;

  private Section(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.type == null)
            this.type = DEFAULT_TYPE;
        else
            this.type = builder.type;
        if(builder.text == null)
            this.text = DEFAULT_TEXT;
        else
            this.text = builder.text;
        // urls has no default constant, so it stays null when unset even with useDefaults true,
        // unlike type and text.
        this.urls = builder.urls;
    }
    else{
        this.type = builder.type;
        this.text = builder.text;
        this.urls = builder.urls;
    }
  }

  public static final class Builder extends Message.Builder<Section> {

    public String type;
    public String text;
    public ImageUrls urls;

    public Builder() {
    }

    public Builder(Section message) {
      super(message);
      if (message != null) {
        this.type = message.type;
        this.text = message.text;
        this.urls = message.urls;
      }
    }

    @Override
    public Section build(boolean useDefaults) {
      // A builder with type null fails here before construction, while text may be left null.
      checkRequiredFields();
      return new Section(this, useDefaults);
    }
  }

}
