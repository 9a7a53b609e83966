/*
 * Immutable Wire protobuf message describing an industry by code, name and text, together with a
 * repeated list of StockBasic entries. It is built from Builder's public fields by build(boolean).
 * With true, null strings become empty and a null list becomes the shared empty
 * DEFAULT_STOCKBASIC; with false, nulls are kept. A Builder made from an existing Industry starts
 * from that message's values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Industry extends Message {

    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_TEXT = "";
    public static final List<StockBasic> DEFAULT_STOCKBASIC = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
     public final String code;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String name;

    @ProtoField(label = Label.REPEATED, tag = 3)
    public final List<StockBasic> stockBasic;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String text;

    /**
     * In strict mode immutableCopyOf is only called when the builder's list is present. Non-strict
     * mode always passes the builder's list to it, null or not.
     */
    private Industry(Builder builder_industry, boolean strict){
        super(builder_industry);
        if(strict){
            this.code=builder_industry.code==null ? DEFAULT_CODE:builder_industry.code;
            this.name=builder_industry.name==null ? DEFAULT_NAME:builder_industry.name;
            this.stockBasic=builder_industry.stockBasic == null ?  DEFAULT_STOCKBASIC: immutableCopyOf(builder_industry.stockBasic);
            this.text=builder_industry.text ==null ? DEFAULT_TEXT:builder_industry.text;
        }else {
            this.code=builder_industry.code;
            this.name=builder_industry.name;
            this.stockBasic=immutableCopyOf(builder_industry.stockBasic);
            this.text=builder_industry.text;
        }
    }

    public static final class Builder extends Message.Builder<Industry>{
       public String code;

       public String name;
       
       public List<StockBasic> stockBasic;

       public String text;

       /**
        * A null industry leaves every field null, matching the no-argument constructor.
        */
       public Builder(Industry industry){
          super(industry);
          if(industry!=null){
              this.code=industry.code;
              this.name=industry.name;
              this.stockBasic=copyOf(industry.stockBasic);
              this.text=industry.text;
          }
       }

       public Builder(){

       }


        /**
         * No required-field check is made here, and none of Industry's fields is marked REQUIRED.
         */
        @Override
        public Industry build(boolean checkRequiredFields) {
            return new Industry(this,checkRequiredFields);
        }
    }
}
