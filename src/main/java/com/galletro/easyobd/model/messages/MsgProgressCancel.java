/*
 * Message with no fields: its type alone signals that progress is cancelled.
 */
package com.galletro.easyobd.model.messages;

public class MsgProgressCancel {

    public MsgProgressCancel() {
    }
}
