package com.galletro.easyobd.model.messages;

/**
 * Adapter init progress in percent; -1 means no device is connected.
 */
public class MsgOBDInit {

    private int progress;

    public MsgOBDInit(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
