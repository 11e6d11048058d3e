/*
 * Pairs a tag with how many pending posts currently share it.
 */
package com.syvitix.VideoCutter.tasks;

final class TagRef {
    final String tag;
    int refCount = 0;

    TagRef(String tag) {
        this.tag = tag;
    }
}
