/*
 * Models a news detail response as an immutable Wire protobuf message. It holds an error number
 * and message, article identifiers and text, site, URL, source timestamp, comment count, and five
 * repeated lists of sections and related items. Callers set the public fields of the nested
 * Builder, either empty or seeded from an existing message, then call build, which runs
 * checkRequiredFields before the private constructor. The constructor has two paths chosen by
 * skipRequiredCheck: one replaces each null with a default, the other copies fields across
 * unchanged. Non-null lists pass through immutableCopyOf on both paths.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewsDetail extends Message {

    /**
     * The numeric and list DEFAULT_ constants are the fallbacks the lenient constructor path
     * assigns. The string fields there are filled from a literal rather than from these string
     * constants, so editing a string constant alone does not change what the constructor
     * substitutes.
     */
    public static final String DEFAULT_ABS = "";
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
    public static final String DEFAULT_NID = "";
    public static final List<Section> DEFAULT_SECTION = Collections.emptyList();
    public static final String DEFAULT_SITE = "";
    public static final Long DEFAULT_SOURCETS = Long.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final List<RelativeStock> DEFAULT_RELATIVESTOCK = Collections.emptyList();
    public static final List<RelativeHotspot> DEFAULT_RELAHOTSPOT = Collections.emptyList();
    public static final Long DEFAULT_COMMENTCOUNT = Long.valueOf(0);
    public static final List<RelativeMoreNews> DEFAULT_RELATIVEMORENEWS = Collections.emptyList();
    public static final List<RelativeTag> DEFAULT_RELATIVETAG = Collections.emptyList();

    /**
     * Fields are declared out of tag order. The tag numbers, not declaration position, identify
     * each field in encoded data, so renumbering a tag breaks compatibility with messages already
     * encoded.
     */
    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
    public final String abs;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String nid;
    @ProtoField(tag = 6, label = Label.REPEATED)
    public final List<Section> section;
    @ProtoField(tag = 7, type = Datatype.STRING, label = Label.REQUIRED)
    public final String site;
    @ProtoField(tag = 9, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long sourcets;
    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String title;
    @ProtoField(tag = 8, type = Datatype.STRING, label = Label.REQUIRED)
    public final String url;
    @ProtoField(tag = 10, label = Label.REPEATED)
    public final List<RelativeStock> relativeStock;
    @ProtoField(tag = 11, label = Label.REPEATED)
    public final List<RelativeHotspot> relahotspot;
    /**
     * errorMsg and commentCount are the only non-repeated fields not labelled REQUIRED.
     */
    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long commentCount;
    @ProtoField(tag = 13, label = Label.REPEATED)
    public final List<RelativeMoreNews> relativeMoreNews;
    @ProtoField(tag = 14, label = Label.REPEATED)
    public final List<RelativeTag> relativeTag;

    /**
     * super(builder) runs first. In this class the only caller is Builder.build, which has already
     * run checkRequiredFields, so the flag affects only null handling and not validation.
     */
    private NewsDetail(Builder builder, boolean skipRequiredCheck) {
        super(builder);
        // Example of the lenient path: a builder with sourcets null, commentCount 7 and section
        // null yields sourcets 0, commentCount 7 and section set to the shared DEFAULT_SECTION
        // list. Every one of the fourteen fields ends non-null on this path.
        if (skipRequiredCheck) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = "";
            } else {
                this.errorMsg = builder.errorMsg;
            }
            if (builder.nid == null) {
                this.nid = "";
            } else {
                this.nid = builder.nid;
            }
            if (builder.title == null) {
                this.title = "";
            } else {
                this.title = builder.title;
            }
            if (builder.abs == null) {
                this.abs = "";
            } else {
                this.abs = builder.abs;
            }
            // A null list is not passed to immutableCopyOf. It is replaced by the shared empty
            // default constant instead.
            if (builder.section == null) {
                this.section = DEFAULT_SECTION;
            } else {
                this.section = immutableCopyOf(builder.section);
            }
            if (builder.site == null) {
                this.site = "";
            } else {
                this.site = builder.site;
            }
            if (builder.url == null) {
                this.url = "";
            } else {
                this.url = builder.url;
            }
            if (builder.sourcets == null) {
                this.sourcets = DEFAULT_SOURCETS;
            } else {
                this.sourcets = builder.sourcets;
            }
            if (builder.relativeStock == null) {
                this.relativeStock = DEFAULT_RELATIVESTOCK;
            } else {
                this.relativeStock = immutableCopyOf(builder.relativeStock);
            }
            if (builder.relahotspot == null) {
                this.relahotspot = DEFAULT_RELAHOTSPOT;
            } else {
                this.relahotspot = immutableCopyOf(builder.relahotspot);
            }
            if (builder.commentCount == null) {
                this.commentCount = DEFAULT_COMMENTCOUNT;
            } else {
                this.commentCount = builder.commentCount;
            }
            if (builder.relativeMoreNews == null) {
                this.relativeMoreNews = DEFAULT_RELATIVEMORENEWS;
            } else {
                this.relativeMoreNews = immutableCopyOf(builder.relativeMoreNews);
            }
            if (builder.relativeTag == null) {
                this.relativeTag = DEFAULT_RELATIVETAG;
            } else {
                this.relativeTag = immutableCopyOf(builder.relativeTag);
            }
            // The return stops the strict assignments below from running, so each final field is
            // assigned exactly once whichever path is taken.
            return;
        }
        // On the strict path values are taken as they are, so an unset scalar stays null. Only the
        // list fields are wrapped, and a null list goes straight to immutableCopyOf.
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.nid = builder.nid;
        this.title = builder.title;
        this.abs = builder.abs;
        this.section = immutableCopyOf(builder.section);
        this.site = builder.site;
        this.url = builder.url;
        this.sourcets = builder.sourcets;
        this.relativeStock = immutableCopyOf(builder.relativeStock);
        this.relahotspot = immutableCopyOf(builder.relahotspot);
        this.commentCount = builder.commentCount;
        this.relativeMoreNews = immutableCopyOf(builder.relativeMoreNews);
        this.relativeTag = immutableCopyOf(builder.relativeTag);
    }

    /**
     * The fields are public and mutable with no checks on assignment; validation happens only when
     * build is called.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NewsDetail> {

        public Integer errorNo;
        public String errorMsg;
        public String nid;
        public String title;
        public String abs;
        public List<Section> section;
        public String site;
        public String url;
        public Long sourcets;
        public List<RelativeStock> relativeStock;
        public List<RelativeHotspot> relahotspot;
        public Long commentCount;
        public List<RelativeMoreNews> relativeMoreNews;
        public List<RelativeTag> relativeTag;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so it can be modified and rebuilt; a null
         * message leaves every field null, as the no-argument constructor does. Scalar and nested
         * values are shared by reference, while list fields go through NewsDetail.copyOf.
         */
        public Builder(NewsDetail message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.nid = message.nid;
                this.title = message.title;
                this.abs = message.abs;
                this.section = NewsDetail.copyOf(message.section);
                this.site = message.site;
                this.url = message.url;
                this.sourcets = message.sourcets;
                this.relativeStock = NewsDetail.copyOf(message.relativeStock);
                this.relahotspot = NewsDetail.copyOf(message.relahotspot);
                this.commentCount = message.commentCount;
                this.relativeMoreNews = NewsDetail.copyOf(message.relativeMoreNews);
                this.relativeTag = NewsDetail.copyOf(message.relativeTag);
            }
        }

        @Override
        public final NewsDetail build(boolean skipRequiredCheck) {
            // checkRequiredFields runs before construction whatever skipRequiredCheck is.
            checkRequiredFields();
            return new NewsDetail(this, skipRequiredCheck);
        }
    }
}
