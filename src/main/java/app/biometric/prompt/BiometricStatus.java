package app.biometric.prompt;

/**
 * This is the result of BiometricHelper.getStatus. Only SUCCESS lets authentication start.
 */
public enum BiometricStatus {
    /**
     * Biometric authentication can be used
     */
    SUCCESS,
    /**
     * Unknown error
     */
    ERROR,
    /**
     * The biometric sensor is currently unavailable.
     */
    ERROR_HW_UNAVAILABLE,
    /**
     * There is no biometric hardware.
     */
    ERROR_NO_HARDWARE,
    /**
     * The user does not have any biometrics enrolled.
     */
    ERROR_NONE_ENROLLED,
}
