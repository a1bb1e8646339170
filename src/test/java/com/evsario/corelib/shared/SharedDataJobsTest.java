package com.evsario.corelib.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.net.NetHarness;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.shared.InterestManager.InterestDataManager;
import com.evsario.corelib.shared.InterestManager.IntrItemInfo;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.InterestManager.data.InterestFieldData;
import com.evsario.corelib.shared.InterestManager.data.InterestFieldInfo;
import com.evsario.corelib.shared.InterestManager.data.InterestFieldManager;
import com.evsario.corelib.shared.InterestManager.data.InterestSettingData;
import com.evsario.corelib.shared.InterestManager.data.InterestGroupData;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * The watch-list, watch-list screen data, accounts, menus, link data and settings,
 * each from MainActivity's start-up. Every name the first commit hid is "" at run time; where a
 * job stops at such a value the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDataJobsTest {
    private MainActivity activity;
    private IntrManager watchList;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        watchList = IntrManager.getInstance();
    }

    @After
    public void clean() {
        watchList.initManager();
    }

    /** Add, move, delete, save, then load again (stops at the hidden field separator). */
    @Test
    public void watchListAddMoveDeleteSaveLoad() {
        assertTrue(watchList.MakeIntrGroupFromGrpKey("Mine", "1"));
        assertTrue(watchList.AddIntrItem("005930", "1", "Alpha", "1"));
        assertTrue(watchList.AddIntrItem("000660", "1", "Beta", "1"));
        assertTrue(watchList.AddIntrItem("035420", "1", "Gamma", "1"));
        assertTrue(watchList.PosChangeIntrItem("035420", 2, 0, "1"));
        assertTrue(watchList.DeleteIntrItem(1, "1"));
        assertEquals(2, watchList.GetItemCount("1"));
        assertEquals("035420", watchList.GetIntrItemInfo(0, "1").GetItemCode());
        assertEquals("000660", watchList.GetIntrItemInfo(1, "1").GetItemCode());

        assertTrue(watchList.WriteFileIntrInfo(activity));
        // reading the saved lines back splits them on the hidden separator, "" at run time
        assertThrows(StringIndexOutOfBoundsException.class, () -> watchList.ReadFileIntrInfo(activity));
    }

    /** A stored watch-list whose key field is not a number is refused, not thrown at the start. */
    @Test
    public void storedRecordWithNonNumericKeyIsRefused() {
        // names and separator are hidden ("" at run time): this line's key field reads as ""
        activity.getSharedPreferences("", 0).edit().putString("", "ab").commit();
        assertFalse(watchList.ReadFileIntrInfo(activity));
    }

    /** A bulk insert stores each stock item with its market and name from the item master. */
    @Test
    public void watchListBulkInsertKeepsMarketAndName() throws Exception {
        NetHarness.waitFor(() -> ItemMaster.getStatus() == AsyncTask.Status.FINISHED, 5000);
        watchList.MakeIntrGroupFromGrpKey("Mine", "1");
        IntrItemInfo item = new IntrItemInfo();
        item.SetItemType(0);
        item.SetItemCode("000020");
        assertTrue(watchList.InsertGrpItemAll(Collections.singletonList(item), "1"));

        IntrItemInfo stored = watchList.GetIntrItemInfo(0, "1");
        assertEquals("1", stored.GetMarketGubun());
        assertEquals(ItemMaster.getCodeItem("000020").getDivName(), stored.GetItemCodeName());
    }

    /** A watch-list group reaches the screen data's watch-list category. */
    @Test
    public void watchListScreenDataLoadsGroup() {
        watchList.MakeIntrGroupFromGrpKey("Mine", "1");
        watchList.AddIntrItem("005930", "1", "Alpha", "1");
        InterestDataManager screenData = InterestDataManager.getInstance();
        screenData.loadGroupData();

        InterestGroupData group = screenData.getInterestGroupDataFromKey("1");
        assertEquals("Mine", group.name);
        watchList.AddIntrItem("000660", "1", "Beta", "1");
        screenData.loadIntrGroupData("1");
        assertEquals(2, group.childData.size());
        assertEquals("000660", group.childData.get(1).itemcode);
    }

    /** A saved field list that leaves out a field shown by default keeps that field hidden. */
    @Test
    public void savedFieldListLeavesOutADefaultField() {
        String[][][] table = InterestFieldInfo.defFieldName;
        // shown by default, key, caption, category, cell; one-character keys, as the separator is hidden
        InterestFieldInfo.defFieldName = new String[][][]{{
                {"0", "1", "Price", "0", "a"}, {"0", "2", "Change", "0", "a"}, {"1", "3", "Volume", "0", "a"}}};
        try {
            InterestFieldData price = new InterestFieldData();
            price.key = "1";
            InterestSettingData.saveFieldData(new ArrayList<>(Collections.singletonList(price)));
            InterestFieldManager fields = new InterestFieldManager();
            assertEquals(1, fields.visibleDatas.size());
            assertEquals(1, fields.reloadCheckData());
        } finally {
            InterestFieldInfo.defFieldName = table;
        }
    }

    /** The account list (its goods-type and product tables sit under hidden names). */
    @Test
    public void accountList() {
        AccntManager accounts = AccntManager.getInstance();
        accounts.addAccount("1001", "pw", "First", "1", "0", "01");
        accounts.addAccount("1002", "pw", "Second", "1", "0", "02");
        Vector<String> order = new Vector<>();
        order.add("1002");
        assertTrue(accounts.applyAccountOrder(order));

        assertEquals("1002", accounts.getAccount(0).m_strAccountNo);
        assertEquals("First", accounts.getAccountName("1001"));
        assertEquals("", accounts.getAccountProductName("1001"));
        accounts.deleteAccount("1002");
        assertEquals(1, accounts.getAccountCount());
    }

    /** A saved favourite group is in the favourites after the first load. */
    @Test
    public void savedFavouriteGroupIsLoaded() {
        watchList.MakeIntrGroupFromGrpKey("Mine", "1");
        InterestSettingData.SET_FAV_ITEMS = "x" + InterestSettingData.SPLIT + "1";
        InterestDataManager screenData = InterestDataManager.getInstance();
        screenData.loadGroupData();
        assertEquals("1", screenData.GetGroupKey(0, 1));
    }

    /** A stored order naming an account that is gone keeps only the loaded accounts. */
    @Test
    public void reorderSkipsAccountsNoLongerLoaded() {
        AccntManager accounts = AccntManager.getInstance();
        accounts.resetManager();
        accounts.addAccount("1001", "pw", "First", "1", "0", "01");
        accounts.addAccount("1002", "pw", "Second", "1", "0", "02");
        Vector<String> order = new Vector<>();
        order.add(SecManager.getEncodeText("1002"));
        order.add(SecManager.getEncodeText("1003"));
        order.add(SecManager.getEncodeText("1001"));
        accounts.reorderAccountOrder(order, activity, "me");
        assertEquals(2, accounts.getAccountCount());
        assertEquals("1002", accounts.getAccount(0).m_strAccountNo);
        assertEquals("First", accounts.getAccountName("1001"));
        accounts.resetManager();
    }

    /** Menus; the main-menu file name is hidden, so the menus are never read. */
    @Test
    public void menuGroupsStopAtHiddenMenuFileName() {
        MenuManager menus = MenuManager.getInstance();
        assertFalse(menus.initManager(activity));
        assertNull(menus.getUserGroupNames());
    }

    /** The item history read at start, and a value passed between screens. */
    @Test
    public void linkDataAndItemHistory() {
        activity.getSharedPreferences(LinkData.ITEM_HISTORY_CONFIG, 0).edit()
                .putString(LinkData.ITEM_HISTORY_KEY, "1;005930;Stock;K\n1;000660;Stock;K").commit();
        LinkData.initLinkData();
        LinkData.loadItemHistory(activity);
        assertEquals("000660K", LinkData.getCodeData(LinkData.MARKET_TYPE_STOCK));

        // the value is kept AES-encrypted; the cipher name is hidden, so the cipher text is empty and "" comes back
        LinkData.setData("account", "1001");
        assertEquals("", LinkData.getData("account"));
    }

    /** An all-markets history skips an entry the item master no longer has and keeps the older ones. */
    @Test
    public void allMarketsHistorySkipsEntryGoneFromItemMaster() throws Exception {
        NetHarness.waitFor(() -> ItemMaster.getStatus() == AsyncTask.Status.FINISHED, 5000);
        String market = ItemMaster.getCodeItem("000020").getMarketTypeCode();
        activity.getSharedPreferences(LinkData.ITEM_HISTORY_CONFIG, 0).edit()
                .putString(LinkData.ITEM_HISTORY_KEY, "1;000020;Stock;" + market + "\n1;999999;Stock;" + market).commit();
        LinkData.initLinkData();
        LinkData.loadItemHistory(activity);
        assertEquals(1, LinkData.getCodeHistory(-1).size());
        assertEquals("000020", LinkData.getCodeHistory(-1).get(0).getCode());
    }

    /** The price-feed test mode after the session is released reads as off and sets nothing. */
    @Test
    public void siseTestModeAfterSessionRelease() {
        SessionInfo.releaseSession();
        try {
            SessionInfo.setSiseTestMode(true);
            assertFalse(SessionInfo.getSiseTestMode());
        } finally {
            SessionInfo.initSession();
        }
    }

    /** A second login drops the first logout time: no running time until the next logout. */
    @Test
    public void runningTimeAfterLoggingInAgain() throws InterruptedException {
        SessionInfo.setLoginResult(1);
        SessionInfo.setLoginResult(0);
        Thread.sleep(5);
        SessionInfo.setLoginResult(1);
        try {
            assertEquals(0L, SessionInfo.getRunningTime());
        } finally {
            SessionInfo.setLoginResult(0);
        }
    }

    /** Settings, and the connect-info file (its name is hidden, so the setting stays). */
    @Test
    public void settingsAndConnectInfo() {
        ConfigUtil.setString("startScreen", "0100");
        assertEquals("0100", ConfigUtil.getString("startScreen", ""));
        ConfigUtil.loadConnectInfo(activity);
        assertEquals("127.0.0.1", SessionInfo.ms_strServerIP);
    }
}
