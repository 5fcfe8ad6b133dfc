package com.talvalia.myviocetranslate.util;

/**
 * Posted on EventBus by ShareImageActivity after a share; id is the new share count.
 */
public class ComEvent {
    public int id;

    public ComEvent(int id) {
        this.id = id;
    }
}
