/*
 * Sets the item view's layer type back to LAYER_TYPE_NONE once an animator ends, so the view stops
 * drawing through a separate layer. Only the end event is handled.
 */
package app.gridpager.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerTypeResetListener extends AnimatorListenerAdapter {

    final BaseGridViewPager owner;
    private final View itemView;

    LayerTypeResetListener(BaseGridViewPager owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        itemView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

}
