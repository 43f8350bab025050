package vc.android.utility.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified angles. This animation also adds a translation on the Z
 * axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation
{
    private float fromDegrees;
    private float toDegrees;
    private float centerX;
    private float centerY;
    private float depth;
    private boolean reverse;
    private Camera camera;

    public Rotate3dAnimation()
    {
        super();
    }

    /**
     * Creates a rotation about the Y axis from fromDegrees to toDegrees, turning about
     * (centerX, centerY), with a translation of depth on the Z axis that grows when reverse is
     * true and shrinks otherwise.
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse)
    {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    /**
     * The camera exists only after this runs, so applyTransformation depends on initialize being
     * called first.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        final float fromDegrees = this.fromDegrees;
        // Linear sweep, e.g. from 0 to 90 degrees at time 0.5 gives 45.
        float degrees = fromDegrees + (this.toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save/restore keeps each frame's translate and rotate from piling up on the camera.
        camera.save();

        // Reverse pushes the view away from 0 to depth; otherwise it comes forward from depth to
        // 0. With depth 300 at time 0.25 that is 75 versus 225.
        if (this.reverse)
        {
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        }
        else
        {
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the centre, so the rotation turns about (centerX, centerY) and not
        // the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
