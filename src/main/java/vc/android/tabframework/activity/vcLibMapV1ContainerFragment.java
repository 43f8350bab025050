/*
 * Tab child fragment that, when an activity class is set, starts that activity through the local
 * activity manager and returns the activity's window decor view as the fragment's own view.
 * Otherwise it defers to the parent class.
 */
package vc.android.tabframework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import vc.android.framework.R;
import vc.android.tabframework.tabbar.child.vcLibTabBarMapChild;

public class vcLibMapV1ContainerFragment extends vcLibTabBarMapChild {

    private final String mapTag = "MapV1Tag";

    private View containerView = null;
    private Class<?> activityClass = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {

	containerView = inflater.inflate(R.layout.map_v1_containerfragment,
		container, false);

	if (activityClass == null) {
	    return super.onCreateView(inflater, container, savedInstanceState);
	} else {
	    Intent intent = new Intent(getActivity(), activityClass)
		    .putExtras(getArguments());
	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    // Clearing every hosted activity first leaves at most one activity under the fixed tag, so
	    // each view creation starts it fresh with the current arguments.
	    getLocalActivityManager().removeAllActivities();

	    // host the map activity's window inside this fragment
	    Window w = getLocalActivityManager().startActivity(mapTag, intent);
	    View view = w.getDecorView();
	    view.setVisibility(View.VISIBLE);
	    // Being focusable in touch mode, together with after-descendants focusability, lets the
	    // hosted views take focus before the decor view itself.
	    view.setFocusableInTouchMode(true);
	    ((ViewGroup) view)
		    .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

	    return view;
	}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

	super.onActivityCreated(savedInstanceState);
    }

}
