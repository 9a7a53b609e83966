/*
 * Wire protobuf response message carrying an error code and message, a repeated list of
 * IndustryRankItem entries, a description, a name and a utc long. errorNo is the only REQUIRED
 * field. Builder.build(boolean) runs the library's required-field check first and then constructs
 * the message, and the flag chooses between replacing nulls with the DEFAULT_ constants and
 * keeping them. A Builder made from an existing list copies all six fields, so it can be changed
 * and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IndustryRankList extends Message {

  public static final String DEFAULT_DESCRIPTION = "";
  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_NAME = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final List<IndustryRankItem> DEFAULT_INDUSTRYRANKITEM = Collections.emptyList();
  public static final Long DEFAULT_UTC = 0L;

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  @ProtoField(label = Label.REPEATED, tag = 3)
  public final List<IndustryRankItem> industryRankItem;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String description;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 6, type = Datatype.INT64)
  public final Long utc;

  /**
   * Strict mode gives every field a non-null value. For example, a builder with errorNo 0 and
   * nothing else yields empty errorMsg, description and name, an empty item list and utc 0.
   * Non-strict mode copies each field as given, the list through immutableCopyOf.
   */
  private IndustryRankList(Builder builder, boolean strict) {
      super(builder);
      if (strict) {
         if (builder.errorNo == null){
             this.errorNo = DEFAULT_ERRORNO;
         }

          else {
                this.errorNo = builder.errorNo;
          }
          if (builder.errorMsg == null){
             this.errorMsg =  DEFAULT_ERRORMSG ;
          }

          else {
              this.errorMsg =  builder.errorMsg;
          }
             
          if (builder.industryRankItem==null)
          {
             this.industryRankItem= DEFAULT_INDUSTRYRANKITEM;
          }

          else {
              this.industryRankItem= immutableCopyOf(builder.industryRankItem);
          }

          if (builder.description == null){
              this.description =  DEFAULT_DESCRIPTION ;
          }

          else {
              this.description = builder.description;
          }
             
          if (builder.name == null){
              this.name =  DEFAULT_NAME ;
          }
          else {
              this.name = builder.name;
          }

          if (builder.utc == null){
              this.utc =  DEFAULT_UTC ;
          }
          else {
              this.utc = builder.utc;
          }
             
      }

      else {
        this.errorNo = builder.errorNo;
        this.errorMsg =  builder.errorMsg;
        this.industryRankItem= immutableCopyOf(builder.industryRankItem);
        this.description = builder.description;
        this.name = builder.name;
        this.utc = builder.utc;
      }

  }

  public static final class Builder extends Message.Builder<IndustryRankList> {

      public  Integer errorNo;
      public  String errorMsg;
      public  List<IndustryRankItem>  industryRankItem ;
      public  String description;
      public  String name;
      public  Long utc;

      public Builder() {
      }

      /**
       * The item list is taken through copyOf while the other five fields are assigned directly. A
       * null argument leaves all fields null.
       */
      public Builder(IndustryRankList industryRankList) {
       super(industryRankList);
       if(industryRankList != null) {
        this.errorNo = industryRankList.errorNo;
        this.errorMsg =  industryRankList.errorMsg;
        this.industryRankItem= copyOf(industryRankList.industryRankItem);
        this.description = industryRankList.description;
        this.name = industryRankList.name;
        this.utc = industryRankList.utc;
       }

      }

      /**
       * checkRequiredFields() runs regardless of the flag, so errorNo is checked on every build.
       * The flag only reaches the constructor's default handling.
       */
      public IndustryRankList build(boolean checkRequiredField){
          checkRequiredFields();
          return new IndustryRankList(this,checkRequiredField);
      }
   }
}
