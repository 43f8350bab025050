/*
 * Serves both the OK and Cancel buttons of the add dialog by switching on the clicked view's id.
 * OK with nothing checked shows a confirm dialog and leaves the add dialog open. Otherwise it
 * passes the popup mode and the checked rows to the dismiss listener, if one is set, and closes
 * the dialog.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.view.View;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class ActionButtonListener implements android.view.View.OnClickListener {
	final ShakingMenuAddList addList;
	
	ActionButtonListener(
			final ShakingMenuAddList list
			)
	{
		this.addList = list;
	}
	
	@Override
	public void onClick(View v) {
			int id = v.getId();
			if ( id == R.id.btnOK )
			{
				// checkedItems is the same list the adapter's click listeners fill, so its size
				// matches the rows currently ticked.
				if ( this.addList.checkedItems.size() == 0 )
				{
					ShakingMenuIconUtil.showConfirmDialog(
							this.addList.context, 
							addList.context.getResources().getString(
									R.string.add_dialog_no_check
									), 
									new DismissDialogListener ( this )
									, null  );
				}
				else
				{
					if (
							addList.dismissListener != null
							)
					{
						addList.dismissListener.onAddDialogDismiss(
								addList.popupMode
								, addList.checkedItems
								);
					}
					this.addList.dismiss();
				}
			}
			else if ( id == R.id.btnCancel )
			{
				if (
						addList.dismissListener != null
						)
				{
					// Cancel passes null instead of a list, so the listener can tell a cancel
					// apart from OK, which never passes an empty list.
					addList.dismissListener.onAddDialogDismiss(
							this.addList.popupMode
							, null
							);
				}
				this.addList.dismiss();
			}
	}

}
