/*
 * Immutable Wire protobuf message holding a named list of rank entries, each entry a nested
 * RankItem with a code, a name, ratios, an index, a funds flow figure and two StockBasic
 * references. Values are set on a Builder's public fields and turned into a message by
 * build(boolean). With true, that call fills absent scalars and lists with the DEFAULT_ constants;
 * with false, it keeps nulls as given. A Builder created from an existing message starts from that
 * message's values, so a changed copy is made by editing the builder and building again.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IndexRankList extends Message {

  public static final String DEFAULT_RANKNAME = "";
  public static final List<RankItem> DEFAULT_RANK = Collections.emptyList();

  @ProtoField(label = Label.REPEATED, tag = 3)
  public final List<RankItem> rank;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String rankName;

  /**
   * With strict set, a null builder list becomes the shared empty DEFAULT_RANK and a null rankName
   * becomes the empty string, so readers of a strict message see no nulls here. Otherwise both
   * values are taken from the builder as they are, with the list still passed through
   * immutableCopyOf.
   */
  private IndexRankList(IndexRankList.Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        if(builder.rank == null) {
           this.rank = DEFAULT_RANK;
        } else {
           this.rank = immutableCopyOf(builder.rank);
        }

        if(builder.rankName == null) {
           this.rankName = "";
        } else {
           this.rankName = builder.rankName;
        }
     } else {
        this.rank = immutableCopyOf(builder.rank);
        this.rankName = builder.rankName;
     }

  }

   /**
    * One entry of the outer rank list, built the same way through its own Builder and the same
    * strict flag.
    */
   public static final class RankItem extends Message {
      public static final String DEFAULT_CODE = "";
      public static final String DEFAULT_NAME = "";
      public static final Float DEFAULT_CHANGERATIO = 0.0F;
      public static final Integer DEFAULT_RANKINDEX = 0;
      public static final Float DEFAULT_TURNOVERRATIO = 0.0F;
      public static final Double DEFAULT_NETFUNDSFLOW = 0.0;

      @ProtoField(tag = 1,type = Datatype.STRING)
      public final String code;
      @ProtoField(tag = 2,type= Datatype.STRING)
      public final String name;
      @ProtoField(tag = 3,type= Datatype.FLOAT)
      public final Float changeRatio;
      @ProtoField(tag = 4)
      public final StockBasic riseMaxStock;
      @ProtoField(tag = 5)
      public final StockBasic fallMaxStock;
      @ProtoField(tag = 6,type= Datatype.INT32)
      public final Integer rankIndex;
      @ProtoField(tag = 7,type= Datatype.FLOAT)
      public final Float turnoverRatio;
      @ProtoField(tag = 8,type= Datatype.DOUBLE)
      public final Double netFundsFlow;


      /**
       * In strict mode each null scalar takes its DEFAULT_ constant, so an unset rankIndex reads
       * as 0 and an unset netFundsFlow as 0.0. riseMaxStock and fallMaxStock are nested messages
       * with no default, so they stay null when unset in either mode.
       */
      private RankItem(Builder rankItem_builder,boolean strict) {
         super(rankItem_builder);
         if (strict){
            this.code=rankItem_builder.code==null?DEFAULT_CODE:rankItem_builder.code;
            this.name=rankItem_builder.name==null?DEFAULT_NAME:rankItem_builder.name;
            this.changeRatio=rankItem_builder.changeRatio==null?DEFAULT_CHANGERATIO:rankItem_builder.changeRatio;
            this.riseMaxStock=rankItem_builder.riseMaxStock;
            this.fallMaxStock=rankItem_builder.fallMaxStock;
            this.rankIndex=rankItem_builder.rankIndex==null?DEFAULT_RANKINDEX:rankItem_builder.rankIndex;
            this.turnoverRatio=rankItem_builder.turnoverRatio==null?DEFAULT_TURNOVERRATIO:rankItem_builder.turnoverRatio;
            this.netFundsFlow=rankItem_builder.netFundsFlow==null?DEFAULT_NETFUNDSFLOW:rankItem_builder.netFundsFlow;
            
         }else {
            this.code=rankItem_builder.code;
            this.name=rankItem_builder.name;
            this.changeRatio=rankItem_builder.changeRatio;
            this.riseMaxStock=rankItem_builder.riseMaxStock;
            this.fallMaxStock=rankItem_builder.fallMaxStock;
            this.rankIndex=rankItem_builder.rankIndex;
            this.turnoverRatio=rankItem_builder.turnoverRatio;
            this.netFundsFlow=rankItem_builder.netFundsFlow;
         }
      }

        public static final class Builder extends Message.Builder<RankItem> {
           public String code;
           public String name;
           public Float changeRatio;
           public StockBasic riseMaxStock;
           public StockBasic fallMaxStock;
           public Integer rankIndex;
           public Float turnoverRatio;
           public Double netFundsFlow;

           public Builder(){
             
           }

           /**
            * Copies every field of message, so building without changes gives an entry with the
            * same values. A null message leaves all fields null, as with the no-argument
            * constructor.
            */
           public Builder(RankItem message) {
              super(message);
              if(message!=null){
                 this.code=message.code;
                 this.name=message.name;
                 this.changeRatio=message.changeRatio;
                 this.riseMaxStock=message.riseMaxStock;
                 this.fallMaxStock=message.fallMaxStock;
                 this.rankIndex=message.rankIndex;
                 this.turnoverRatio=message.turnoverRatio;
                 this.netFundsFlow=message.netFundsFlow;

              }
           }
          /**
           * The flag is passed on only as the strict choice of defaults. No required-field check
           * runs, and no field of RankItem is marked REQUIRED.
           */
          @Override
          public RankItem build(boolean checkRequiredFields) {
            return new RankItem(this, checkRequiredFields);
          }
        }
   }

  public static final class Builder extends Message.Builder<IndexRankList> {
    public List<RankItem> rank;
    public String rankName;
    public Builder() {
    }
    /**
     * The rank list is taken through copyOf rather than assigned directly; rankName is copied as
     * is.
     */
    public Builder(IndexRankList message) {
      super(message);
      if (message != null) {
        this.rank = copyOf(message.rank);
        this.rankName = message.rankName;
      }
    }
    /**
     * Passes the flag straight to the constructor as the strict choice. IndexRankList has no
     * REQUIRED field and no required-field check is called.
     */
    @Override
    public IndexRankList build(boolean checkRequiredFields) {
      return new IndexRankList(this, checkRequiredFields);
    }
  }
}
