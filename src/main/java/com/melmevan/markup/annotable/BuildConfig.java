package com.melmevan.markup.annotable;

/** The build's facts that code needs before the Application starts (a build would generate this class). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melmevan.markup.annotable";
}
