/*
 * Small activity that shows the text from the launch intent's MSG extra, with an OK button.
 * Clicking OK, through WidgetDialogClickListener, resets the widget and closes this activity.
 */
package com.drateto.asia_pacifictg.Widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;

public class WidgetDialog extends Activity {
	private TextView	messageView;
	private Button		confirmButton;
	private final String resultAction="getResultFromActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_dialog);
		messageView = (TextView) findViewById(R.id.tv_widget_dialog);
		confirmButton = (Button) findViewById(R.id.btn_widget_dialog);
		// getExtras is dereferenced directly, so the launch intent must carry extras.
		messageView.setText(getIntent().getExtras().getString("MSG"));
		confirmButton.setText(R.string.btn_text_ok);
		confirmButton.setOnClickListener(new WidgetDialogClickListener(this));
	}

	
}
