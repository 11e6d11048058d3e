/*
 * Declares an empty final class with no members or behavior.
 */
package com.syvitix.VideoCutter;

public final class AppRoot {
}
