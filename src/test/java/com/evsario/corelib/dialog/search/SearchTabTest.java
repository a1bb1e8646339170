package com.evsario.corelib.dialog.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsario.corelib.FormsHostTest;
import com.evsario.corelib.HiddenServiceContext;
import com.evsario.corelib.MainActivity;
import com.evsario.corelib.R;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The item search dialog as CtlItemCode opens it, on its stock tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    @Test
    public void stockTabListsMasterItemsAndPickReturnsItem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && ItemMaster.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        final IStructItemCode[] picked = new IStructItemCode[1];
        SearchingDialog search = new SearchingDialog(activity, FormsHostTest.form(activity, null), null);
        search.setOnResultListener(item -> picked[0] = item);
        // The rows of every tab are inflated through a LayoutInflater fetched by a hidden service
        // name (null here), so the tab is checked before a layout pass draws its rows.
        search.OpenSearchDlg(1);

        Dialog shown = ShadowDialog.getLatestDialog();
        ListView list = shown.findViewById(R.id.stockSearchListView);
        assertEquals(ItemMaster.m_arrSortedStockNameList.size(), list.getAdapter().getCount());
        assertSame(ItemMaster.m_arrSortedStockNameList.get(1), list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(ItemMaster.m_arrSortedStockNameList.get(1), picked[0]);
    }

    @Test
    public void searchingPopupShowsAgainAfterDismiss() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup fetches its inflater by a hidden (empty) service name; the parent's context answers it.
        View parent = new View(new HiddenServiceContext(activity, Context.LAYOUT_INFLATER_SERVICE));
        activity.addContentView(parent, new ViewGroup.LayoutParams(1, 1));

        SearchingPopup popup = SearchingPopup.getInstance(activity);
        popup.showMessage(parent, "SAM", "1");
        popup.dismiss();
        popup.showMessage(parent, "SAM", "2");
        assertTrue(popup.isShowing());
        popup.dismiss();
    }

    @Test
    public void itemSearchKeepsItsListWhenReleasedMidSearch() {
        final ItemSearchAsyncTask task = new ItemSearchAsyncTask();
        task.setSearchItem(new ArrayList<ItemCode>(Arrays.asList(
                new ItemCode("005930", "SAMSUNG", '1'), new ItemCode("003550", "LG", '1'))) {
            @Override
            public ItemCode get(int index) {
                task.releaseSearchTask();
                return super.get(index);
            }
        });
        ArrayList<ItemCode> found = task.doInBackground("SAM");
        assertEquals(1, found.size());
        assertEquals("SAMSUNG", found.get(0).getName());
    }
}
