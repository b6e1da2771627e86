/*
 * Message that carries a MainActivity.STATE value in a public field to announce a state change.
 */
package com.galletro.easyobd.model.messages;

import com.galletro.easyobd.ui.activity.MainActivity;

public class MsgChangeState {
    public MainActivity.STATE state;

    public MsgChangeState(MainActivity.STATE state) {
        this.state = state;
    }
}
