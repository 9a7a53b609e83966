/*
 * Defines an immutable Wire protobuf message that carries three repeated AShareHolder lists, one
 * repeated Description list and three optional strings, with a Builder. The Builder is filled
 * directly or from an existing message. build(skipDefaults) then hands it to the private
 * constructor with no required-field check, since no field is REQUIRED. The flag decides whether
 * unset fields stay null or pick up empty defaults, while strings are assigned by reference.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class AStockShareholderInfo extends Message {

  /**
   * The empty default lists are the single immutable instance from Collections.emptyList(), shared
   * by every message built with skipDefaults and an unset list. Adding to them throws
   * UnsupportedOperationException.
   */
  public static final List<AShareHolder> DEFAULT_LTSH = Collections.emptyList();
  public static final List<AShareHolder> DEFAULT_JJSH = Collections.emptyList();
  public static final List<AShareHolder> DEFAULT_ATTH = Collections.emptyList();
  public static final List<Description> DEFAULT_CONTROLLER = Collections.emptyList();
  public static final String DEFAULT_TENSHOLDERSDATETIME = "";
  public static final String DEFAULT_FUNDHOLDINGSDATETIME = "";
  public static final String DEFAULT_TENSHAREHOLDERSDATETIME = "";

  @ProtoField(tag = 1, label = REPEATED)
  public final List<AShareHolder> ltsh;

  @ProtoField(tag = 2, label = REPEATED)
  public final List<AShareHolder> jjsh;

  @ProtoField(tag = 3, label = REPEATED)
  public final List<AShareHolder> atth;

  @ProtoField(tag = 4, label = REPEATED)
  public final List<Description> controller;

  @ProtoField(tag = 5, type = STRING)
  public final String tensHoldersDatetime;

  @ProtoField(tag = 6, type = STRING)
  public final String fundHoldingsDatetime;

  @ProtoField(tag = 7, type = STRING)
  public final String tenShareholdersDatetime;

  /**
   * With skipDefaults true, a builder with two ltsh entries and null controller and
   * tensHoldersDatetime yields ltsh holding those two entries, an empty controller and
   * tensHoldersDatetime "". With false, the null controller is handed to immutableCopyOf and the
   * null string stays null.
   */
  private AStockShareholderInfo(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.ltsh == null) this.ltsh = DEFAULT_LTSH;
      else this.ltsh = immutableCopyOf(builder.ltsh);
      if (builder.jjsh == null) this.jjsh = DEFAULT_JJSH;
      else this.jjsh = immutableCopyOf(builder.jjsh);
      if (builder.atth == null) this.atth = DEFAULT_ATTH;
      else this.atth = immutableCopyOf(builder.atth);
      if (builder.controller == null) this.controller = DEFAULT_CONTROLLER;
      else this.controller = immutableCopyOf(builder.controller);
      if (builder.tensHoldersDatetime == null)
        this.tensHoldersDatetime = DEFAULT_TENSHOLDERSDATETIME;
      else this.tensHoldersDatetime = builder.tensHoldersDatetime;
      if (builder.fundHoldingsDatetime == null)
        this.fundHoldingsDatetime = DEFAULT_FUNDHOLDINGSDATETIME;
      else this.fundHoldingsDatetime = builder.fundHoldingsDatetime;
      if (builder.tenShareholdersDatetime == null)
        this.tenShareholdersDatetime = DEFAULT_TENSHAREHOLDERSDATETIME;
      else this.tenShareholdersDatetime = builder.tenShareholdersDatetime;
    } else {
      // Unlike the other branch, immutableCopyOf is called here for every list, including lists
      // the builder left null.
      this.ltsh = immutableCopyOf(builder.ltsh);
      this.jjsh = immutableCopyOf(builder.jjsh);
      this.atth = immutableCopyOf(builder.atth);
      this.controller = immutableCopyOf(builder.controller);
      this.tensHoldersDatetime = builder.tensHoldersDatetime;
      this.fundHoldingsDatetime = builder.fundHoldingsDatetime;
      this.tenShareholdersDatetime = builder.tenShareholdersDatetime;
    }
  }

  public static final class Builder extends Message.Builder<AStockShareholderInfo> {

    public List<AShareHolder> ltsh;
    public List<AShareHolder> jjsh;
    public List<AShareHolder> atth;
    public List<Description> controller;
    public String tensHoldersDatetime;
    public String fundHoldingsDatetime;
    public String tenShareholdersDatetime;

    public Builder() {
      super();
    }

    /**
     * A null message returns early with every field null. Otherwise the four lists pass through
     * copyOf and the three strings are assigned directly.
     */
    public Builder(AStockShareholderInfo message) {
      super(message);
      if (message == null) return;
      this.ltsh = copyOf(message.ltsh);
      this.jjsh = copyOf(message.jjsh);
      this.atth = copyOf(message.atth);
      this.controller = copyOf(message.controller);
      this.tensHoldersDatetime = message.tensHoldersDatetime;
      this.fundHoldingsDatetime = message.fundHoldingsDatetime;
      this.tenShareholdersDatetime = message.tenShareholdersDatetime;
    }

    /**
     * All seven fields are optional, so build skips checkRequiredFields and even an untouched
     * builder produces a message.
     */
    public final AStockShareholderInfo build(boolean skipDefaults) {
      return new AStockShareholderInfo(this, skipDefaults);
    }
  }
}
