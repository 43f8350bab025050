/*
 * Handles taps on the signal return screen's back, home and submit buttons. Submit runs in steps:
 * check the screen's state, obtain location permission, submit, then branch on whether a latitude
 * was found. With a latitude the report is saved, the screen's signalMonitor is stopped and the
 * result screen opens.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Handles the signal return screen's action bar buttons and its submit button, dispatching on view
 * id.
 */
class SubmitClickListener implements View.OnClickListener {
        final SignalReturn screen;

        SubmitClickListener(final SignalReturn screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // Only the submit button breaks out of the switch into the code below; any other id
            // returns here.
            switch (v.getId()) {
                case R.id.action_bar_left_btn:
                    screen.finish();
                    return;
                case R.id.action_bar_right_btn: // 首頁
                    screen.restartMainActivity(screen);
                    return;
                case R.id.btn_signal_return:
                    break;
                default:
                    return;
            }
            // A level must be picked first; otherwise the prompt text is shown.
            String check = screen.enableWholeDocumentDraw();
            // Any string other than "ok" becomes the dialog's message, and nothing is submitted.
            if (!"ok".equals(check)) {
                DialogUtils.showSimpleDialog(screen, screen.getString(R.string.msg_normal_title), check);
                return;
            }
            // Without location the permission is asked first. onRequestPermissionsResult then
            // submits and closes the progress shown here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && screen.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                screen.showLoading();
                // The result callback receives this same request code.
                screen.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12345);
                return;
            }
            screen.submitReport();
            // An empty latitude after submitReport means no position was found: yes goes to
            // ConfirmIntentListener, no to ReceptionErrorListener.
            if ("".equals(screen.latitude)) {
                DialogUtils.createAlertBuilderWithNegative(screen,
                        screen.getString(R.string.msg_normal_title),
                        screen.getString(R.string.msg_signal_return_no_gps),
                        screen.getString(R.string.btn_text_yes),
                        new ConfirmIntentListener(this),
                        screen.getString(R.string.btn_text_no),
                        new ReceptionErrorListener(screen)).show();
            } else {
                screen.saveReport();
                // signalMonitor may be null, so both stop calls are skipped in that case.
                if (screen.signalMonitor != null) {
                    screen.signalMonitor.stopSignalListening();
                    screen.signalMonitor.stopSpeedSampling();
                }
                Intent intent = new Intent(screen, SignalReturnResult.class);
                screen.startActivity(intent);
            }
        }
    }
