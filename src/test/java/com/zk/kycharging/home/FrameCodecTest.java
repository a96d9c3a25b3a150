package com.zk.kycharging.home;

import com.zk.kycharging.Bean.NettyClientCash;
import com.zk.kycharging.Netty.CRC16Util;
import com.zk.kycharging.Netty.ClientHandler;
import com.zk.kycharging.Netty.MsgProcessor;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.Netty.NettyDecoder;

import com.zk.kycharging.TestSupport;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import pile.PileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pile's frame (flag, length, reserved, CRC-16/0x1021 of the body) and the link to the pile. */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {
    private static final byte[] BODY = "<200,,,ST001>".getBytes();
    // 5A A5 flag, 00 0D = 13 body bytes, 00 00 reserved, 56 76 = CRC-16 (poly 0x1021, init 0) of the body
    private static final byte[] FRAME = ArrayUtils.addAll(new byte[]{0x5A, (byte) 0xA5, 0x00, 0x0D, 0x00, 0x00, 0x56, 0x76}, BODY);

    @Test
    public void crcAndFrameMatchTheBytesWorkedOutByHand() {
        // "A" = 0x41: 0x4100 shifted 8 times, xor 0x1021 after bits 2, 6, 8 -> 0x1421, 0x5231, 0x58E5
        assertEquals(0x58E5, CRC16Util.getCRC1021("A".getBytes(), 1));
        assertEquals(0x31C3, CRC16Util.getCRC1021("123456789".getBytes(), 9)); // the CRC's check value
        assertArrayEquals(FRAME, MsgProcessor.makeFromMsg(BODY));
    }

    @Test
    public void theDecoderResyncsDropsABadCrcAndWaitsForTheRest() {
        EmbeddedChannel ch = new EmbeddedChannel(new NettyDecoder());
        byte[] badCrc = FRAME.clone();
        badCrc[7] = 0x77;
        byte[] next = MsgProcessor.makeFromMsg("<226,,,ST001,,ap1,P1,7,O1,1>".getBytes());
        ch.writeInbound(Unpooled.wrappedBuffer(ArrayUtils.addAll(ArrayUtils.addAll(new byte[]{0x33}, badCrc),
                ArrayUtils.addAll(FRAME, ArrayUtils.subarray(next, 0, 12)))));
        assertEquals("200,,,ST001", ch.readInbound());
        assertNull(ch.readInbound());
        ch.writeInbound(Unpooled.wrappedBuffer(ArrayUtils.subarray(next, 12, next.length)));
        assertEquals("226,,,ST001,,ap1,P1,7,O1,1", ch.readInbound());
    }

    @Test
    public void theClientReachesThePileOfTheSettingAndGoesLive() throws Exception {
        Screen.fresh();
        PileServer pile = PileServer.start("1", "{\"stationId\":\"ST9\",\"villageName\":\"V\",\"volumeMoney\":1}");
        try {
            NettyClient.getInstance().setHost("zkCZhongkaiTelc01");
            NettyClient.getInstance().keepHeartbeat();
            for (int i = 0; i < 100 && !"ST9".equals(NettyClient.getInstance().stationId); i++) {
                Thread.sleep(50);
            }
            assertTrue(NettyClient.getInstance().isLive());
            assertEquals("ST9", NettyClient.getInstance().stationId);
            assertTrue(pile.received.get(0).startsWith("201,,,,,ap"));
        } finally {
            pile.stop();
        }
    }

    /** Counts the NettyClientCash events (the app's report of a lost pile link). */
    public static class LostLinks {
        int count;

        @Subscribe
        public void on(NettyClientCash lost) {
            count++;
        }
    }

    /** Threads started since before that still run code of the given class. */
    private static long newThreads(Set<Thread> before, String prefix) {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> !before.contains(e.getKey())
                && (e.getKey().getName().startsWith(prefix) || Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(prefix)))).count();
    }

    @Test
    public void withNoPileTheCommandsAreReportedUnsentAndNoLinkThreadsStay() throws Exception {
        Screen.fresh();
        LostLinks lost = new LostLinks();
        EventBus.getDefault().register(lost);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        System.setProperty("kycharging.pile", "127.0.0.1:1"); // nothing listens there
        NettyClient.getInstance().setHost("zkCZhongkaiTelc01");
        NettyClient.getInstance().send223("7", "P1001");
        NettyClient.getInstance().send221("P1001", "7", "5", "");
        assertEquals(2, lost.count);
        PileServer pile = PileServer.start("1", "{\"stationId\":\"ST9\"}");
        NettyClient.getInstance().send225("1", "7", "P1001"); // links up
        assertTrue(TestSupport.until(() -> !pile.received.isEmpty(), 10));
        pile.stop(); // and the link goes
        // each connect had its own event loop group (as had the pile); their threads end
        assertTrue(TestSupport.until(() -> newThreads(before, "nioEventLoopGroup") == 0, 10));
    }

    @Test
    public void repeatedLinkErrorsKeepOneHeartbeat() throws Exception {
        Screen.fresh();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 3; i++) {
            new EmbeddedChannel(new ClientHandler()).pipeline().fireExceptionCaught(new IOException("Connection reset"));
        }
        Thread.sleep(500); // the heartbeat threads are in their 10 s sleep by now
        assertEquals(1, newThreads(before, NettyClient.class.getName() + "$"));
    }
}
