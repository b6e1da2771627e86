/*
 * Message carrying a single public boolean that reports database readiness.
 */
package com.galletro.easyobd.model.messages;

public class MsgDBReady {

    public boolean isDBReady;

    public MsgDBReady(boolean isDBReady) {
        this.isDBReady = isDBReady;
    }
}
