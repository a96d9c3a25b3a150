/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), written from this project's calls; not the
 * library's code. Holds the one setting the app makes: whether the system font scale is left out of the adapted
 * text density (AutoSizeCompat reads it).
 */
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }
}
