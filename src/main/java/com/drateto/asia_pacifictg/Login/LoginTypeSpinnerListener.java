/*
 * Reconfigures Login's ID field when the ID type spinner changes. Each position sets the title and
 * clears the text, so a value typed for one type does not carry over. Positions 0 and 2 allow 10
 * upper-cased text characters; position 1 allows 8 digits. With AppConfig.debug set, both fields
 * are then filled with fixed values.
 */
package com.drateto.asia_pacifictg.Login;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.config.AppConfig;

class LoginTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Login login;

	LoginTypeSpinnerListener(Login login) {
		this.login = login;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
			case 0:
				login.idTitle.setText(R.string.login_id_title);
				login.idInput.setText("");
				login.idInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				login.idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
				break;
			case 1:
				login.idTitle.setText(R.string.login_uniform_numbers_title);
				login.idInput.setText("");
				login.idInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				login.idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
				break;
			case 2:
				login.idTitle.setText(R.string.login_residence_permit_number_title);
				login.idInput.setText("");
				login.idInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				login.idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
				break;
		}

		// Runs after the switch, so in debug the fixed ID replaces the text just cleared.
		if (AppConfig.debug) {
			login.myNumberInput.setText("0900000000");
			login.idInput.setText("A123456789");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
