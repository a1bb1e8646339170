/*
 * Builds a screen the way the engine loads one and drives data into it for the control tests. The
 * constructor starts MainActivity, parses the XML, sets up FormManager and hands the dataio
 * section to its DataManager. A test then calls add() for each control, calls loaded(), and only
 * then uses reply() or real(), which fill a block and push it to the bound controls. draw() lays a
 * view out at a fixed size and records what it paints. idle() runs posted work and is called at
 * the end of each data step.
 */
package com.evsario.corelib.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.MVBlockDataProc;
import com.mvigs.engine.data.MVRealDataProc;
import com.mvigs.engine.data.MVTranDataProc;
import com.mvigs.engine.parser.TBXML;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen as the engine loads it, for the control tests. MainActivity starts (its start-up runs
 * FormFactory.initControl), the form is made as FormFactory.createFormManager makes it, its DataIO
 * section is read as MVFormManager.loadForm reads it, and each control is made as
 * MVControlManager.makeControl makes it: the control, its initWithXMLAttribute, addControl. The
 * section and control tag names of a screen file are hidden (MapTokenFilter, ControlManager), so
 * loadForm and createICtlBase themselves cannot be used.
 */
class FormHarness {
    /**
     * The activity and both managers are passed to every control constructor. xml is kept so that
     * add() can find each control's element.
     */
    final MainActivity activity;
    final TBXML xml;
    final FormManager fm;
    final ControlManager cm;
    final DataManager dm;

