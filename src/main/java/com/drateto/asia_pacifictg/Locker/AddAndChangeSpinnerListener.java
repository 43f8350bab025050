/*
 * Keeps AddAndChange's selectedDomainKey in step with the spinner, so submit returns the number
 * currently shown.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;
import android.widget.AdapterView;

class AddAndChangeSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener {
  final AddAndChange addAndChange;

  AddAndChangeSpinnerListener(AddAndChange addandchange) {
    super();
    addAndChange = addandchange;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
    // The spinner position indexes domainKeys directly, so the spinner items must be in the same
    // order as that array.
    addAndChange.selectedDomainKey = addAndChange.domainKeys[i];
  }

  /**
   * Nothing is cleared here, so the last selected key stays in effect.
   */
  @Override
  public void onNothingSelected(AdapterView<?> adapterview) {}
}
