package com.renlevel.tvlauncher;

public final class AppConfig {

    /**
     * parseBoolean ignores case and yields true here; FALSE is a boxed Boolean.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final Boolean FALSE = false;

}
