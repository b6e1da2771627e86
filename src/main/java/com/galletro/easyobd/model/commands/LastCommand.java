/*
 * A command that does no I/O and yields no result: run and performCalculations do nothing, and the
 * result and name getters return null. What sets it apart is the fixed id 20 returned by getCmdId
 * and an optional IProcessListener that getListener hands back.
 */
package com.galletro.easyobd.model.commands;

import com.galletro.easyobd.listener.IProcessListener;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LastCommand extends ObdCommand {

    public static final int LAST_COMMAND_CMD_ID = 20;

    /**
     * Set only by the listener constructor, so it stays null when the copy constructor is used.
     */
    private IProcessListener listener = null;

    public LastCommand(IProcessListener listener) {
        super("", true);
        this.listener = listener;

    }

    public LastCommand(ObdCommand other, boolean init) {
        super(other, init);
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    public void run(InputStream in, OutputStream out, boolean useCache) throws IOException, InterruptedException, UnsupportedCommandException {

    }

    @Override
    public String getCalculatedResult() {
        return null;
    }

    @Override
    public String getFormattedResult() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getCmdId() {
        return LAST_COMMAND_CMD_ID;
    }

    public IProcessListener getListener() {
        return listener;
    }
}
