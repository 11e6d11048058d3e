/*
 * A static init entry point whose empty body changes no state.
 */
package com.syvitix.VideoCutter.Custom;

public class CustomSetup {

    public static void init() {
        // Nothing in the files says what this sets up, so it does nothing.
    }
}
