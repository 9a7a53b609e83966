/*
 * Part of the stand-in servers (see StandIn): what answers the portfolio photo screen's stock
 * recognition (briridor/explain). The picture (imgstr, a Base64 JPEG) is read by Debian's tesseract
 * OCR; each code or symbol of stocks.txt that its text names is answered once, in the order read
 * (a stock before an index of the same code). A picture that can't be read, or a machine without
 * tesseract, gets errorNo 1, which the screen shows as no result.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import briridor.pb.BririDorData;
import briridor.pb.bririDorItems;

final class Explain {
    private Explain() {
    }

    static void routes(StandIn server) {
        server.route("pb-api.example/briridor/explain", r -> explain(server.data, r));
    }

    /** The text that tesseract reads in the picture, or null where it can't. */
    private static String read(byte[] jpeg) {
        File picture = null;
        try {
            picture = File.createTempFile("explain", ".jpg");
            Files.write(picture.toPath(), jpeg);
            Process ocr = new ProcessBuilder("tesseract", picture.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(ocr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return ocr.waitFor(30, TimeUnit.SECONDS) && ocr.exitValue() == 0 ? text : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (picture != null) {
                picture.delete();
            }
        }
    }

    private static StandIn.Reply explain(Data data, StandIn.Request request) {
        BririDorData.Builder reply = new BririDorData.Builder();
        String text;
        try {
            text = read(Base64.getMimeDecoder().decode(request.param("imgstr", "")));
        } catch (IllegalArgumentException e) {
            text = null;
        }
        if (text == null) {
            reply.errorNo = 1;
            reply.errorMsg = "无法识别图片";
            return StandIn.Reply.pb(reply.build(true));
        }
        Set<Data.Stock> found = new LinkedHashSet<>();
        for (String word : text.split("[^0-9A-Za-z.]+")) {
            Data.Stock match = null;
            for (Data.Stock stock : data.stocks) {
                if (stock.code.equalsIgnoreCase(word) && (match == null || match.isIndex())) {
                    match = stock;
                }
            }
            if (match != null) {
                found.add(match);
            }
        }
        List<bririDorItems> items = new ArrayList<>();
        for (Data.Stock stock : found) {
            bririDorItems.Builder item = new bririDorItems.Builder();
            item.stockName = stock.name;
            item.symbol = stock.code;
            item.exchange = stock.exchange;
            item.asset = String.valueOf(stock.asset);
            items.add(item.build(true));
        }
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.items = items;
        return StandIn.Reply.pb(reply.build(true));
    }
}
