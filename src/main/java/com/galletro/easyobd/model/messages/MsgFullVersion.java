/*
 * Message with one read-only flag: the no-argument constructor sets it to false, and the other
 * constructor takes it explicitly.
 */
package com.galletro.easyobd.model.messages;

public class MsgFullVersion {

    private boolean fullVersion;

    public MsgFullVersion() {
        fullVersion = false;
    }

    public MsgFullVersion(boolean fullVersion) {
        this.fullVersion = fullVersion;
    }

    public boolean isFullVersion() {
        return fullVersion;
    }
}
