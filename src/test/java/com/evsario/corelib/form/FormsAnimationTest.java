package com.evsario.corelib.form;

import com.evsario.corelib.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flip animation a form script asks for (FormManager.setAnimation, AniRotation). */
@RunWith(RobolectricTestRunner.class)
public class FormsAnimationTest {
    @Test
    public void flipWithoutContainerInTheNameDoesNotStop() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        FormManager fm = FormsServicesTest.form(act, null);
        fm.setAnimation("front", "back", 0, 0, 300);
    }
}
