package com.evsario.corelib.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.control.CtlButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flip animation a form script asks for (FormManager.setAnimation, AniRotation). */
@RunWith(RobolectricTestRunner.class)
public class FormsAnimationTest {
    @Test
    public void flipWithoutContainerInTheNameDoesNotStop() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        FormManager fm = FormsServicesTest.form(act, null);
        fm.setAnimation("front", "back", 0, 0, 300);
    }

    @Test
    public void flipPlaysTheFirstHalfBeforeTheViewsSwap() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        FormManager fm = FormsServicesTest.form(act, null);
        for (String name : new String[]{"front", "back"}) {
            CtlButton btn = new CtlButton(act, fm, fm.getControlManager());
            btn.setCtlName(name);
            fm.getControlManager().getControlMap().put(name, btn);
        }
        AniRotation flip = new AniRotation(fm, "front", "back", 300);
        // The name part that picks the container is hidden, so the container is set here; it
        // initializes each animation as drawing does on a device (Robolectric doesn't draw) and
        // notes, when a rotation starts, whether the one before it had played to its end.
        final List<Boolean> previousEnded = new ArrayList<>();
        FrameLayout box = new FrameLayout(act) {
            @Override
            public void startAnimation(Animation animation) {
                if (getAnimation() != null) {
                    previousEnded.add(getAnimation().hasEnded());
                }
                animation.initialize(100, 100, 100, 100);
                super.startAnimation(animation);
            }
        };
        act.addContentView(box, new FrameLayout.LayoutParams(100, 100));
        Field container = AniRotation.class.getDeclaredField("container");
        container.setAccessible(true);
        container.set(flip, box);
        flip.setAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(true), previousEnded);
    }
}
