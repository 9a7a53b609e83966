/*
 * Part of the stand-in servers (see StandIn): what answers comments and the personal pages. It holds
 * the comments of comments.txt and the users of users.txt, and keeps what the app writes for the run:
 * comments and replies (a fast third post within a minute asks for the captcha), praise, reports,
 * deletes, an admin's closing of a user, up/down guesses (guesses.txt holds the earlier ones), and
 * the message centre's count of unread replies. The collections are Collected's. No one reads the
 * captcha's picture here: captchaShown tells its answer as a user would read it.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import dalberen.pb.Captcha;
import dalberen.pb.Comment;
import dalberen.pb.CommentDetail;
import dalberen.pb.CommentExt22;
import dalberen.pb.CommentList;
import dalberen.pb.CommentSubmit;
import dalberen.pb.GuessHistory;
import dalberen.pb.GuessList;
import dalberen.pb.GuessUpDown;
import dalberen.pb.HisCommentList;
import dalberen.pb.InfoSize;
import dalberen.pb.ManageCommentByAdmin;
import dalberen.pb.Optimistic;
import dalberen.pb.PersonalPage;
import dalberen.pb.Source;

public final class Social {
    /** One comment or reply; a reply names its root (top) and the comment it answers (rec). */
    static final class Post {
        String cid;
        int stype;
        String sid;
        String uid;
        String uname;
        long datetime;
        String content;
        String topcid = "";
        String topuid = "";
        String topuname = "";
        String topstr = "";
        String reccid = "";
        String recuid = "";
        String recuname = "";
        String recstr = "";
        long seedDing;
        final Set<String> praisers = new HashSet<>();
        final Set<String> reporters = new HashSet<>();
        boolean deleted;
        boolean read;

        long ding() {
            return seedDing + praisers.size();
        }
    }

    /** One guess of a stock's next move: 1 up, 2 down, made on day (yyyyMMdd). */
    static final class Guess {
        String day;
        String sid;
        String uid;
        int guess;
    }

    private static Social running;
    private static final int HOT_PRAISE = 3;
    private static final int FAST_POSTS = 2;

    private final StandIn server;
    private final List<Post> posts = new ArrayList<>();
    private final List<Guess> guesses = new ArrayList<>();
    /**
     * The users of users.txt and the names that writes told (uid to name); the admins by name (a
     * user is known as one once a write has told the name); the users an admin closed.
     */
    private final Map<String, String> names = new HashMap<>();
    private final Set<String> admins = new HashSet<>();
    private final Set<String> closed = new HashSet<>();
    private final Map<String, List<Long>> postTimes = new HashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 90000;

    private Social(StandIn server) throws IOException {
        this.server = server;
        long now = now();
        for (String[] row : server.data.rows("users.txt")) {
            names.put(row[0], row[1]);
            if ("1".equals(row[2])) {
                admins.add(row[1]);
            }
        }
        Map<String, Post> byId = new HashMap<>();
        for (String[] row : server.data.rows("comments.txt")) {
            Post p = new Post();
            p.cid = row[0];
            p.stype = Integer.parseInt(row[1]);
            p.sid = row[2];
            p.uid = row[3];
            p.uname = names.getOrDefault(p.uid, p.uid);
            p.datetime = now - Long.parseLong(row[4]) * 60000;
            p.seedDing = Long.parseLong(row[5]);
            p.content = row[6];
            Post answered = row.length > 7 ? byId.get(row[7]) : null;
            if (answered != null) {
                answer(p, answered);
            }
            p.read = true;
            byId.put(p.cid, p);
            posts.add(p);
        }
        for (String[] row : server.data.rows("guesses.txt")) {
            Guess g = new Guess();
            int age = Integer.parseInt(row[0]);
            List<Data.Bar> bars = server.data.daily(server.data.stock(row[1]));
            g.day = age == 0 ? today() : bars.get(bars.size() - age).time.replace("-", "");
            g.sid = row[1];
            g.uid = row[2];
            g.guess = Integer.parseInt(row[3]);
            guesses.add(g);
        }
    }

    static void routes(StandIn server) {
        Social s;
        try {
            s = new Social(server);
            running = s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String api = "pb-api.example/comment/";
        server.route(api + "getcommentlist", s::list);
        server.route(api + "createnewcomment", r -> s.write(r, false));
        server.route(api + "replycomment", r -> s.write(r, true));
        server.route(api + "praisecomment", s::praise);
        server.route(api + "reportcomment", s::report);
        server.route(api + "deletecomment", s::delete);
        server.route(api + "managecommentbyadmin", s::manage);
        server.route(api + "captcha", s::captcha);
        server.route(api + "captchaimage", s::captchaImage);
        server.route(api + "getcommentdetail", s::detail);
        server.route(api + "guessupdown", s::guess);
        server.route(api + "getinfosize", s::infoSize);
        server.route(api + "personalpage", s::personalPage);
        Collected.routes(server);
    }

    /** The time in milliseconds, as the app reads a comment's times. */
    private static long now() {
        return System.currentTimeMillis();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The signed-in user of a request ("" when signed out). */
    private static String uid(StandIn.Request r) {
        String uid = r.param("uid", "");
        return "null".equals(uid) ? "" : uid;
    }

    private static void answer(Post reply, Post answered) {
        Post root = answered.topcid.isEmpty() ? answered : null;
        reply.reccid = answered.cid;
        reply.recuid = answered.uid;
        reply.recuname = answered.uname;
        reply.recstr = answered.content;
        reply.topcid = root != null ? root.cid : answered.topcid;
        reply.topuid = root != null ? root.uid : answered.topuid;
        reply.topuname = root != null ? root.uname : answered.topuname;
        reply.topstr = root != null ? root.content : answered.topstr;
    }

    private Post find(String cid) {
        for (Post p : posts) {
            if (p.cid.equals(cid) && !p.deleted) {
                return p;
            }
        }
        return null;
    }

    /** The stock that a source id names, or its fund quoted by the fund's own rule (StockDetail.fund); null for others. */
    private Data.Stock stock(String sid) throws IOException {
        Data.Stock stock = server.data.stock(sid);
        String[] fund = stock == null ? FundTrade.fund(server.data, sid) : null;
        return fund == null ? stock : StockDetail.fund(fund);
    }

    private Comment comment(Post p, String viewer) throws IOException {
        Comment.Builder c = new Comment.Builder();
        c.commentId = p.cid;
        c.content = p.content;
        c.status = 0;
        // A comment or a reply: the app takes type 1 for a praise.
        c.type = 0;
        c.topcommentid = p.topcid;
        c.topuserid = p.topuid;
        c.topusername = p.topuname;
        c.topstr = p.topstr;
        c.recentcommentid = p.reccid;
        c.recentUserId = p.recuid;
        c.recentUserName = p.recuname;
        c.recentstr = p.recstr;
        c.dingNum = p.ding();
        c.ding = p.praisers.contains(viewer) ? 1 : 0;
        c.isOwn = p.uid.equals(viewer) ? 1 : 0;
        c.reNum = (long) replies(p).size();
        c.datetime = p.datetime;
        c.timeStamp = now();
        c.userId = p.uid;
        c.userName = p.uname;
        c.isRead = p.read ? 1 : 0;
        Source.Builder source = new Source.Builder();
        source.sourceId = p.sid;
        source.type = p.stype;
        Data.Stock stock = stock(p.sid);
        source.title = stock == null ? "" : stock.name;
        c.source = source.build(true);
        if (stock != null) {
            // The stock's price and its change in percent, as the comment's head shows them (+1.23%).
            c.price = (float) stock.price;
            c.netChange = (float) (stock.change() / stock.prevClose * 100);
        }
        return c.build(true);
    }

    private List<Post> replies(Post root) {
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            if (!p.deleted && p.topcid.equals(root.cid)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The comments of a source, newest first, paged by the time of the last one shown ("lt"). */
    private StandIn.Reply list(StandIn.Request r) throws IOException {
        String sid = r.param("sid", "");
        String viewer = uid(r);
        long before = Long.parseLong(r.param("datetime", "0").isEmpty() ? "0" : r.param("datetime", "0"));
        int count = r.intParam("count", 20);
        List<Post> all = new ArrayList<>();
        for (Post p : posts) {
            if (!p.deleted && p.sid.equals(sid)) {
                all.add(p);
            }
        }
        all.sort(Comparator.comparingLong((Post p) -> p.datetime).reversed());
        List<Comment> page = new ArrayList<>();
        for (Post p : all) {
            if (page.size() < count && (before <= 0 || p.datetime < before)) {
                page.add(comment(p, viewer));
                if (p.recuid.equals(viewer)) {
                    p.read = true;
                }
            }
        }
        CommentList.Builder list = new CommentList.Builder();
        list.errorNo = 0;
        list.sourceId = sid;
        list.sourceType = r.intParam("stype", 0);
        Data.Stock stock = stock(sid);
        list.sourceName = stock == null ? "" : stock.name;
        list.comments = page;
        list.total = (long) all.size();
        list.timeStamp = now();
        list.isAdmin = isAdmin(viewer) ? 1L : 0L;
        if (before <= 0) {
            List<Post> hot = new ArrayList<>();
            for (Post p : all) {
                if (p.ding() >= HOT_PRAISE) {
                    hot.add(p);
                }
            }
            hot.sort(Comparator.comparingLong(Post::ding).reversed());
            List<Comment> hotComments = new ArrayList<>();
            for (Post p : hot.subList(0, Math.min(3, hot.size()))) {
                hotComments.add(comment(p, viewer));
            }
            CommentExt22.Builder ext = new CommentExt22.Builder();
            ext.comments = hotComments;
            list.commentext22 = ext.build(true);
        }
        if (stock != null && !stock.isIndex()) {
            list.optimistic = optimistic(sid, viewer);
        } else if (list.sourceType == 2) {
            // A concept's likes among all its votes (Hot's), as its comment screen's vote bar shows them.
            int[] votes = Hot.votes(sid);
            Optimistic.Builder o = new Optimistic.Builder();
            o.OpticNum = (long) votes[0];
            o.total = (long) votes[0] + votes[1];
            list.optimistic = o.build(true);
        }
        return StandIn.Reply.pb(list.build(true));
    }

    /** Today's guesses of a stock: all, those up, and what the viewer chose (2 up, 3 down, 0 none). */
    private Optimistic optimistic(String sid, String viewer) {
        long total = 0;
        long up = 0;
        int option = 0;
        for (Guess g : guesses) {
            if (g.sid.equals(sid) && g.day.equals(today())) {
                total++;
                up += g.guess == 1 ? 1 : 0;
                if (g.uid.equals(viewer)) {
                    option = g.guess == 1 ? 2 : 3;
                }
            }
        }
        Optimistic.Builder o = new Optimistic.Builder();
        o.total = total;
        o.OpticNum = up;
        o.option = option;
        o.guessDay = today();
        o.resultDay = "";
        return o.build(true);
    }

    private static StandIn.Reply submitted(int errorNo, String errorMsg, String cid, String recCid) {
        CommentSubmit.Builder s = new CommentSubmit.Builder();
        s.errorNo = errorNo;
        s.errorMsg = errorMsg;
        s.commentId = cid;
        s.recCid = recCid;
        s.timeStamp = now();
        return StandIn.Reply.pb(s.build(true));
    }

    /** A new comment or a reply; a user's third post within a minute needs the captcha's answer (vcode) to its id (codestr). */
    private synchronized StandIn.Reply write(StandIn.Request r, boolean reply) {
        String uid = uid(r);
        if (uid.isEmpty()) {
            return submitted(1, "请先登录", null, null);
        }
        if (closed.contains(uid)) {
            return submitted(7003, "您已被禁言", null, null);
        }
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return submitted(2, "内容不能为空", null, null);
        }
        List<Long> times = postTimes.computeIfAbsent(uid, k -> new ArrayList<>());
        times.removeIf(t -> t < now() - 60000);
        String captcha = r.param("codestr", "");
        if (times.size() >= FAST_POSTS) {
            if (captcha.isEmpty() || !captchas.containsKey(captcha)) {
                return submitted(7102, "请输入验证码", null, null);
            }
            if (!captchas.remove(captcha).equalsIgnoreCase(r.param("vcode", ""))) {
                return submitted(7101, "验证码输入错误", null, null);
            }
        }
        times.add(now());
        names.put(uid, r.param("uname", names.getOrDefault(uid, "")));
        Post p = new Post();
        p.cid = "c" + nextId++;
        p.stype = r.intParam("stype", 0);
        p.sid = r.param("sid", "");
        p.uid = uid;
        p.uname = names.get(uid);
        p.datetime = now();
        p.content = content;
        if (reply) {
            Post answered = find(r.param("reccid", ""));
            if (answered == null) {
                return submitted(7004, "评论已删除", null, null);
            }
            answer(p, answered);
        }
        posts.add(p);
        return submitted(0, "", p.cid, p.reccid);
    }

    private synchronized StandIn.Reply praise(StandIn.Request r) {
        Post p = find(r.param("reccid", ""));
        if (p == null || uid(r).isEmpty()) {
            return submitted(7004, "评论已删除", null, null);
        }
        p.praisers.add(uid(r));
        return submitted(0, "", p.cid, null);
    }

    private synchronized StandIn.Reply report(StandIn.Request r) {
        Post p = find(r.param("cid", ""));
        if (p == null) {
            return submitted(7004, "评论已删除", null, null);
        }
        p.reporters.add(uid(r));
        return submitted(0, "", p.cid, null);
    }

    /** Only the writer deletes a comment; its replies go with it. */
    private synchronized StandIn.Reply delete(StandIn.Request r) {
        Post p = find(r.param("cid", ""));
        if (p == null || !p.uid.equals(uid(r))) {
            return submitted(7005, "无权删除", null, null);
        }
        remove(p);
        return submitted(0, "", p.cid, null);
    }

    private void remove(Post p) {
        p.deleted = true;
        for (Post reply : replies(p)) {
            reply.deleted = true;
        }
    }

    private boolean isAdmin(String uid) {
        return admins.contains(names.get(uid));
    }

    /** An admin closes a writer's mouth (dotype 1) or deletes a comment (dotype 2). */
    private synchronized StandIn.Reply manage(StandIn.Request r) {
        ManageCommentByAdmin.Builder m = new ManageCommentByAdmin.Builder();
        int doType = r.intParam("dotype", 0);
        m.doType = (long) doType;
        m.delUid = r.param("deluid", "");
        m.delCid = r.param("delcid", "");
        m.timeStamp = now();
        Post p = find(m.delCid);
        if (!isAdmin(uid(r))) {
            m.errorNo = 7006;
            m.errorMsg = "无管理权限";
        } else {
            m.errorNo = 0;
            if (doType == 1) {
                closed.add(m.delUid);
            } else if (p != null) {
                remove(p);
            }
        }
        return StandIn.Reply.pb(m.build(true));
    }

    /** A new captcha: its id (codestr) and the address of its picture, which shows the answer. */
    private synchronized StandIn.Reply captcha(StandIn.Request r) {
        String id = "v" + nextId++;
        String answer = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(id, answer);
        Captcha.Builder c = new Captcha.Builder();
        c.errorNo = 0;
        c.codestr = id;
        c.uri = "http://pb-api.example/comment/captchaimage?codestr=" + id;
        return StandIn.Reply.pb(c.build(true));
    }

    /** The answer that the latest captcha's picture shows, as a user reads it off the screen. */
    public static String captchaShown() {
        synchronized (running) {
            List<String> answers = new ArrayList<>(running.captchas.values());
            return answers.isEmpty() ? null : answers.get(answers.size() - 1);
        }
    }

    /** Segments a to g of the digits 0 to 9, as a seven-segment display lights them. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc",
        "abcdefg", "abcdfg"};

    /** The captcha's answer drawn as seven-segment digits (a PNG). */
    private synchronized StandIn.Reply captchaImage(StandIn.Request r) throws IOException {
        String answer = captchas.getOrDefault(r.param("codestr", ""), "");
        BufferedImage image = new BufferedImage(20 * answer.length() + 8, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1F4E9A));
        int[][] bars = {{2, 0, 10, 2}, {12, 2, 2, 12}, {12, 16, 2, 12}, {2, 28, 10, 2}, {0, 16, 2, 12}, {0, 2, 2, 12},
            {2, 14, 10, 2}};
        for (int i = 0; i < answer.length(); i++) {
            for (char segment : SEGMENTS[answer.charAt(i) - '0'].toCharArray()) {
                int[] bar = bars[segment - 'a'];
                g.fillRect(6 + 20 * i + bar[0], 2 + bar[1], bar[2], bar[3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StandIn.Reply(200, "image/png", png.toByteArray());
    }

    /** The name of a comment's source: a stock's or fund's name, a news item's title (news.txt) or a concept's name (concepts.txt). */
    private String sourceName(String sid) throws IOException {
        Data.Stock stock = stock(sid);
        if (stock != null) {
            return stock.name;
        }
        for (String[] row : server.data.rows("news.txt")) {
            if (row[0].equals(sid)) {
                return row[4];
            }
        }
        for (String[] row : server.data.rows("concepts.txt")) {
            if (row[0].equals(sid)) {
                return row[1];
            }
        }
        return "";
    }

    /** A comment with its replies, oldest reply first; reading it marks the replies to the reader read. */
    private synchronized StandIn.Reply detail(StandIn.Request r) throws IOException {
        Post p = find(r.param("cid", ""));
        CommentDetail.Builder d = new CommentDetail.Builder();
        if (p == null) {
            d.errorNo = 7004;
            d.errorMsg = "评论已删除";
            return StandIn.Reply.pb(d.build(true));
        }
        Post root = p.topcid.isEmpty() ? p : find(p.topcid);
        root = root == null ? p : root;
        String viewer = uid(r);
        List<Comment> replies = new ArrayList<>();
        int unread = 0;
        for (Post reply : replies(root)) {
            replies.add(comment(reply, viewer));
            if (reply.recuid.equals(viewer) && !reply.read) {
                unread++;
                reply.read = true;
            }
        }
        d.errorNo = 0;
        d.sourceId = root.sid;
        d.sourceType = root.stype;
        d.sourceName = sourceName(root.sid);
        d.comments = replies;
        d.commentId = root.cid;
        d.content = root.content;
        d.status = 0;
        d.datetime = root.datetime;
        d.ding = root.praisers.contains(viewer) ? 1 : 0;
        d.isOwn = root.uid.equals(viewer) ? 1 : 0;
        d.userId = root.uid;
        d.userName = root.uname;
        d.unread = unread;
        d.timeStamp = now();
        return StandIn.Reply.pb(d.build(true));
    }

    /** A guess counts once a day per user; a second one is refused. */
    private synchronized StandIn.Reply guess(StandIn.Request r) {
        GuessUpDown.Builder g = new GuessUpDown.Builder();
        g.sourceId = r.param("sid", "");
        g.sourceType = r.intParam("stype", 0);
        g.guess = r.param("guess", "");
        g.date = today();
        g.timeStamp = now();
        if (optimistic(g.sourceId, uid(r)).option != 0 || uid(r).isEmpty()) {
            g.errorNo = 7008;
            g.errorMsg = "今天已经猜过了";
        } else {
            Guess guess = new Guess();
            guess.day = today();
            guess.sid = g.sourceId;
            guess.uid = uid(r);
            guess.guess = "1".equals(g.guess) ? 1 : 2;
            guesses.add(guess);
            g.errorNo = 0;
        }
        return StandIn.Reply.pb(g.build(true));
    }

    /** The message centre's count: replies to the user's comments that the user has not read. */
    private synchronized StandIn.Reply infoSize(StandIn.Request r) {
        String uid = uid(r);
        long unread = 0;
        for (Post p : posts) {
            if (!p.deleted && !p.read && !uid.isEmpty() && p.recuid.equals(uid) && !p.uid.equals(uid)) {
                unread++;
            }
        }
        InfoSize.Builder size = new InfoSize.Builder();
        size.errorNo = 0;
        size.total = unread;
        size.timeStamp = now();
        return StandIn.Reply.pb(size.build(true));
    }

    /**
     * A user's page (hisuid): their guesses, newest first, each with the direction of the stock's close
     * of that day against the close before, and right when the guess named it; to another user also
     * their comments.
     */
    private synchronized StandIn.Reply personalPage(StandIn.Request r) throws IOException {
        String his = r.param("hisuid", "");
        int count = r.intParam("count", 20);
        List<GuessList> rows = new ArrayList<>();
        int win = 0;
        int lose = 0;
        for (int i = guesses.size() - 1; i >= 0; i--) {
            Guess g = guesses.get(i);
            if (!g.uid.equals(his)) {
                continue;
            }
            int close = close(g);
            win += close != 0 && close == g.guess ? 1 : 0;
            lose += close != 0 && close != g.guess ? 1 : 0;
            if (rows.size() < count) {
                Data.Stock stock = server.data.stock(g.sid);
                GuessList.Builder row = new GuessList.Builder();
                // The code apart from its exchange, and the comment type of a stock (3) or an index (4), as a row opens its stock.
                row.sourceId = stock == null ? g.sid : stock.code;
                row.sourceExt = stock == null ? "" : stock.exchange;
                row.sourceName = stock == null ? g.sid : stock.name;
                row.sourcetype = stock != null && stock.isIndex() ? "4" : "3";
                row.datetime = g.day;
                row.guessvalue = g.guess;
                row.guessresult = close;
                row.price = stock == null ? 0f : (float) stock.price;
                rows.add(row.build(true));
            }
        }
        List<Comment> comments = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0 && comments.size() < count; i--) {
            Post p = posts.get(i);
            if (!p.deleted && p.uid.equals(his)) {
                comments.add(comment(p, uid(r)));
            }
        }
        PersonalPage.Builder page = new PersonalPage.Builder();
        page.errorNo = 0;
        page.winnum = win;
        page.losenum = lose;
        page.chengjiu = win > 0 ? 1 : 0;
        page.pagetype = his.equals(uid(r)) ? 1 : 2;
        GuessHistory.Builder history = new GuessHistory.Builder();
        history.guesslist = rows;
        page.guesshistory = history.build(true);
        HisCommentList.Builder his2 = new HisCommentList.Builder();
        his2.comments = comments;
        page.hiscommentList = his2.build(true);
        return StandIn.Reply.pb(page.build(true));
    }

    /** The close of the guess's day against the close before: 1 up, 2 down, 3 flat, 0 while not known. */
    private int close(Guess g) throws IOException {
        Data.Stock stock = server.data.stock(g.sid);
        if (stock == null) {
            return 0;
        }
        List<Data.Bar> bars = server.data.daily(stock);
        for (int i = 1; i < bars.size(); i++) {
            if (bars.get(i).time.replace("-", "").equals(g.day)) {
                double change = bars.get(i).close - bars.get(i - 1).close;
                return change > 0 ? 1 : change < 0 ? 2 : 3;
            }
        }
        return 0;
    }
}
