package com.renlevel.tvlauncher;

public final class AppConfig {

    /**
     * parseBoolean ignores case and yields true here; FALSE is a boxed Boolean.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final Boolean FALSE = false;

    /**
     * Screensaver: true shows the transitions in order and lets only Back end it (a click skips to
     * the next picture); false picks them at random and any key or touch ends it.
     */
    public static final boolean TRANSITION_ORDER = false;

}
