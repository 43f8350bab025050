package com.mm.android.pushlibrary;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mm.android.pushlibrary";
    public static final String BUILD_TYPE = "release";
    public static final String CIPHER_TRANSFORMATION = new CipherTransformationText().toString();
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LOG_ENABLE = new LogEnableText().toString();
    public static final String SECRET_KEY_ALGORITHM = new SecretKeyAlgorithmText().toString();
    public static final String SP_KEY_OF_DEVICE_ID = new DeviceIdKeyText().toString();
    public static final String SP_KEY_OF_DOMAIN_KEY = new DomainKeyText().toString();
    public static final String SP_KEY_OF_IS_RECEIVE = new IsReceiveKeyText().toString();
    public static final String SP_KEY_OF_IS_WHITELIST = new IsWhitelistKeyText().toString();
    public static final String SP_KEY_OF_TOKEN = new TokenKeyText().toString();
    public static final int VERSION_CODE = 109;
    public static final String VERSION_NAME = "1.0.9";
}
