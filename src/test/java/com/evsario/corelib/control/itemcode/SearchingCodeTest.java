/*
 * Runs SearchingCode's doInBackground directly on the test thread over an ArrayAdapter of ItemCode
 * rows, with master lookup switched off, and checks the order of the codes it returns. The first
 * test sets the code-not-digit flag and a pattern and expects the ranking the test name spells
 * out. The second sets neither and shows a name query with prefix matches first, a code query that
 * keeps adapter order, and an empty query that keeps every row.
 */
package com.evsario.corelib.control.itemcode;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** The ranking of SearchingCode over a tab's adapter, as the search tabs run it. */
@RunWith(RobolectricTestRunner.class)
public class SearchingCodeTest {

    private static SearchingCode task(ItemCode... items) {
        SearchingCode task = new SearchingCode();
        task.setSearchInMaster(false);
        // The adapter serves only as the list to search; no row views are built from it, so the
        // resource id is never used.
        task.setAdapterList(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), 0, Arrays.asList(items)));
        return task;
    }

    private static List<String> codes(ArrayList<IStructItemCode> found) {
        List<String> codes = new ArrayList<>();
        for (IStructItemCode item : found)
            codes.add(item.getCode());
        return codes;
    }

    @Test
    public void codeNotDigitRanksExactCodeThenPrefixThenCodeHitThenNamePrefixThenNameHit() {
        SearchingCode task = task(
                new ItemCode("777", "Big 123", '1'),
                new ItemCode("555", "123 Corp", '1'),
                new ItemCode("9123", "Zeta", '1'),
                new ItemCode("1234", "Ypsilon", '1'),
                new ItemCode("123", "Xeno", '1'),
                new ItemCode("888", "None", '1'));
        task.setCodeNotDigit(true);
        task.setPattern(Pattern.compile("123"));

        // Trace: 123 is the exact code, 1234 starts with it, 9123 contains it, "123 Corp" starts
        // with it by name, "Big 123" contains it by name, and 888/None matches nothing and is
        // dropped.
        assertEquals(Arrays.asList("123", "1234", "9123", "555", "777"), codes(task.doInBackground("123")));
    }

    @Test
    public void nameQuerySortsPrefixFirstAndCodeQueryKeepsOrder() {
        ItemCode[] items = {
                new ItemCode("000030", "Beta Alpha", '1'),
                new ItemCode("000020", "Alpha Steel", '1'),
                new ItemCode("100010", "Gamma", '1'),
                new ItemCode("000010", "Alpha Bio", '1'),
        };
        // The two names starting with "Alpha" come before "Beta Alpha", which only contains it;
        // 000010 precedes 000020 although the adapter lists them the other way.
        assertEquals(Arrays.asList("000010", "000020", "000030"), codes(task(items).doInBackground("Alpha")));
        // "0000" occurs in three codes but not in 100010, and those three come back in adapter
        // order.
        assertEquals(Arrays.asList("000030", "000020", "000010"), codes(task(items).doInBackground("0000")));
        // An empty query matches every name and keeps the adapter order.
        assertEquals(4, task(items).doInBackground("").size());
    }
}
