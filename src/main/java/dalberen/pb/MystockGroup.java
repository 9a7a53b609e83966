/*
 * Wire message for one group: two optional strings, a repeated list of StockAbstract messages, an
 * INT32 flag and a nested MyIndex message, built through its Builder. build(callSuper) goes
 * straight to the private constructor because no field is labelled REQUIRED, and callSuper decides
 * whether null fields are replaced by the DEFAULT_ constants.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class MystockGroup extends Message {

  public static final String DEFAULT_GROUPID = "";
  public static final String DEFAULT_GROUPNAME = "";
  public static final List<StockAbstract> DEFAULT_STOCKINFOS = Collections.emptyList();
  /**
   * Defaults are applied only on the callSuper path; for example, an unset isRed becomes 0 there
   * but stays null otherwise.
   */
  public static final Integer DEFAULT_ISRED = 0;

  @ProtoField(tag = 1, type = STRING)
  public final String groupid;

  @ProtoField(tag = 2, type = STRING)
  public final String groupname;

  @ProtoField(tag = 3, label = REPEATED)
  public final List<StockAbstract> stockinfos;

  @ProtoField(tag = 4, type = INT32)
  public final Integer isRed;

  /**
   * Nested message with no default constant, so it stays null whenever the builder leaves it
   * unset, on either constructor path.
   */
  @ProtoField(tag = 5)
  public final MyIndex myIndexAbstract;

  private MystockGroup(Builder builder, boolean callSuper) {
    super(builder);
    if (callSuper) {
      if (builder.groupid == null) {
        this.groupid = DEFAULT_GROUPID;
      } else {
        this.groupid = builder.groupid;
      }
      if (builder.groupname == null) {
        this.groupname = DEFAULT_GROUPNAME;
      } else {
        this.groupname = builder.groupname;
      }
      if (builder.stockinfos == null) {
        this.stockinfos = DEFAULT_STOCKINFOS;
      } else {
        this.stockinfos = immutableCopyOf(builder.stockinfos);
      }
      if (builder.isRed == null) {
        this.isRed = DEFAULT_ISRED;
      } else {
        this.isRed = builder.isRed;
      }
      this.myIndexAbstract = builder.myIndexAbstract;
    } else {
      this.groupid = builder.groupid;
      this.groupname = builder.groupname;
      this.stockinfos = immutableCopyOf(builder.stockinfos);
      this.isRed = builder.isRed;
      this.myIndexAbstract = builder.myIndexAbstract;
    }
  }

  public static final class Builder extends Message.Builder<MystockGroup> {

    public String groupid;
    public String groupname;
    public List<StockAbstract> stockinfos;
    public Integer isRed;
    public MyIndex myIndexAbstract;

    public Builder() {
    }

    /**
     * Copy constructor for editing an existing group; a null message leaves all five fields null.
     */
    public Builder(MystockGroup message) {
      super(message);
      if (message == null) return;
      this.groupid = message.groupid;
      this.groupname = message.groupname;
      this.stockinfos = copyOf(message.stockinfos);
      this.isRed = message.isRed;
      this.myIndexAbstract = message.myIndexAbstract;
    }

    @Override
    public final MystockGroup build(boolean callSuper) {
      return new MystockGroup(this, callSuper);
    }
  }
}
