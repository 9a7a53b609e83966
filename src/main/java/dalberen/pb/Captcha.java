/*
 * Carries a response with a required integer error number, an optional error message and two
 * optional strings, codestr and uri, as an immutable Wire message. The Builder collects the
 * values, and build first checks that errorNo is present before constructing the message. When the
 * flag is true, the constructor replaces the remaining nulls with empty strings or zero.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Captcha extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_CODESTR = "";
  public static final String DEFAULT_URI = "";

  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, type = STRING)
  public final String codestr;

  @ProtoField(tag = 4, type = STRING)
  public final String uri;

  private Captcha(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
      this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
      this.codestr = builder.codestr == null ? DEFAULT_CODESTR : builder.codestr;
      this.uri = builder.uri == null ? DEFAULT_URI : builder.uri;
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.codestr = builder.codestr;
      this.uri = builder.uri;
    }
  }

  public static final class Builder extends Message.Builder<Captcha> {

    public Integer errorNo;
    public String errorMsg;
    public String codestr;
    public String uri;

    public Builder() {
    }

    public Builder(Captcha message) {
      super(message);
      if (message == null)
        return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.codestr = message.codestr;
      this.uri = message.uri;
    }

    @Override
    public Captcha build(boolean isDefaultFlag) {
      // The required check runs on the builder before the constructor applies defaults, so a null
      // errorNo is rejected here rather than turned into DEFAULT_ERRORNO, whatever the flag.
      checkRequiredFields();
      return new Captcha(this, isDefaultFlag);
    }
  }

}
