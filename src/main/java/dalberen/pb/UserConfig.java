/*
 * Immutable Wire response carrying a required errorNo, an optional errorMsg and eight nested
 * configuration messages under tags 3 to 10, two of them FlushConfig. The nested Builder collects
 * values directly or from an existing UserConfig. build checks required fields, then the private
 * constructor applies defaults only to the two scalar fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserConfig extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";

  @ProtoField(label = REQUIRED, type = INT32, tag = 1)
  public final Integer errorNo;

  /**
   * Label here resolves to Message.Label, a member type inherited from the superclass, so no
   * import is needed.
   */
  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 2)
  public final String errorMsg;

  /**
   * Nested message fields carry no label and have no DEFAULT_ constant. A missing one stays null
   * in every instance, default or not, so callers must null-check each config before use.
   */
  @ProtoField(tag = 3)
  public final FlushConfig wifiFlushConfig;

  @ProtoField(tag = 4)
  public final FlushConfig gFlushConfig;

  @ProtoField(tag = 5)
  public final NewsConfig newsConfig;

  @ProtoField(tag = 6)
  public final NewsFontConfig newsFontConfig;

  @ProtoField(tag = 7)
  public final KConfig kConfig;

  @ProtoField(tag = 8)
  public final ChangeConfig changeConfig;

  @ProtoField(tag = 9)
  public final HorizontalConfig horizontalConfig;

  @ProtoField(tag = 10)
  public final NightMode nightMode;
  /**
   * In default mode, a null errorNo becomes 0 and a null errorMsg becomes DEFAULT_ERRORMSG. All
   * eight message references are copied unchanged in both branches, so those two scalars are the
   * only difference between the branches.
   */
  private UserConfig(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
        if (builder.errorNo == null) {
            this.errorNo = DEFAULT_ERRORNO;
        } else {
        this.errorNo = builder.errorNo;
    }
    if (builder.errorMsg == null) {
        this.errorMsg = DEFAULT_ERRORMSG;
    } else {
    this.errorMsg = builder.errorMsg;
}
this.wifiFlushConfig = builder.wifiFlushConfig;
this.gFlushConfig = builder.gFlushConfig;
this.newsConfig = builder.newsConfig;
this.newsFontConfig = builder.newsFontConfig;
this.kConfig = builder.kConfig;
this.changeConfig = builder.changeConfig;
this.horizontalConfig = builder.horizontalConfig;
this.nightMode = builder.nightMode;
} else {
// errorNo has already passed the required-field check in build, but the optional errorMsg may
// remain null on this path.
this.errorNo = builder.errorNo;
this.errorMsg = builder.errorMsg;
this.wifiFlushConfig = builder.wifiFlushConfig;
this.gFlushConfig = builder.gFlushConfig;
this.newsConfig = builder.newsConfig;
this.newsFontConfig = builder.newsFontConfig;
this.kConfig = builder.kConfig;
this.changeConfig = builder.changeConfig;
this.horizontalConfig = builder.horizontalConfig;
this.nightMode = builder.nightMode;
}
}

public static final class Builder extends Message.Builder<UserConfig> {

    public Integer errorNo;
    public String errorMsg;

    public FlushConfig wifiFlushConfig;

    public FlushConfig gFlushConfig;

    public NewsConfig newsConfig;

    public NewsFontConfig newsFontConfig;

    public KConfig kConfig;

    public ChangeConfig changeConfig;

    public HorizontalConfig horizontalConfig;

    public NightMode nightMode;

    public Builder() {
}

/**
 * The nested config objects are shared by reference with the source message, not rebuilt. A null
 * message skips the copy and leaves every field null.
 */
public Builder(UserConfig message) {
    super(message);
    if (message != null) {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.wifiFlushConfig = message.wifiFlushConfig;
        this.gFlushConfig = message.gFlushConfig;
        this.newsConfig = message.newsConfig;
        this.newsFontConfig = message.newsFontConfig;
        this.kConfig = message.kConfig;
        this.changeConfig = message.changeConfig;
        this.horizontalConfig = message.horizontalConfig;
        this.nightMode = message.nightMode;
    }
}

@Override
public final UserConfig build(boolean isDefaultInstance) {
    // Only errorNo is REQUIRED, so it is the single field this check guards before the constructor
    // runs.
    checkRequiredFields();
    return new UserConfig(this, isDefaultInstance);
}
}

}
