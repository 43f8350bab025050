/*
 * Two-state indicator that inflates a layout holding an on image and an off image into this
 * RelativeLayout. setIndicator makes one of them visible and the other invisible. The only
 * constructor does the inflation, so both image references are set once construction returns.
 */
package vc.android.widget.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vc.android.framework.R;

public class vcIndicatorView extends RelativeLayout
{
    private Context context = null;

    private ImageView onIndicator = null;
    private ImageView offIndicator = null;

    public vcIndicatorView(Context context)
    {
        super(context);

        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, so findViewById
        // below can reach both images.
        inflater.inflate(R.layout.ic_indicator, this);

        onIndicator = (ImageView) findViewById(R.id.indicator_on);
        offIndicator = (ImageView) findViewById(R.id.indicator_off);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden image's space, so switching state does not shift
     * the layout.
     */
    public void setIndicator(boolean on)
    {
        if (on)
        {
            onIndicator.setVisibility(View.VISIBLE);
            offIndicator.setVisibility(View.INVISIBLE);
        }
        else
        {
            offIndicator.setVisibility(View.VISIBLE);
            onIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
