/*
 * Provides static helpers for the network tests. They cover a wait loop that keeps the Robolectric
 * main looper running, a request frame built by the client's own packet code, delivery of a reply
 * to a PacketManager slot, XML parsing, and a minimal ICtlBase that a DataManager can bind to.
 * Tests use them in order: requestFrame gives the bytes the server parses, deliver pushes the
 * reply back, and waitFor or the BoundField counters show the result.
 */
package com.evsario.corelib.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.net.packet.PacketManager;
import com.evsario.corelib.net.packet.PacketYuanta;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.data.RequestTranItem;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.mvigs.engine.util.NumUtil;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared steps of the network/data tests: waiting with the main looper running, frames, a bound field. */
public final class NetHarness {
    private NetHarness() {
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        // The deadline is wall-clock time; idling the looper each round runs posted work on the
        // test thread.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a condition met during the final sleep
        // still counts; ms 0 gives only this check.
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** The request frame the client's own packet code builds for a TR (header len set as the sender does). */
    static byte[] requestFrame(RequestTranInfo info, int rqid) {
        byte[] f = new PacketYuanta().getRequestPacket(info, rqid).getBuffer();
        // Writes the whole buffer length into the first 4 bytes, so a 40-byte frame starts with
        // 40.
        NumUtil.setInt(f.length, f, 0);
        return f;
    }

    /** Hands a received frame to a packet manager slot bound to the link, as the socket receiver does. */
    static void deliver(PacketManager pm, int rqid, ITranDataLink link, byte[] frame, BooleanSupplier done) throws InterruptedException {
        RequestTranItem item = pm.getRequestTranItem(rqid);
        item.setTranDataLink(link);
        // The link and status 1 are set before any frame, so procPacketData finds a pending slot
        // for this rqid.
        item.setRequestStatus((byte) 1);
        // the manager's handler comes up on its own thread; a frame sent before it is dropped
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            // 11 is passed with every frame. The same frame is resent each round until done holds,
            // up to 50 rounds of about 100 ms.
            pm.procPacketData(11, frame, frame.length);
            waitFor(done, 100);
        }
    }

    /**
     * Parses from the UTF-8 bytes and their length.
     */
    static TBXML xml(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return new TBXML(b, b.length);
    }

    /** A field bound to one TR or real-time block: writes its input value, shows the output field. */
    public static class BoundField implements ICtlBase {
        final DataManager dm;
        /**
         * Selects the TR or the real-time side in every DataManager call.
         */
        final boolean real;
        /**
         * Index of the output field whose value becomes the caption.
         */
        final int outField;
        /**
         * input is what the field writes into its input block; caption and updates record the last
         * value read and how many reads succeeded.
         */
        String input = "";
        public String caption = "";
        public int updates;

        BoundField(DataManager dm, boolean real, int outField) {
            this.dm = dm;
            this.real = real;
            this.outField = outField;
        }

        public boolean updateInputData(UpdateDataInfo info) {
            // Always writes input into field 0 of the block the DataManager names.
            dm.setFieldData(real, 0, info.nTranIndex, info.nBlockIndex, 0, input);
            return true;
        }

        public boolean updateOutputData(UpdateDataInfo info) {
            FieldData fd = new FieldData();
            // Counts an update only when the DataManager finds the field, so updates > 0 means a
            // value was actually read.
            if (dm.getFieldData(real, 0, info.nTranIndex, info.nBlockIndex, outField, fd)) {
                caption = fd.strData;
                updates++;
            }
            return true;
        }

        @Override
        public void updateRealData(UpdateDataInfo info) {
            // A real-time push takes the same path as TR output.
            updateOutputData(info);
        }

        @Override public void changeLayoutMode(int mode) { }
        @Override public String getCaption() { return caption; }
        @Override public void setCaption(String c) { caption = c; }
        @Override public int getControlID() { return 3; }
        @Override public String getControlType() { return "field"; }
        @Override public String getCtlName() { return "field"; }
        @Override public int getLeftPos() { return 0; }
        @Override public int getTopPos() { return 0; }
        @Override public int getWidthVal() { return 0; }
        @Override public int getHeightVal() { return 0; }
        @Override public ViewGroup.MarginLayoutParams getParams() { return null; }
        @Override public String getProperty(String name) { return ""; }
        @Override public void setProperty(String name, String value) { }
        @Override public void initAfterCreate() { }
        @Override public boolean isVisible() { return true; }
        @Override public void setVisible(String v) { }
        @Override public String procMessage(String id, String key, Object data) { return ""; }
        @Override public void setLayoutPropsWithResize(int l, int t, int w, int h, boolean v, int s) { }
    }
}
