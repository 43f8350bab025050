/*
 * Quintic ease-out curve (t-1)^5+1 that starts fast and settles; an input of 0.5 gives 0.96875.
 */
package app.gridpager.anim;

import android.view.animation.Interpolator;

class QuintEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0F;
        return t * t * t * t * t + 1.0F;
    }

}
