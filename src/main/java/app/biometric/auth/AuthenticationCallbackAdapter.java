/*
 * Bridges androidx BiometricPrompt's authentication events onto BiometricHelper.AuthCallback. Each
 * event first runs the superclass method, is then logged through Logger, and is finally forwarded
 * to the listener. Error codes are sorted into the listener's dedicated cancel, lockout and
 * negative-button methods.
 */
package app.biometric.auth;

import androidx.biometric.BiometricPrompt;

import app.media.storage.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationCallbackAdapter extends BiometricPrompt.AuthenticationCallback {

    /**
     * Listener that receives every forwarded event; supplied once through the constructor by
     * BiometricHelper.createCallback.
     */
    final BiometricHelper.AuthCallback callback;

    AuthenticationCallbackAdapter(BiometricHelper.AuthCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logger.LoggerCompanion.logWithDefaults(Logger.logger, "[ERROR] Biometric onAuthenticationFailed", null, null, 6,
                null);
        this.callback.onAuthFailed();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Throws before any logging or forwarding if a null message is passed in.
        Intrinsics.checkParameterIsNotNull(errString, "errString");
        super.onAuthenticationError(errorCode, errString);
        Logger.LoggerCompanion.logWithDefaults(
                Logger.logger,
                "[ERROR] Biometric Error Code:["
                        + errorCode
                        + "], Message:["
                        + errString
                        + ']',
                null,
                null,
                6,
                null);

        // Codes are routed by exact value: 5 goes to onCancel, 10 to onUserCanceled, 13 to
        // onNegativeButton, and 7 and 9 both go to onLockedOut; any other code, e.g. 1, falls
        // through to onError with the original code and message.
        if (errorCode == 5) {
            this.callback.onCancel();

        } else if (errorCode == 10) {
            this.callback.onUserCanceled();

        } else if (errorCode == 13) {
            this.callback.onNegativeButton();

        } else if (errorCode == 7 || errorCode == 9) {
            this.callback.onLockedOut();

        } else {
            this.callback.onError(errorCode, errString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        super.onAuthenticationSucceeded(result);
        Logger.LoggerCompanion.logWithDefaults(Logger.logger, "Biometric Success", null, null, 6, null);
        this.callback.onSucceeded();
    }
}
