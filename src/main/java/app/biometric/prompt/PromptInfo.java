/*
 * Holds prompt settings in static fields behind one shared instance and turns them into an
 * androidx BiometricPrompt.PromptInfo. The nested Builder writes title and subtitle into a single
 * static Bundle. Its build method loads that Bundle into the shared instance through fromBundle,
 * so every PromptInfo handed out is the same object with the same state. BiometricHelper reads the
 * title and negative text, may set a default negative text, and then calls buildPromptInfo.
 */
package app.biometric.prompt;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import app.media.storage.LogLevel;
import app.media.storage.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class PromptInfo {
    /**
     * Static, so every reference to PromptInfo sees and changes the same values.
     */
    private static CharSequence title;
    private static CharSequence subtitle;
    private static CharSequence description;
    private static CharSequence negativeText;
    private static boolean requireConfirmation;

    public static final PromptInfo instance;

    private PromptInfo() {}

    /**
     * Reads title, subtitle, negative text, description and the confirmation flag from the bundle.
     */
    public final PromptInfo fromBundle(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        // Missing keys come back null, and requireConfirmation defaults to true. When the bundle
        // comes from Builder, negativeText and description are always null, because Builder never
        // writes those keys.
        title = bundle.getCharSequence("title");
        subtitle = bundle.getCharSequence("subtitle");
        negativeText = bundle.getCharSequence("negativeText");
        description = bundle.getCharSequence("description");
        requireConfirmation = bundle.getBoolean("requireConfirmation", true);
        return this;
    }

    public final CharSequence getNegativeText() {
        return negativeText;
    }

    public final CharSequence getTitle() {
        return title;
    }

    public final void setNegativeText(CharSequence negativeText) {
        Intrinsics.checkParameterIsNotNull(negativeText, "negativeText");
        PromptInfo.negativeText = negativeText;
    }

    public final BiometricPrompt.PromptInfo buildPromptInfo() {
        CharSequence title = PromptInfo.title;
        // Returns null instead of throwing when the title or negative text is empty;
        // BiometricHelper stores that null, and startPrompt then logs instead of showing a prompt.
        if (title == null || TextUtils.isEmpty(title)) {
            Logger.LoggerCompanion.logWithDefaults(Logger.logger, "[ERROR]MtkPromptInfo title must be set and non-empty ",
                    LogLevel.ERROR, null, 4, null);
            return null;
        }
        CharSequence negativeText = PromptInfo.negativeText;
        if (negativeText == null || TextUtils.isEmpty(negativeText)) {
            Logger.LoggerCompanion.logWithDefaults(Logger.logger,
                    "[ERROR]MtkPromptInfo negativeText must be set and non-empty ", LogLevel.ERROR, null, 4, null);
            return null;
        }
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        CharSequence titleText = PromptInfo.title;
        if (titleText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setTitle(titleText);
        builder.setSubtitle(subtitle);
        builder.setDescription(description);
        CharSequence negativeTextValue = PromptInfo.negativeText;
        if (negativeTextValue == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setNegativeButtonText(negativeTextValue);
        // The flag is true unless a bundle passed to fromBundle set it to false.
        builder.setConfirmationRequired(requireConfirmation);
        Intrinsics.checkExpressionValueIsNotNull((Object) builder, "BiometricPrompt.PromptIn…ed(isRequireConfirmation)");
        return builder.build();
    }

    public static final class Builder {
        public static final Builder instance = new Builder();
        /**
         * Shared by every build and never cleared, so a title or subtitle set for one prompt stays
         * in place for later builds until it is overwritten.
         */
        private static Bundle args = new Bundle();

        private Builder() {}

        /**
         * Unlike setTitle, accepts null and stores it.
         */
        public final Builder setSubtitle(String subtitle) {
            args.putCharSequence("subtitle", (CharSequence) subtitle);
            return this;
        }

        public final Builder setTitle(String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            args.putCharSequence("title", (CharSequence) title);
            return this;
        }

        public final PromptInfo build() {
            PromptInfo promptInfo = PromptInfo.instance;
            promptInfo.fromBundle(args);
            return promptInfo;
        }
    }

    static {
        PromptInfo promptInfo = new PromptInfo();
        instance = promptInfo;
        requireConfirmation = true;
    }
}
