/*
 * Message pairing an integer progress value with a title; the one-argument constructor delegates
 * with an empty title, so the title is never null unless it is passed in.
 */
package com.galletro.easyobd.model.messages;

public class MsgProgress {

    public int progress;
    public String title;

    public MsgProgress(int progress) {
        this(progress, "");
    }

    public MsgProgress(int progress, String title) {
        this.progress = progress;
        this.title = title;
    }
}
