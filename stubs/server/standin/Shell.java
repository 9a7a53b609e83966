/*
 * Part of the stand-in servers (see StandIn): what answers the start: the start-page ad host
 * (quotes.example adstartpage, and the ads' pictures), the campaign check (web.example
 * hasnewmarketactivity) and the version check (gupiao.example getversion). Data: ads.txt,
 * campaigns.txt, versions.txt.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import dalberen.pb.Advertisement;
import dalberen.pb.AdvertisementInfo;
import dalberen.pb.AdvertisementMsg;
import dalberen.pb.HasNewMarketActivity;
import dalberen.pb.VersionInfo;

final class Shell {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Shell() {
    }

    static void routes(StandIn server) {
        Data data = server.data;
        server.route("quotes.example/ui/app", request -> "adstartpage".equals(request.param("queryURL", ""))
                ? ads(data, request) : notFound(request));
        try {
            for (String[] ad : data.rows("ads.txt")) {
                server.route("quotes.example/ad/" + ad[0] + ".png", request -> picture(ad[9], 360, 540));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.route("web.example/ui/dalberen", request -> "hasnewmarketactivity".equals(request.param("queryURL", ""))
                ? campaigns(data, request) : notFound(request));
        server.route("gupiao.example/ui/dalberen", request -> "getversion".equals(request.param("queryURL", ""))
                ? version(data, request) : notFound(request));
    }

    /** The ad, web and version hosts answer these queryURLs only. */
    private static StandIn.Reply notFound(StandIn.Request request) {
        return StandIn.Reply.text(404, "no such page: " + request.host + "/" + request.path + "?queryURL="
                + request.param("queryURL", ""));
    }

    /** Seconds since 1970 of a China time such as "2026-12-14 09:30". */
    static long seconds(String time) {
        return LocalDateTime.parse(time, TIME).toEpochSecond(ZoneOffset.ofHours(8));
    }

    private static boolean forChannel(String channel, StandIn.Request request) {
        return "*".equals(channel) || channel.equals(request.param("channel", ""));
    }

    /** The ads for the app's channel that have not ended, in the file's order. */
    private static StandIn.Reply ads(Data data, StandIn.Request request) throws java.io.IOException {
        AdvertisementInfo.Builder info = new AdvertisementInfo.Builder();
        info.errorNo = 0;
        info.advertisementMsg = new java.util.ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (String[] row : data.rows("ads.txt")) {
            if (!forChannel(row[2], request) || seconds(row[4]) < now) {
                continue;
            }
            Advertisement.Builder ad = new Advertisement.Builder();
            ad.advertisementId = row[0];
            ad.title = row[1];
            ad.androidChannel = row[2];
            ad.beginTime = seconds(row[3]);
            ad.endTime = seconds(row[4]);
            ad.displayFrequency = Integer.valueOf(row[5]);
            ad.linkType = Integer.valueOf(row[6]);
            ad.open = Integer.valueOf(row[7]);
            ad.detailUrl = row[8];
            ad.remarks = row[10];
            ad.imgUrl = "http://quotes.example/ad/" + row[0] + ".png";
            AdvertisementMsg.Builder msg = new AdvertisementMsg.Builder();
            msg.advertisementId = ad.advertisementId;
            msg.imgUrl = ad.imgUrl;
            msg.isExpire = 0;
            msg.advertisement = ad.build(true);
            info.advertisementMsg.add(msg.build(true));
        }
        return StandIn.Reply.pb(info.build(true));
    }

    /** An ad's (or a news carousel item's) picture: a plain PNG of its colour. */
    static StandIn.Reply picture(String colour, int width, int height) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StandIn.Reply(200, "image/png", png.toByteArray());
    }

    /** Whether a campaign for the app's channel started after the time the app last saw (datetime). */
    private static StandIn.Reply campaigns(Data data, StandIn.Request request) throws java.io.IOException {
        long seen = request.intParam("datetime", 0);
        long newest = 0;
        for (String[] row : data.rows("campaigns.txt")) {
            if (forChannel(row[1], request)) {
                newest = Math.max(newest, seconds(row[2]));
            }
        }
        HasNewMarketActivity.Builder reply = new HasNewMarketActivity.Builder();
        reply.errorNo = 0;
        reply.hasNew = newest > seen ? 1 : 0;
        reply.newActivityTimeStamp = Math.max(newest, seen);
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The latest release of the package asked for; an update is offered when it is newer than cversion. */
    private static StandIn.Reply version(Data data, StandIn.Request request) throws java.io.IOException {
        String[] latest = null;
        for (String[] row : data.rows("versions.txt")) {
            if (row[0].equals(request.param("package", ""))
                    && (latest == null || Integer.parseInt(row[1]) > Integer.parseInt(latest[1]))) {
                latest = row;
            }
        }
        VersionInfo.Builder reply = new VersionInfo.Builder();
        reply.timestamp = System.currentTimeMillis() / 1000;
        if (latest == null) {
            reply.errorNo = 1;
            reply.errorMsg = "unknown package";
            return StandIn.Reply.pb(reply.build(true));
        }
        reply.errorNo = 0;
        reply.appVersionCode = Integer.valueOf(latest[1]);
        reply.appVersionName = latest[2];
        reply.publishTime = seconds(latest[3]);
        reply.upadateType = reply.appVersionCode > request.intParam("cversion", 0) ? Integer.parseInt(latest[4]) : 0;
        reply.checkTimesPerDay = Integer.valueOf(latest[5]);
        reply.appUrl = latest[6];
        reply.note = latest[7];
        return StandIn.Reply.pb(reply.build(true));
    }
}
