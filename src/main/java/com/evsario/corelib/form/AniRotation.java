/*
 * Flips a form container in two halves to swap which of two controls is visible. The constructor
 * resolves both controls and their container through the FormManager. `setAnimation` starts the
 * first half, turning the container from 0 to 90 degrees around its centre. When that half ends,
 * the nested listener posts a task that sets new visibility values on both controls and runs the
 * second half from 270 to 360 degrees. The centre, duration and container are fields shared by the
 * outer class and the listener.
 */
package com.evsario.corelib.form;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.mvigs.engine.baseintrf.ICtlBase;

import unnamed.StringDecryptor;

public class AniRotation {

    /**
     * Set from the container size each time a flip starts and reused by the second half. For
     * example, a 400 by 300 container gives 200 and 150.
     */
    private float centerX;
    private float centerY;

    private View frontView;
    private View backView;

    /**
     * Duration of each half, so a full flip takes twice this value.
     */
    private int duration;
    private ViewGroup container;

    /**
     * The container is found only when `strFrontView` contains the separator from
     * `StringDecryptor`. Its name is the text before the first occurrence of that separator.
     * Without the separator the container stays null, and `setAnimation` does nothing.
     */
    public AniRotation(FormManager fm, String strFrontView, String strBackView, int duration) {
        if (strFrontView.contains(StringDecryptor.decryptBytesVariant04(new byte[]{12}, 899474204, 668880224, 75811007))) {
            String strContainer = strFrontView.substring(0, strFrontView.indexOf(StringDecryptor.decryptBytesVariant04(new byte[]{12}, 899474204, 668880224, 75811007)));
            container = (ViewGroup) fm.getControlObject(strContainer);
        }

        frontView = (View) fm.getControlObject(strFrontView);
        backView = (View) fm.getControlObject(strBackView);
        this.duration = duration;

        if (container != null) {
            container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        }
    }

    /**
     * `fromDegress` and `midDegress` bound the first half. `midDegress`, `toDegress` and `depthZ`
     * are handed to the listener that starts the second half.
     */
    private void startFlip(final float fromDegress, final float midDegress, final float toDegress, float depthZ) {
        if (container == null) {
            return;
        }
        centerX = container.getWidth() / 2.0f;
        centerY = container.getHeight() / 2.0f;

        Rotate3dAnimation rotation;
        rotation = new Rotate3dAnimation(fromDegress, midDegress, centerX, centerY, depthZ, true);

        rotation.setDuration(duration);
        // Fill-after keeps the container at its end angle until the next animation replaces it, so
        // it does not snap back before the second half begins.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener needs no further setup; ending this first half triggers the swap and the
        // second half.
        rotation.setAnimationListener(new DisplayNextView(midDegress, toDegress, depthZ));
        container.startAnimation(rotation);
    }

    public void setAnimation() {
        startFlip(0, 90, 180, 310);
    }

    private class DisplayNextView implements Animation.AnimationListener {

        private float fromDegrees;
        private float toDegrees;
        private float depthZ;

        public DisplayNextView(float fromDegrees, float toDegrees, float depthZ) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.depthZ = depthZ;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Posting runs the swap and the next animation on a later pass of the UI queue,
            // outside the ending animation's callback.
            container.post(new Runnable() {
                @Override
                public void run() {
                    ((ICtlBase) frontView).setVisible(StringDecryptor.decryptBytesVariant09(2132992072, new byte[]{101}, 830236039, -1107169730, 1507373689));
                    ((ICtlBase) backView).setVisible(StringDecryptor.decryptBytesVariant05(-1038447272, new byte[]{-52}, -1134396934, -1866666659));

                    Rotate3dAnimation rotation;
                    // The second half always runs from 270 to 360 with the last flag false,
                    // whatever degrees were stored in this listener. It reuses the centre computed
                    // in `startFlip`.
                    rotation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);

                    rotation.setDuration(duration);
                    rotation.setFillAfter(true);
                    rotation.setInterpolator(new AccelerateInterpolator());
                    container.startAnimation(rotation);
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
