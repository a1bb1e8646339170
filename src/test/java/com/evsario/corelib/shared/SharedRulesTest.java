/*
 * Robolectric tests of the watch-list singleton and of LinkData's per-market item history. Before
 * each test, start builds MainActivity, takes IntrManager's single instance and calls initManager.
 * clean calls initManager again after each test, so no group or item from one test leaks into the
 * next. historyOrder also clears LinkData itself through initLinkData before it adds entries.
 */
package com.evsario.corelib.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.shared.InterestManager.IntrManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules the watch-list and item history rest on: line format, group limits, history order. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    /**
     * The activity is the Context whose preferences WriteFileIntrInfo writes and the test reads
     * back.
     */
    private MainActivity activity;
    private IntrManager watchList;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        watchList = IntrManager.getInstance();
        // getInstance hands every test the same object, so it has to be emptied before each test
        // as well as after it.
        watchList.initManager();
    }

    @After
    public void clean() {
        watchList.initManager();
    }

    /**
     * One line for the group count, then per group its record (index, name, key) and item count,
     * then per item code, memo, price, amount, market and name; the separators and line kinds are
     * hidden ("" at run time), so the fields run together.
     */
    @Test
    public void watchListLineFormat() {
        watchList.MakeIntrGroupFromGrpKey("Mine", "7");
        watchList.AddIntrItem("005930", "1", "Alpha", "7");
        assertTrue(watchList.WriteFileIntrInfo(activity));

        // The preferences file and key are both the empty string at run time, the same names
        // WriteFileIntrInfo uses.
        String saved = activity.getSharedPreferences("", 0).getString("", null);
        // Traced: "1" is the group count; "0Mine7" is index 0, name Mine and key 7 joined; "1" is
        // the item count; "0059301Alpha" is the code 005930, "1" and Alpha run together, and the
        // empty fields add nothing.
        assertEquals(Arrays.asList("1", "0Mine7", "1", "0059301Alpha"),
                Arrays.asList(saved.split(System.lineSeparator())));
    }

    /** A group holds at most 400 items; a negative or taken group key is refused. */
    @Test
    public void groupLimits() {
        assertTrue(watchList.MakeIntrGroupFromGrpKey("Mine", "1"));
        // Key "1" was just taken, so a second group with the same key is refused.
        assertFalse(watchList.MakeIntrGroupFromGrpKey("Again", "1"));
        assertFalse(watchList.MakeIntrGroupFromGrpKey("Bad", "-1"));
        // String.format with %06d makes the codes 000000 to 000399, which fills group "1" to
        // exactly its limit.
        for (int i = 0; i < 400; i++) {
            assertTrue(watchList.AddIntrItem(String.format("%06d", i), "1", "", "1"));
        }
        // The 401st item is refused, and the count stays at 400.
        assertFalse(watchList.AddIntrItem("999999", "1", "", "1"));
        assertEquals(400, watchList.GetItemCount("1"));
    }

    /** Importing a group's items before the group list arrived reports failure instead of crashing. */
    @Test
    public void itemImportBeforeGroupList() {
        // A one-element array, because the lambda cannot assign a local variable but can store
        // into an array slot.
        String[] result = {null};
        // Index 0 on a manager that was just reset, so no group list has been loaded yet.
        assertFalse(watchList.IntrSelectGrpItemImport(0, data -> result[0] = data));
        assertEquals("", result[0]); // the failure message is hidden
    }

    /** The newest item of a market comes first; seeing an item again moves it to the front. */
    @Test
    public void historyOrder() {
        LinkData.initLinkData();
        LinkData.setCodeData(LinkData.MARKET_TYPE_STOCK, "005930", "Stock", "K");
        LinkData.setCodeData(LinkData.MARKET_TYPE_STOCK, "000660", "Stock", "K");
        // getCodeData gives the newest stock entry's code joined with its last argument; 000660
        // was added after 005930.
        assertEquals("000660K", LinkData.getCodeData(LinkData.MARKET_TYPE_STOCK));
        LinkData.setCodeData(LinkData.MARKET_TYPE_STOCK, "005930", "Stock", "K");
        assertEquals("005930K", LinkData.getCodeData(LinkData.MARKET_TYPE_STOCK));
        // After 005930 is removed, 000660 is once more the newest stock entry.
        LinkData.removeCodeData("005930");
        assertEquals("000660K", LinkData.getCodeData(LinkData.MARKET_TYPE_STOCK));
    }
}
