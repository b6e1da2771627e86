package com.galletro.easyobd.model.messages;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.obdconnect.commands.ObdCommand;

/**
 * Result of one command run. A command with several ids is posted once per id, so getId() tells
 * which of its values the message stands for.
 */
public class MsgOBDCmd {

    public ObdCommand odbCommand;
    public boolean isSuccess;

    private boolean isSupported;
    private int cmdId;

    public MsgOBDCmd(ObdCommand odbCommand, boolean isExecuted, boolean isSupported, int cmdId) {
        this.odbCommand = odbCommand;
        this.isSuccess = isExecuted;
        this.isSupported = isSupported;
        this.cmdId = cmdId;
    }

    public int getId() {
        return cmdId;
    }

    /**
     * Why the command gave no result: not supported, or no data for any other failure.
     */
    public String getMessage() {
        return App.getInstance().getString(isSupported ? R.string.no_data : R.string.not_supported);
    }
}
