/*
 * Keeps DeleteNumber's phoneList in step with its checkboxes, using each checkbox's label text as
 * the phone number. Checking a box appends its text; unchecking scans the list and removes entries
 * whose text matches, ignoring case.
 */
package com.drateto.asia_pacifictg.Locker;

import android.widget.CompoundButton;

import app.log.LogUtils;

class DeleteNumberCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener {
  final DeleteNumber deleteNumber;

  DeleteNumberCheckListener(DeleteNumber deletenumber) {
    super();
    deleteNumber = deletenumber;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
    // The method returns right after adding, so the removal scan runs only when the box is
    // unchecked.
    if (flag) {
      deleteNumber.phoneList.add(compoundbutton.getText().toString());
      LogUtils.debug((new StringBuilder()).append("@@!!!!!add ").append(flag).append(" , ").append(compoundbutton.getText().toString()).toString());
      return;
    }
    // The comparison ignores case, so an entry whose letters differ only in case is also removed.
    for (int i = 0; i < deleteNumber.phoneList.size(); i++) {
      if (((String) deleteNumber.phoneList.get(i)).equalsIgnoreCase(compoundbutton.getText().toString())) {
        deleteNumber.phoneList.remove(i);
        LogUtils.debug((new StringBuilder()).append("@@!!!!!remove ").append(flag).append(" , ").append(compoundbutton.getText().toString()).toString());
      }
    }
  }
}
