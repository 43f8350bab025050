/*
 * Wraps androidx BiometricPrompt behind a small API. A caller first passes a PromptInfo to
 * setPromptInfo, which validates it and caches the built platform prompt info. The caller then
 * calls authenticate, which creates a BiometricPrompt on the main-thread executor with an
 * AuthenticationCallbackAdapter around the listener. Before showing anything, startPrompt checks
 * getStatus, which translates BiometricManager.canAuthenticate into a BiometricStatus. Because the
 * cached promptInfo is the state shared between calls, setPromptInfo must succeed before
 * authenticate, or no prompt is shown.
 */
package app.biometric.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.aptg.gtapp.R;
import app.media.storage.LogLevel;
import app.media.storage.Logger;
import app.biometric.prompt.BiometricStatus;
import app.biometric.prompt.PromptInfo;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * Platform prompt settings built by setPromptInfo. Stays null until a PromptInfo with a
     * non-empty title is accepted, and keeps its old value when a later PromptInfo is rejected.
     */
    private BiometricPrompt.PromptInfo promptInfo;
    /**
     * Last prompt handed to startPrompt; set back to null by setPromptInfo.
     */
    private BiometricPrompt prompt;

    /**
     * Built on the first getExecutor call by ExecutorSupplier, so every prompt from this helper
     * uses the context's main executor.
     */
    private final Lazy executorLazy;
    private final Context context;

    public BiometricHelper(Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        executorLazy = LazyKt.lazy(new ExecutorSupplier(this));
    }

    /**
     * Static accessor through which ExecutorSupplier reaches the private context.
     */
    public static final Context getContext(BiometricHelper helper) {
        return helper.context;
    }

    private final BiometricPrompt.AuthenticationCallback createCallback(AuthCallback authCallback) {
        return new AuthenticationCallbackAdapter(authCallback);
    }

    private final void startPrompt(BiometricPrompt biometricPrompt) {
        // When biometrics are not ready, the method only logs and returns, so the listener
        // receives no callback at all.
        if (getStatus() != BiometricStatus.SUCCESS) {
            Logger.LoggerCompanion.logWithDefaults(Logger.logger, "[ERROR] BiometricStatus not success", LogLevel.ERROR,
                    null, 4, null);
            return;
        }
        // A null here means setPromptInfo never succeeded; control then drops to the error log
        // below, and no prompt is shown.
        BiometricPrompt.PromptInfo promptInfo = this.promptInfo != null ? this.promptInfo : null;
        if (promptInfo != null) {
            prompt = biometricPrompt;
            BiometricPrompt current = prompt;
            Unit unit;
            if (current != null) {
                current.authenticate(promptInfo);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit != null) {
                return;
            }
        }
        Logger.LoggerCompanion.logWithDefaults(Logger.logger, "[ERROR] Not init PromptInfo.", LogLevel.ERROR, null, 4,
                null);
        Unit unit = Unit.INSTANCE;
    }

    private final Executor getExecutor() {
        return (Executor) executorLazy.getValue();
    }

    public final BiometricStatus getStatus() {
        // Nothing is cached, so each call asks the system again.
        BiometricManager manager = BiometricManager.from(this.context);
        Intrinsics.checkExpressionValueIsNotNull(manager, "BiometricManager.from(mContext)");
        int status = manager.canAuthenticate();
        // Results are mapped in order: 0 gives SUCCESS, 1 gives ERROR_HW_UNAVAILABLE, 11 gives
        // ERROR_NONE_ENROLLED, 12 gives ERROR_NO_HARDWARE, and anything else, e.g. 15, gives
        // ERROR.
        if (status == 0) {
            return BiometricStatus.SUCCESS;
        }
        if (status != 1) {
            return status != 11 ? status != 12 ? BiometricStatus.ERROR : BiometricStatus.ERROR_NO_HARDWARE : BiometricStatus.ERROR_NONE_ENROLLED;
        } else {
            return BiometricStatus.ERROR_HW_UNAVAILABLE;
        }
    }

    /**
     * Start biometric authentication
     *
     * @param activity Current activity
     * @param listener Authentication callbacks
     */
    public final void authenticate(FragmentActivity activity, AuthCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // A new BiometricPrompt is created on every call, bound to the activity, the shared main
        // executor and a new adapter around this listener.
        startPrompt(new BiometricPrompt(activity, getExecutor(), createCallback(listener)));
    }

    /**
     * Set PromptInfo
     *
     * @param mtkPromptInfo prompt settings; the title must be set and non-empty
     */
    public final void setPromptInfo(PromptInfo mtkPromptInfo) {
        Intrinsics.checkParameterIsNotNull(mtkPromptInfo, "mtkPromptInfo");
        CharSequence title = mtkPromptInfo.getTitle();
        // Rejects the whole PromptInfo with only a log entry, so any previously accepted
        // promptInfo stays in use.
        if (title == null || TextUtils.isEmpty(title)) {
            Logger.LoggerCompanion.logWithDefaults(Logger.logger, "[ERROR] MtkPromptInfo title must be set and non-empty",
                    LogLevel.ERROR, null, 4, null);
            return;
        }
        CharSequence negativeText = mtkPromptInfo.getNegativeText();
        // Missing negative text is filled with the app's cancel string, because buildPromptInfo
        // returns null without one; this writes the static field shared by every PromptInfo
        // reference.
        if (negativeText == null || TextUtils.isEmpty(negativeText)) {
            String string = context.getString(R.string.cancel);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "mContext.getString(R.string.cancel)");
            mtkPromptInfo.setNegativeText(string);
        }
        this.promptInfo = mtkPromptInfo.buildPromptInfo();
        // Clears the stored prompt; the next authenticate stores a new one built with these
        // settings.
        this.prompt = null;
    }

    /**
     * Whether the fingerprint verification can be performed
     *
     * @return if returns true, the system is available, otherwise it is unavailable
     */
    public final boolean isAvailable() {
        return getStatus() == BiometricStatus.SUCCESS;
    }

    public interface AuthCallback {

        /**
         * Authentication successful
         */
        void onSucceeded();

        /**
         * Authentication locked out
         */
        void onLockedOut();

        /**
         * Do not match the fingerprint currently on file.
         */
        void onAuthFailed();

        /**
         * The callback function proxies to [BiometricPrompt.AuthenticationCallback.onAuthenticationError].
         */
        void onError(int errorCode, CharSequence errorMessage);

        /**
         * The negative button of the prompt was pressed
         */
        void onNegativeButton();

        /**
         * The user canceled the prompt
         */
        void onUserCanceled();

        /**
         * Fingerprint dialog box canceled
         */
        void onCancel();
    }

    /**
     * Lets listeners implement only success, lockout, failure and error, while the three
     * cancel-type events do nothing by default.
     */
    public static abstract class SimpleAuthCallback implements AuthCallback {
        @Override
        public void onNegativeButton() {}

        @Override
        public void onUserCanceled() {}

        @Override
        public void onCancel() {}
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
