package com.talvalia.myviocetranslate.util;

/**
 * Posted on EventBus when the free period starts (its start time in milliseconds) and when it
 * ends (-1).
 */
public class ComEventdate {
    public long date;

    public ComEventdate(long date) {
        this.date = date;
    }
}