    FormHarness(String screenXml) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TBXML takes the bytes and their length. The tests' XML is ASCII, so UTF-8 changes
        // nothing.
        byte[] b = screenXml.getBytes(StandardCharsets.UTF_8);
        xml = new TBXML(b, b.length);
        fm = new FormManager();
        // Initialises the form on this XML before the managers are taken from it.
        fm.initForm(activity, null, xml, null);
        cm = fm.getControlManager();
        dm = fm.getDataManager();
        // Without a dataio section, no TRs or real feeds are registered for tran() and real() to
        // find.
        TBXML.TBXMLElement dataio = xml.childElement("dataio", xml.rootXMLElement());
        if (dataio != null)
            dm.setXmlInfo(xml, dataio);
    }

    /** The control element with the given name attribute in the controls section. */
    TBXML.TBXMLElement element(String name) {
        TBXML.TBXMLElement controls = xml.childElement("controls", xml.rootXMLElement());
        // Scans the controls section in order and returns the first element whose name matches. An
        // unknown name throws an IllegalArgumentException carrying that name.
        for (TBXML.TBXMLElement e = controls.firstChild; e != null; e = e.nextSibling)
            if (name.equals(xml.valueOfAttributeForElement("name", e))) return e;
        throw new IllegalArgumentException(name);
    }

    /** As makeControl: the XML attributes, then the control joins the form. */
    <T extends ICtlBase> T add(T ctl, String name) {
        // The XML attributes are read before the control joins the form. Tests set bindings on the
        // control before calling add().
        ctl.initWithXMLAttribute(xml, element(name));
        cm.addControl(ctl);
        return ctl;
    }

    /** The end of loadForm: controls link to their data. */
    void loaded() {
        // Links the controls to their data. The idle then runs whatever that set-up posted.
        fm.onInitialUpdate();
        idle();
    }

    /** Runs what the controls posted, including their short delays (a real-time merge waits 128 ms). */
    static void idle() {
        // Advances the main looper by 500 ms, which covers the 128 ms merge delay. Work posted for
        // later than that does not run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    MVTranDataProc tran(String name) {
        return dm.findTran(name);
    }

    /**
     * The block lists are raw ArrayLists, so each entry is cast. An unknown name throws an
     * IllegalArgumentException.
     */
    static MVBlockDataProc block(ArrayList blocks, String name) {
        for (Object o : blocks)
            if (((MVBlockDataProc) o).getBlockInfo().getBlockName().equals(name)) return (MVBlockDataProc) o;
        throw new IllegalArgumentException(name);
    }

    /**
     * A TR reply: rows of "field=value" (and "field@attr" bytes) put into the output block, then
     * handed to the bound controls as the engine does after parsing a reply.
     */
    void reply(String tr, String blockName, String[]... rows) {
        MVTranDataProc proc = tran(tr);
        MVBlockDataProc block = block(proc.m_blocks, blockName);
        // Clears the previous reply's memory and row count, so rows from an earlier call never
        // show through.
        block.DefaultMemory();
        block.setValidCount(0);
        fill(block, rows);
        // The (byte) 0 send makes a grid replace the rows it holds, as
        // gridNextPageAppendsAndNewQueryReplaces shows.
        proc.sendDataToForm(block, (byte) 0);
        idle();
    }

    /** A real-time record pushed to the controls bound to the feed. */
    void real(String name, String blockName, String[] row) {
        MVRealDataProc proc = dm.findReal(name);
        // A real feed's blocks are looked up in m_allBlocks, not m_blocks.
        MVBlockDataProc block = block(proc.m_allBlocks, blockName);
        block.DefaultMemory();
        block.setValidCount(0);
        fill(block, new String[][] {row});
        proc.sendDataToForm(block);
        idle();
    }

    /**
     * Entry r of rows goes to block row r. "field@n" sets the field's attribute byte, and
     * "field=value" sets its data.
     */
    static void fill(MVBlockDataProc block, String[][] rows) {
        for (int r = 0; r < rows.length; r++) {
            for (String kv : rows[r]) {
                int at = kv.indexOf('@');
                int eq = kv.indexOf('=');
                if (at > 0) {
                    // The attribute is parsed as an int and narrowed to a byte, so 200 would be
                    // stored as -56.
                    block.setFieldAttr(block.getBlockInfo().getFieldInfo(kv.substring(0, at)), r,
                            (byte) Integer.parseInt(kv.substring(at + 1)));
                } else {
                    block.setFieldData(block.getBlockInfo().getFieldInfo(kv.substring(0, eq)), r,
                            kv.substring(eq + 1));
                }
            }
        }
    }

    /** Lays the view out at the given size and draws it into a canvas that records the colours. */
    static RecordingCanvas draw(View v, int w, int h) {
        // EXACTLY specs make the view take exactly w by h. It is then laid out at the origin and
        // drawn once into the recorder.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        RecordingCanvas c = new RecordingCanvas();
        v.draw(c);
        return c;
    }

    /** Keeps what was drawn: the call and the colour of its paint. */
    static class RecordingCanvas extends Canvas {
        /**
         * Each entry is "kind:colour in hex", or "text:" followed by the drawn string.
         */
        final List<String> calls = new ArrayList<>();

        RecordingCanvas() {
            // Backed by a 400×400 bitmap. Every call is recorded before drawing, so clipping never
            // hides a call from the list.
            super(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888));
        }

        /**
         * Integer.toHexString keeps the alpha byte, so colours have to be given with alpha:
         * 0xffff0000 matches "ffff0000".
         */
        boolean drew(String call, int color) {
            return calls.contains(call + ":" + Integer.toHexString(color));
        }

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            // Records the call first, then draws through to the bitmap as usual.
            calls.add("arc:" + Integer.toHexString(paint.getColor()));
            super.drawArc(oval, start, sweep, useCenter, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            calls.add("path:" + Integer.toHexString(paint.getColor()));
            super.drawPath(path, paint);
        }

        @Override
        public void drawRect(float l, float t, float r, float b, Paint paint) {
            // Both drawRect overloads record "rect", so a check passes whichever form a control
            // uses.
            calls.add("rect:" + Integer.toHexString(paint.getColor()));
            super.drawRect(l, t, r, b, paint);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            calls.add("rect:" + Integer.toHexString(paint.getColor()));
            super.drawRect(rect, paint);
        }

        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            calls.add("line:" + Integer.toHexString(paint.getColor()));
            super.drawLine(x1, y1, x2, y2, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Text entries record the string itself, not the paint colour.
            calls.add("text:" + text);
            super.drawText(text, x, y, paint);
        }
    }
}
