package com.evsario.corelib.control.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.control.chart.ChartDraw.BasicBlock;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.GlobalStructs;
import com.evsario.corelib.control.chart.KernelCore.Packet;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.control.chart.ParserCalc.CalcFast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** The chart engine fed OHLCV rows as CtlMapChart feeds it, drawn onto a canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TextBoundsShadowPaint.class)
public class ChartDrawTest {

    /** date, open, high, low, close, volume: up, down, up, down, up. */
    private static final double[][] ROWS = {
            {20260105, 100, 104, 99, 103, 1000},
            {20260106, 103, 106, 101, 102, 1200},
            {20260107, 102, 108, 102, 107, 1500},
            {20260108, 107, 109, 104, 105, 900},
            {20260109, 105, 112, 105, 111, 1300},
    };

    private BasicBlock block;

    @Before
    public void feed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        block = new BasicBlock(activity);
        block.InitBasicBlock();
        GlobalStructs structs = new GlobalStructs();
        for (double[] row : ROWS) {
            GlobalStructs.$ST_PACKET_COREDATA data = structs.AllocPacketCoreData();
            System.arraycopy(row, 0, data.dValueList, 0, row.length);
            block.AddPacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, data);
        }
        block.SetPacketViewSize(ROWS.length);
        block.InitPacketSize();
    }

    private CalcFast calc() {
        CalcFast calc = new CalcFast();
        calc.SetPacketMemory(block.GetPacket());
        calc.m_nPacketTotSize = block.GetPacketTotSize();
        return calc;
    }

    @Test
    public void drawsCandlesAndMovingAverage() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        block.SetMemDibDC(canvas);
        block.ResizeBasicBlock(new GlobalRect(0, 0, 480, 320), 1);
        block.DrawBasicBlock(GlobalEnums.$ENDataParsingType.GE_DATA_PARSING_QUERY);

        // The candle bodies: one narrow rectangle a bar, left to right, inside the plot (the
        // backgrounds span the whole plot, the price box sits in the Y layer on the right).
        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        List<RectF> bodies = new ArrayList<>();
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
            RectF r = shadow.getDrawnRect(i).rect;
            if (r.width() < 480f / ROWS.length && r.left < 400)
                bodies.add(r);
        }
        assertEquals(ROWS.length, bodies.size());
        float pixelsPerUnit = bodies.get(0).height() / 3f; // first body: open 100, close 103
        for (int i = 0; i < ROWS.length; i++) {
            double open = ROWS[i][1], close = ROWS[i][4];
            if (i > 0)
                assertTrue(bodies.get(i).left > bodies.get(i - 1).right - 1);
            assertEquals(Math.abs(close - open) * pixelsPerUnit, bodies.get(i).height(), 2);
        }
        // A bar's open at the previous bar's close is drawn at the same height.
        assertEquals(bodies.get(0).top, bodies.get(1).top, 0);   // close 103, open 103
        assertEquals(bodies.get(2).top, bodies.get(3).top, 0);   // close 107, open 107

        // 3-bar average of the closes 103 102 107 105 111, by hand: 104, 104.67, 107.67 (rounded).
        Packet ma = new Packet();
        assertEquals(0, calc().HTS_Basic_MovingAVG(ma, 3, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, 0));
        assertEquals(2, ma.GetStartIndex());
        assertEquals(104, ma.GetValue(2), 0);
        assertEquals(105, ma.GetValue(3), 0);
        assertEquals(108, ma.GetValue(4), 0);
    }

    @Test
    public void calcFastIndicators() {
        // Bollinger 3 bars, 2 deviations (200 hundredths), population deviation, rounded.
        CalcFast calc = calc();
        GlobalStructs.$ST_FUNCTION_PARAM period = new GlobalStructs.$ST_FUNCTION_PARAM();
        period.dValue = 3;
        GlobalStructs.$ST_FUNCTION_PARAM width = new GlobalStructs.$ST_FUNCTION_PARAM();
        width.dValue = 200;
        calc.SetCalcInfoParam(2, new GlobalStructs.$ST_FUNCTION_PARAM[]{period, width});
        Packet mid = new Packet(), upper = new Packet(), lower = new Packet();
        calc.HTS_Basic_Bollinger(mid, upper, lower);
        double[][] expected = {{104, 108, 100}, {105, 109, 101}, {108, 113, 103}};
        for (int i = 2; i < 5; i++) {
            assertEquals(expected[i - 2][0], mid.GetValue(i), 0);
            assertEquals(expected[i - 2][1], upper.GetValue(i), 0);
            assertEquals(expected[i - 2][2], lower.GetValue(i), 0);
        }

        // Volume average over 2 bars: (1500+900)/2 at index 3, (900+1300)/2 at index 4.
        Packet volume = new Packet();
        assertEquals(0, calc().HTS_Basic_MovingAVG(volume, 2, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME, 0));
        assertEquals(1200, volume.GetValue(3), 0);
        assertEquals(1100, volume.GetValue(4), 0);

        // A period that the loaded bars can't fill, and no period at all, are refused.
        assertEquals(-1, calc().HTS_Basic_MovingAVG(new Packet(), 5, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, 0));
        assertEquals(-1, calc().HTS_Basic_MovingAVG(new Packet(), 0, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, 0));
    }

    @Test
    public void packetGrowsPastAFullBlock() {
        Packet full = new Packet(512, true);
        assertEquals(513, full.Add(7));
        assertEquals(7, full.GetValue(512), 0);
    }

    @Test
    public void dateValueRowKeepsItsValueInTheCloseSlot() {
        PacketMemory memory = new PacketMemory();
        memory.SetPacketStructType(GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE);
        assertEquals(1, memory.AddDateValue(20260105, 103));
        assertEquals(103, memory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE), 0);
    }

    @Test
    public void macdOscillatorStartsAfterTheSignalWarmUp() {
        // Fast 1, slow 3, signal 2: MACD 3, 1, 3 from bar 2, signal 2, 3 from bar 3.
        Packet osc = new Packet();
        assertEquals(0, calc().HTS_Basic_MACD_OCS(osc, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, 1, 3, 2, 0));
        assertEquals(3, osc.GetStartIndex());
        assertEquals(-1, osc.GetValue(3), 0);
        assertEquals(0, osc.GetValue(4), 0);
    }

    @Test
    public void shiftWithInsertFirstPutsTheValueFirst() {
        PacketMemory memory = new PacketMemory();
        memory.SetPacketStructType(GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE);
        for (int i = 1; i <= 3; i++) memory.AddDateValue(20260104 + i, i);
        GlobalEnums.$ENPacketDataType close = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE;
        assertEquals(3, memory.AddShift(close, 4, true));
        assertEquals(4, memory.GetFirstValue(close), 0);
        assertEquals(2, memory.GetLastValue(close), 0);
        memory.AddShiftLastBasic(true);
        assertEquals(2, memory.GetFirstValue(close), 0);
        assertEquals(1, memory.GetLastValue(close), 0);
    }

    @Test
    public void shiftLastToTheRightPutsTheLastValueFirst() {
        Packet packet = new Packet();
        for (int i = 1; i <= 3; i++) packet.Add(i);
        packet.AddShiftLast(true);
        assertEquals(3, packet.GetFirstValue(), 0);
        assertEquals(2, packet.GetLastValue(), 0);
    }
}
