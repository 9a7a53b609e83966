/*
 * Carries a news list response as an immutable Wire protobuf message. It holds an error number and
 * message, a total, a timestamp, one nested hotTopics message, and repeated lists of news, topics,
 * top news, carousel entries and recommended news. Values are set on the nested Builder's public
 * fields, and build runs checkRequiredFields before passing the builder to the private
 * constructor. skipRequiredCheck chooses between replacing nulls with defaults and copying fields
 * as they are. Non-null lists go through immutableCopyOf on either path.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewsList extends Message {

    /**
     * The constructor does not use DEFAULT_ERRORMSG: a null errorMsg is replaced with a literal,
     * so changing this constant has no effect on built messages.
     */
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
    public static final List<News> DEFAULT_NEWSLIST = Collections.emptyList();
    public static final List<Topic> DEFAULT_TOPICLIST = Collections.emptyList();
    public static final List<TopNews> DEFAULT_TOPNEWSLIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = Integer.valueOf(0);
    public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0);
    public static final List<Carousel> DEFAULT_CAROUSEL = Collections.emptyList();
    public static final List<RecommendNews> DEFAULT_RECOMMENDNEWS = Collections.emptyList();

    /**
     * Only errorNo and total are labelled REQUIRED. Every other field is optional or repeated.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 4, label = Label.REPEATED)
    public final List<News> newsList;
    /**
     * hotTopics has no default constant. It is the one field the lenient path can leave null.
     */
    @ProtoField(tag = 8)
    public final HotTopic hotTopics;
    @ProtoField(tag = 5, label = Label.REPEATED)
    public final List<Topic> topicList;
    @ProtoField(tag = 6, label = Label.REPEATED)
    public final List<TopNews> topNewsList;
    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer total;
    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 9, label = Label.REPEATED)
    public final List<Carousel> carousel;
    @ProtoField(tag = 10, label = Label.REPEATED)
    public final List<RecommendNews> recommendNews;

    private NewsList(Builder builder, boolean skipRequiredCheck) {
        super(builder);
        // Example of the lenient path: a builder with total null, timestamp null and newsList null
        // produces total 0, timestamp 0 and newsList set to the shared DEFAULT_NEWSLIST.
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
            if (builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
            if (builder.newsList == null) {
                this.newsList = DEFAULT_NEWSLIST;
            } else {
                this.newsList = immutableCopyOf(builder.newsList);
            }
            if (builder.topicList == null) {
                this.topicList = DEFAULT_TOPICLIST;
            } else {
                this.topicList = immutableCopyOf(builder.topicList);
            }
            if (builder.topNewsList == null) {
                this.topNewsList = DEFAULT_TOPNEWSLIST;
            } else {
                this.topNewsList = immutableCopyOf(builder.topNewsList);
            }
            if (builder.timestamp == null) {
                this.timestamp = DEFAULT_TIMESTAMP;
            } else {
                this.timestamp = builder.timestamp;
            }
            // hotTopics is assigned as is on both paths. Readers must null-check it even when
            // skipRequiredCheck was true.
            this.hotTopics = builder.hotTopics;
            if (builder.carousel == null) {
                this.carousel = DEFAULT_CAROUSEL;
            } else {
                this.carousel = immutableCopyOf(builder.carousel);
            }
            if (builder.recommendNews == null) {
                this.recommendNews = DEFAULT_RECOMMENDNEWS;
            } else {
                this.recommendNews = immutableCopyOf(builder.recommendNews);
            }
            return;
        }
        // Strict path: scalars and hotTopics are copied unchanged, so any unset value stays null.
        // Lists still pass through immutableCopyOf.
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.total = builder.total;
        this.newsList = immutableCopyOf(builder.newsList);
        this.topicList = immutableCopyOf(builder.topicList);
        this.topNewsList = immutableCopyOf(builder.topNewsList);
        this.timestamp = builder.timestamp;
        this.hotTopics = builder.hotTopics;
        this.carousel = immutableCopyOf(builder.carousel);
        this.recommendNews = immutableCopyOf(builder.recommendNews);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NewsList> {

        public Integer errorNo;
        public String errorMsg;
        public Integer total;
        public List<News> newsList;
        public List<Topic> topicList;
        public List<TopNews> topNewsList;
        public Long timestamp;
        public HotTopic hotTopics;
        public List<Carousel> carousel;
        public List<RecommendNews> recommendNews;

        public Builder() {
        }

        /**
         * Copies every field from message so it can be edited and rebuilt; a null message gives an
         * empty builder. hotTopics is shared by reference, and lists go through NewsList.copyOf.
         */
        public Builder(NewsList message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.total = message.total;
                this.newsList = NewsList.copyOf(message.newsList);
                this.topicList = NewsList.copyOf(message.topicList);
                this.topNewsList = NewsList.copyOf(message.topNewsList);
                this.timestamp = message.timestamp;
                this.hotTopics = message.hotTopics;
                this.carousel = NewsList.copyOf(message.carousel);
                this.recommendNews = NewsList.copyOf(message.recommendNews);
            }
        }

        @Override
        public final NewsList build(boolean skipRequiredCheck) {
            // The required-field check runs before construction regardless of the flag.
            checkRequiredFields();
            return new NewsList(this, skipRequiredCheck);
        }
    }
}
