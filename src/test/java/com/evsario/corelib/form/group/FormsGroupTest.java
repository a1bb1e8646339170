package com.evsario.corelib.form.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.form.FormManager;
import com.mvigs.engine.parser.TBXML;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Forms joined in a group pass events to each other (FormGroup, FormGroupObject4Script). */
@RunWith(RobolectricTestRunner.class)
public class FormsGroupTest {
    private MainActivity act;

    /** A loaded form with the group object its script reaches as type 99, and the events it gets. */
    private static class Member {
        final ArrayList<ArrayList<String>> events = new ArrayList<>();
        final FormGroupObject4Script group;

        Member(MainActivity act) {
            byte[] xml = "<SCREEN><PART/></SCREEN>".getBytes(StandardCharsets.UTF_8);
            FormManager fm = new FormManager(act, null, new TBXML(xml, xml.length), null);
            fm.loadForm("");
            fm.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {
                @Override
                public void OnFormFireEvent(ArrayList<String> data) {
                    events.add(data);
                }
            });
            group = new FormGroupObject4Script(fm);
        }
    }

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void broadcastReachesTheOtherMembers() {
        Member order = new Member(act), quote = new Member(act), chart = new Member(act);
        assertTrue(order.group.createFormGroup("ORDER"));
        String key = order.group.getSandboxKey();
        assertTrue(quote.group.bind(key));
        assertTrue(chart.group.bind(key));
        assertEquals(3, order.group.getBindCount());
        order.events.clear(); quote.events.clear(); chart.events.clear();

        order.group.broadCastV("OnPrice", "005930", "71000");
        assertTrue(order.events.isEmpty());
        assertEquals(1, quote.events.size());
        assertEquals("OnPrice", quote.events.get(0).get(1));
        assertEquals("005930", quote.events.get(0).get(2));
        assertEquals("71000", quote.events.get(0).get(3));
        assertEquals(1, chart.events.size());

        FormGroup.broadCastFireEvent(key, "svc", "act", "{}");   // to every member
        assertEquals(1, order.events.size());
        assertEquals(2, quote.events.size());
        assertEquals("svc", order.events.get(0).get(1));
    }

    @Test
    public void initializeSendsInitEventsOnce() {
        Member a = new Member(act), b = new Member(act);
        a.group.createFormGroup("G");
        b.group.bind(a.group.getSandboxKey());
        a.events.clear(); b.events.clear();
        assertFalse(FormGroup.isInitializedFormGroupOjbect(a.group.getSandboxKey()));
        a.group.initializeFormGroupOjbect();
        assertTrue(FormGroup.isInitializedFormGroupOjbect(a.group.getSandboxKey()));
        assertEquals(2, a.events.size());            // OnFormGroupInitBefore, OnFormGroupInit
        assertEquals(2, b.events.size());
    }

    @Test
    public void unknownGroupIsNotInitialized() {
        assertFalse(FormGroup.isInitializedFormGroupOjbect("none"));
    }

    @Test
    public void groupGoesWhenLastMemberUnbinds() {
        Member a = new Member(act), b = new Member(act);
        a.group.createFormGroup("G");
        String key = a.group.getSandboxKey();
        b.group.bind(key);
        a.group.setString("acct", "1234");
        assertEquals("1234", b.group.getString("acct"));
        a.group.unbind();
        assertNotNull(FormGroup.findFormGroupObject(key));
        b.group.unbind();
        assertNull(FormGroup.findFormGroupObject(key));
    }

    @Test
    public void removeCategoryDropsOnlyItsKeys() {
        Member a = new Member(act);
        a.group.createFormGroup("G");
        String sep = FormGroup.CATEGORY_KEY_SEPARATOR;
        a.group.setString("acct" + sep + "no", "1");
        a.group.setString("acct" + sep + "pw", "2");
        a.group.setString("item" + sep + "code", "3");
        assertEquals(2, a.group.removeCategory("acct"));
        assertTrue(a.group.containsKey("item" + sep + "code"));
        assertFalse(a.group.containsKey("acct" + sep + "no"));
    }
}
