package com.evsario.corelib.form;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    
    /**
     * Animation specs: initial and terminal rotation angles, center coordinates
     * and depth along Z-axis.
     */
    private final float mFromDegrees;

    private final float mToDegrees;

    private final float mPivotX;

    private final float mPivotY;

    private final float mDepth;

    private final boolean mReverse;

    private Camera mCamera;

    /**
     * Creates a new 3D rotation animation with the specified parameters.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees the end angle of the 3D rotation
     * @param x the X center of the 3D rotation
     * @param y the Y center of the 3D rotation
     * @param z the depth of z-axis to determine the distance of camera
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float x, float y, float z,
            boolean isGoout) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mPivotX = x;
        mPivotY = y;
        mDepth = z;
        mReverse = isGoout;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

        final float pivotX = mPivotX;
        final float pivotY = mPivotY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        if (mReverse) {
            camera.translate(0.0f, 0.0f, mDepth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
