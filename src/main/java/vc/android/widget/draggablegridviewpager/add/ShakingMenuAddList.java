/*
 * A non-cancelable dialog that shows the add list in an ExpandableListView with OK and Cancel
 * buttons. The constructor builds the views and then the adapter, which reads and filters the item
 * list at once. The dialog owns the checked-items list and shares it with the adapter and the
 * button listener. An empty list makes the adapter message EmptyListHandler, which leads to the
 * no-data dialog.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;

public class ShakingMenuAddList extends Dialog {

	Context context = null;
	boolean popupMode = false;
	ProgressBar progressBar = null;
	private ExpandableListView listView = null;
	private ShakingMenuAddListAdapter adapter = null;
	private RelativeLayout parentLayout = null;
	private Button okButton = null;
	Button cancelButton = null;
	ArrayList<String> checkedItems = null;

	ShakingMenuIconObj.OnAddDialogDismissListener dismissListener = null;

	/**
	 * Field initializers run before the constructor body, so this handler exists when initAdapter
	 * passes it to the adapter.
	 */
	private Handler handler = new EmptyListHandler ( this );

	private View.OnClickListener clickListener = new ActionButtonListener ( this );

	public ShakingMenuAddList(final Context context, int theme, final boolean popupMode, final ProgressBar progressBar) {
		super(context, theme);
		this.context = context;
		this.popupMode = popupMode;
		this.progressBar = progressBar;
		initViews ( );
	}

	private void initViews()
	{
		// Back presses and outside taps are disabled, so the user leaves through the OK and Cancel
		// buttons, which notify the dismiss listener.
		this.setCancelable ( false );
		this.setCanceledOnTouchOutside ( false );
		this.setContentView(R.layout.add_list_view);

		// This must exist before initAdapter, because the adapter keeps this same list instead of
		// making its own.
		checkedItems = new ArrayList<String>();

		listView = (ExpandableListView)findViewById (R.id.elv_add_container);
		parentLayout = (RelativeLayout)findViewById(R.id.add_parent);

		okButton = (Button)findViewById(R.id.btnOK);
		okButton.setOnClickListener(clickListener);
		cancelButton = (Button)findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(clickListener);

		parentLayout.setBackgroundResource(popupMode ? R.drawable.add_popupwindow_bg : R.drawable.add_mainmenu_bg );

		initAdapter ( );
	}

	
	private void initAdapter()
	{
		// The adapter loads, filters and possibly reports an empty list inside its own
		// constructor.
		adapter = new ShakingMenuAddListAdapter(context, popupMode, checkedItems, handler);
		listView.setAdapter(adapter);
		if ( progressBar != null )
		{
			// The supplied progress bar is hidden 600 ms after the adapter is set. When it is
			// null, nothing is scheduled.
			new Handler().postDelayed(new HideProgressRunnable(this) , 600);
		}
	}

	/**
	 * The button listener checks this for null, so leaving it unset only skips the notification.
	 */
	public void setOnAddDialogDismissListener ( ShakingMenuIconObj.OnAddDialogDismissListener listener )
	{
		this.dismissListener = listener;
	}
}
