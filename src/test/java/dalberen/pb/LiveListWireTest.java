package dalberen.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.fb.adp.lib.http.d.WireHolder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LiveListWireTest {

    private static RelativeStock stock(String name, String code) {
        RelativeStock.Builder b = new RelativeStock.Builder();
        b.stockName = name;
        b.exchange = "sh";
        b.stockCode = code;
        return b.build(false);
    }

    @Test
    public void replyWithRepeatedRequiredAndNestedFieldsParsesBackEqual() throws IOException {
        LiveInfo.Builder info = new LiveInfo.Builder();
        info.lid = "42";
        info.createTime = 1700000000000L;
        info.content = "收盘";
        info.relativeStocks = Arrays.asList(stock("平安银行", "000001"), stock("万科A", "000002"));
        info.isRecommend = 1L;
        info.isBold = 0L;
        LiveList.Builder list = new LiveList.Builder();
        list.errorNo = -1;
        list.liveInfo = Collections.singletonList(info.build(false));
        list.requestTime = 1700000001234L;
        list.hasMore = 1L;
        LiveList sent = list.build(false);

        LiveList read = WireHolder.wire.parseFrom(sent.toByteArray(), LiveList.class);

        assertEquals(Integer.valueOf(-1), read.errorNo);
        assertEquals(Long.valueOf(1700000001234L), read.requestTime);
        assertEquals(1, read.liveInfo.size());
        LiveInfo got = read.liveInfo.get(0);
        assertEquals("收盘", got.content);
        assertEquals("000002", got.relativeStocks.get(1).stockCode);
        assertTrue(got.relativeIndexs.isEmpty());
        assertEquals(sent.liveInfo, read.liveInfo);
    }
}
