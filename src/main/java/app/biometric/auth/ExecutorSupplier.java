/*
 * Supplies BiometricHelper's lazy executor: on first use it returns the main-thread executor of
 * the helper's context, so BiometricPrompt callbacks arrive on the main thread.
 */
package app.biometric.auth;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExecutorSupplier extends Lambda<Executor> implements Function0<Executor> {

    final BiometricHelper helper;

    ExecutorSupplier(BiometricHelper helper) {
        super(0);
        this.helper = helper;
    }

    @Override
    public final Executor invoke() {
        return ContextCompat.getMainExecutor(BiometricHelper.getContext(this.helper));
    }
}
