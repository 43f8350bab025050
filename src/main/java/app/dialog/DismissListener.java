/*
 * Click listener that closes the dialog on any button press, ignoring which.
 */
package app.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
