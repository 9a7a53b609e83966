/*
 * Immutable Wire protobuf message holding the fields of one stock announcement: stock code, name,
 * exchange and status, announcement id, type, abstract and title, numeric scores, times, file
 * details, a link, a recommendation level and a repeated list of explanation strings. It serves
 * both alone and as the element type of AnnounceListInfo's list and AnnounceDetailInterface's
 * announceList field. Callers fill the public fields of the nested Builder and call
 * build(boolean); the private constructor then either fills every null with its DEFAULT_ constant
 * or copies the nulls as they are. Builder(message) reverses the process so a message can be
 * edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class AnnounceList extends Message {

    /**
     * One default per field, used only by the constructor's clone branch: empty string for text,
     * zero for numbers and times, and an empty list for announceExplain.
     */
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final String DEFAULT_ANNID = "";
    public static final String DEFAULT_ANNTYPE = "";
    public static final String DEFAULT_ANNABSTRACT = "";
    public static final Float DEFAULT_RISEPROBA = 0F;
    public static final Float DEFAULT_RELATIVEPRICE = 0F;
    public static final Long DEFAULT_PUBLISHTIME = 0L;
    
    public static final String DEFAULT_DURATION = "";
    public static final Integer DEFAULT_ISOPEN = 0;
    public static final Float DEFAULT_FILESIZE = 0F;
    public static final String DEFAULT_NOTICEURL = "";
    public static final String DEFAULT_ANNTITLE = "";
    public static final Integer DEFAULT_RECOMMENDLEVEL = 0;
    public static final List<String> DEFAULT_ANNOUNCEEXPLAIN = Collections.emptyList();
    public static final Long DEFAULT_ENDTIME = 0L;
    public static final Float DEFAULT_CONTENTSIZE = 0F;

    /**
     * Tags 1 to 20 are consecutive and each is fixed in the encoded form; a new field needs a
     * fresh number rather than a reused one.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String stockCode;

    @ProtoField(tag = 2, type = STRING)
    public final String stockName;

    @ProtoField(tag = 3, type = STRING)
    public final String exchange;

    @ProtoField(tag = 4, type = INT32)
    public final Integer stockStatus;

    @ProtoField(tag = 5, type = INT32)
    public final Integer asset;

    @ProtoField(tag = 6, type = STRING)
    public final String annid;

    @ProtoField(tag = 7, type = STRING)
    public final String anntype;

    @ProtoField(tag = 8, type = STRING)
    public final String annabstract;

    /**
     * FLOAT is the 32-bit protobuf float, matching the boxed Float held here.
     */
    @ProtoField(tag = 9, type = FLOAT)
    public final Float riseproba;
    
    @ProtoField(tag = 10, type = FLOAT)
    public final Float relativeprice;

    /**
     * INT64 maps to the boxed Long; 0L is what an unset publishtime reads back as after
     * build(true).
     */
    @ProtoField(tag = 11, type = INT64)
    public final Long publishtime;
    
    @ProtoField(tag = 12, type = STRING)
    public final String duration;
    
    @ProtoField(tag = 13, type = INT32)
    public final Integer isOpen;
    
    @ProtoField(tag = 14, type = FLOAT)
    public final Float fileSize;
    
    @ProtoField(tag = 15, type = STRING)
    public final String noticeUrl;
    
    @ProtoField(tag = 16, type = STRING)
    public final String anntitle;

    @ProtoField(tag = 17, type = INT32)
    public final Integer recommendLevel;
    
    /**
     * REPEATED string field: zero or more entries kept in order, held as a list instead of a
     * single value.
     */
    @ProtoField(tag = 18, label = REPEATED, type = STRING)
    public final List<String> announceExplain;
    
    @ProtoField(tag = 19, type = INT64)
    public final Long endtime;
    
    @ProtoField(tag = 20, type = FLOAT)
    public final Float contentSize;

    /**
     * Each field is decided on its own, so a builder with only stockCode set to 600000 gives,
     * under build(true), stockCode 600000, stockName empty, riseproba 0F and an empty
     * announceExplain; under build(false) the same builder gives stockCode 600000 and null for
     * every other scalar field.
     */
    private AnnounceList(Builder builder, boolean newClone) {
        super(builder);
        if (newClone) {
            // The null checks replace nothing that was set; an explicit empty string or zero from
            // the builder is kept as given.
            if (builder.stockCode == null) this.stockCode = DEFAULT_STOCKCODE;
            else this.stockCode = builder.stockCode;
            if (builder.stockName == null) this.stockName = DEFAULT_STOCKNAME;
            else this.stockName = builder.stockName;
            if (builder.exchange == null) this.exchange = DEFAULT_EXCHANGE;
            else this.exchange = builder.exchange;
            if (builder.stockStatus == null) this.stockStatus = DEFAULT_STOCKSTATUS ;
            else this.stockStatus = builder.stockStatus;
            if (builder.asset == null) this.asset = DEFAULT_ASSET;
            else this.asset = builder.asset;
            if (builder.annid == null) this.annid = DEFAULT_ANNID;
            else this.annid = builder.annid;
            if (builder.anntype == null) this.anntype = DEFAULT_ANNTYPE;
            else this.anntype = builder.anntype;
            if (builder.annabstract == null) this.annabstract = DEFAULT_ANNABSTRACT;
            else this.annabstract = builder.annabstract;
            if (builder.riseproba == null) this.riseproba = DEFAULT_RISEPROBA;
            else this.riseproba = builder.riseproba;
            if (builder.relativeprice == null) this.relativeprice = DEFAULT_RELATIVEPRICE;
            else this.relativeprice = builder.relativeprice;
            if (builder.publishtime == null) this.publishtime = DEFAULT_PUBLISHTIME;
            else this.publishtime = builder.publishtime;
            
            if (builder.duration == null) this.duration = DEFAULT_DURATION;
            else this.duration = builder.duration;  
            if (builder.isOpen == null) this.isOpen = DEFAULT_ISOPEN;
            else this.isOpen = builder.isOpen;
            if (builder.fileSize == null) this.fileSize = DEFAULT_FILESIZE;
            else this.fileSize = builder.fileSize;
            if (builder.noticeUrl == null) this.noticeUrl = DEFAULT_NOTICEURL;
            else this.noticeUrl = builder.noticeUrl;
            if (builder.anntitle == null) this.anntitle = DEFAULT_ANNTITLE;
            else this.anntitle = builder.anntitle;
            if (builder.recommendLevel == null) this.recommendLevel = DEFAULT_RECOMMENDLEVEL;
            else this.recommendLevel = builder.recommendLevel;
            // The list is stored through immutableCopyOf rather than by reference, unlike the
            // scalar fields.
            if (builder.announceExplain == null) this.announceExplain = DEFAULT_ANNOUNCEEXPLAIN;
            else this.announceExplain = immutableCopyOf(builder.announceExplain);
            if (builder.endtime == null) this.endtime = DEFAULT_ENDTIME;
            else this.endtime = builder.endtime;
            if (builder.contentSize == null) this.contentSize = DEFAULT_CONTENTSIZE;
            else this.contentSize = builder.contentSize;
        }
        else {
            // No defaults in this branch: nulls are kept, so readers of a message built this way
            // must handle null for every scalar field.
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.annid = builder.annid;
            this.anntype = builder.anntype;
            this.annabstract = builder.annabstract;
            this.riseproba = builder.riseproba;
            this.relativeprice = builder.relativeprice;
            this.publishtime = builder.publishtime;
            
            this.duration = builder.duration;
            this.isOpen = builder.isOpen;
            this.fileSize = builder.fileSize;
            this.noticeUrl = builder.noticeUrl;
            this.anntitle = builder.anntitle;
            this.recommendLevel = builder.recommendLevel;
            this.announceExplain = immutableCopyOf(builder.announceExplain);
            this.endtime = builder.endtime;
            this.contentSize = builder.contentSize;
        }
    }

    /**
     * Builder fields line up one to one with the message fields and carry no defaults of their
     * own; anything not set stays null until build(boolean) decides.
     */
    public static final class Builder extends Message.Builder<AnnounceList> {

        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer stockStatus; 
        public Integer asset;
        public String annid;
        public String anntype;
        public String annabstract;
        public Float riseproba;
        public Float relativeprice;
        public Long publishtime;
        
        public String duration;
        public Integer isOpen;
        public Float fileSize;
        public String noticeUrl;
        public String anntitle;
        public Integer recommendLevel;
        public List<String> announceExplain;
        public Long endtime;
        public Float contentSize;

        public Builder() {
        }

        /**
         * A null message returns right after super(message), leaving a blank builder like the
         * no-argument one.
         */
        public Builder(AnnounceList message) {
            super(message);
            if (message == null) return;
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.exchange = message.exchange;
            this.stockStatus = message.stockStatus;
            this.asset = message.asset;
            this.annid = message.annid;
            this.anntype = message.anntype;
            this.annabstract = message.annabstract;
            this.riseproba = message.riseproba;
            this.relativeprice = message.relativeprice;
            this.publishtime = message.publishtime;
            
            this.duration = message.duration;
            this.isOpen = message.isOpen;
            this.fileSize = message.fileSize;
            this.noticeUrl = message.noticeUrl;
            this.anntitle = message.anntitle;
            this.recommendLevel = message.recommendLevel;
            // Only the repeated field goes through copyOf; the other fields are Strings and boxed
            // numbers, which are immutable, so sharing them by reference is enough.
            this.announceExplain = copyOf(message.announceExplain);
            this.endtime = message.endtime;
            this.contentSize = message.contentSize;
        }

        /**
         * No checkRequiredFields call here, and no field is marked REQUIRED, so any combination of
         * set and unset fields builds.
         */
        public final AnnounceList build(boolean newClone) {
            return new AnnounceList(this, newClone);
        }
    }
}
