/*
 * Checks the item master that MainActivity loads in the background at start-up, and the lookups
 * over it. start() builds the activity, then waitLoaded polls ItemMaster's task status, idling the
 * main looper between sleeps, before it requires FINISHED. The first two tests read the master
 * file shipped with the app. The third gives parse a small pipe-separated text directly to pin the
 * record rules, and after it the lists hold only that text's records.
 */
package com.evsario.corelib.shared.ItemMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Looper;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.shared.LinkData;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


/** The item master read at start-up from the shipped (or downloaded) master file. */
@RunWith(RobolectricTestRunner.class)
public class ItemMasterTest {

    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitLoaded();
        return activity;
    }

    /**
     * Idling lets posted work run while sleeping gives the background load time; 500 rounds of 10
     * ms cap the wait at about 5 seconds.
     */
    private static void waitLoaded() throws InterruptedException {
        for (int i = 0; i < 500 && ItemMaster.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(AsyncTask.Status.FINISHED, ItemMaster.getStatus());
    }

    @Test
    public void startUpLoadsShippedMasterAndLooksUpByCode() throws Exception {
        start();

        assertTrue(ItemMaster.ms_isItemMasterCompleted);
        IStructItemCode item = ItemMaster.getCodeItem("000020");
        assertEquals("Beta Motors", item.getName());
        assertTrue(item instanceof ItemCode_Stock);
        assertEquals("Beta Motors", ItemMaster.getItemName("000020"));
        assertEquals("1", ItemMaster.getMarketTypeCode("000020"));
        // getMarketTypeLinkData maps an item to LinkData's market constants: a stock code gives
        // MARKET_TYPE_STOCK and an ELW code gives MARKET_TYPE_ELW.
        assertEquals(LinkData.MARKET_TYPE_STOCK, ItemMaster.getMarketTypeLinkData(item));
        assertEquals(LinkData.MARKET_TYPE_ELW, ItemMaster.getMarketTypeLinkData(ItemMaster.getELWCodeItem("580010")));

        // KOSPI and KOSDAQ together, in name order.
        assertEquals(5, ItemMaster.m_arrSortedStockNameList.size());
        assertEquals("Alpha Bio", ItemMaster.m_arrSortedStockNameList.get(0).getName());
        assertEquals("Gamma Chemical", ItemMaster.m_arrSortedStockNameList.get(4).getName());

        // Futures and options keep their own fields.
        assertEquals("101V3000", ItemMaster.getFutureCode(0, false));
        // An index past the futures available gives null rather than an exception.
        assertNull(ItemMaster.getFutureCode(5, false));
        ItemCode_FuOpt put = (ItemCode_FuOpt) ItemMaster.getCodeItem("301V3350");
        // For 301V3350 the record yields call/put type 2, month "2703" and price "350.0", all read
        // as written in the file.
        assertEquals(2, put.getCallPutType());
        assertEquals("2703", put.getOtpMonth());
        assertEquals("350.0", put.getOtpPrice());
        assertEquals("Securities", ItemMaster.getAccountProductList("01"));
    }

    @Test
    public void marketLookupsAndMisses() throws Exception {
        start();

        // The same code in two lists: the market picks the list, an unknown market falls back.
        IStructItemCode base = ItemMaster.getCodeItem("000010", 1);
        assertSame(ItemMaster.m_arrELWBaseList.get(0), base);
        assertSame(ItemMaster.m_arrKospiCodeList.get(0), ItemMaster.getCodeItem("000010", 0));
        // getCodeItemMarket gives null for the unknown market "9", while getCodeItem with a string
        // market falls back to the KOSPI entry.
        assertNull(ItemMaster.getCodeItemMarket("000010", "9"));
        assertSame(ItemMaster.m_arrKospiCodeList.get(0), ItemMaster.getCodeItem("000010", "9"));

        // Misses give null for the item, empty strings or 0 for derived values, and the caller's
        // default from getCommonInfo.
        assertNull(ItemMaster.getCodeItem("999999"));
        assertEquals("", ItemMaster.getItemName("999999"));
        assertEquals("", ItemMaster.getMarketTypeCode(null));
        assertEquals(0, ItemMaster.getMarketTypeLinkData(null));
        assertEquals("dflt", ItemMaster.getCommonInfo("none", "dflt"));
    }

    @Test
    public void recordLayoutRules() throws Exception {
        // The first four lines must be passed over without breaking the parse; only the last three
        // lines are asserted below.
        String file = "# comment\n\nshort|line\nNoSuchList|1|x\n"
                + "BondList|B1|Bond One|B||||||KR1|02\n"
                + "KosdaqCodeList|100030|Zeta|2\n"
                + "@MarketList|KRX|1\n";
        ItemMaster.parse(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)));

        // Bond fields are read by position, so the empty fields between the name and KR1 keep the
        // later fields in place.
        ItemCode_Bond bond = (ItemCode_Bond) ItemMaster.getCodeItem("B1");
        assertEquals("KR1", bond.getStandardCode());
        assertEquals("02", bond.getBondType());
        assertEquals("B1", bond.getFullCode());
        // Empty fields keep the record's defaults; the sorted list is rebuilt from the file alone.
        ItemCode zeta = (ItemCode) ItemMaster.getCodeItem("100030");
        assertEquals("", zeta.getMarketTypeCode());
        assertEquals(1, ItemMaster.m_arrSortedStockNameList.size());
        assertEquals(0, ItemMaster.m_arrKospiCodeList.size());
        // The @MarketList line becomes a map entry from KRX to "1" rather than an item.
        assertEquals("1", ItemMaster.m_mapMarketList.get("KRX"));
    }
}
