package com.parse;

/** Clears Parse's static state, which Robolectric keeps from one test to the next. */
public final class ParseReset {
    public static void reset() {
        // Robolectric grants no permission, so Parse's offline queue got no network listener and
        // started no thread; its onDestroy would fail on the missing listener, so it is dropped.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
