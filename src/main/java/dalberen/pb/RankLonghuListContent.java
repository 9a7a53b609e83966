/*
 * Wire protobuf message for one group in the longhu list: a reason id, its description, and the
 * stocks listed under that reason. It is made through its Builder, and RankLonghuList holds these
 * groups in its content list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class RankLonghuListContent extends Message {

  public static final String DEFAULT_REASONDESC = "";
  public static final String DEFAULT_REASONID = "";

  public static final List<RankLonghuListStock> DEFAULT_STOCKS = Collections.emptyList();

  /**
   * 入选原因id
   */
  @ProtoField(tag = 1, type = STRING)
  public final String reasonId;

  /**
   * 入选原因说明
   */
  @ProtoField(tag = 2, type = STRING)
  public final String reasonDesc;

  /**
   * 股票列表
   */
  @ProtoField(tag = 3, label = REPEATED)
  public final List<RankLonghuListStock> stocks;

  /**
   * With checkRequired true, null strings become "" and a null stocks becomes the shared empty
   * list. With false, the builder values pass through unchanged, but stocks still goes through
   * immutableCopyOf so the message does not share the builder's list.
   */
  private RankLonghuListContent(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.reasonId == null) {
        this.reasonId = DEFAULT_REASONID;
      } else {
        this.reasonId = builder.reasonId;
      }
      if (builder.reasonDesc == null) {
        this.reasonDesc = DEFAULT_REASONDESC;
      } else {
        this.reasonDesc = builder.reasonDesc;
      }
      if (builder.stocks == null) {
        this.stocks = DEFAULT_STOCKS;
      } else {
        this.stocks = immutableCopyOf(builder.stocks);
      }
    } else {
      this.reasonId = builder.reasonId;
      this.reasonDesc = builder.reasonDesc;
      this.stocks = immutableCopyOf(builder.stocks);
    }
  }

  public static final class Builder extends Message.Builder<RankLonghuListContent> {

    public String reasonId;
    public String reasonDesc;
    public List<RankLonghuListStock> stocks;

    public Builder() {
    }

    /**
     * Copy constructor for editing an existing group. stocks is copied via copyOf, so adding to
     * the builder's list leaves the source message unchanged.
     */
    public Builder(RankLonghuListContent message) {
      super(message);
      if (message == null) return;
      this.reasonId = message.reasonId;
      this.reasonDesc = message.reasonDesc;
      this.stocks = copyOf(message.stocks);
    }

    @Override
    public final RankLonghuListContent build(boolean checkRequired) {
      return new RankLonghuListContent(this, checkRequired);
    }
  }
}
