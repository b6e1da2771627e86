/*
 * Describes one live-data parameter for display: the OBD command that reads it, a title resource,
 * a min–max range text, value lists, and selection and support flags.
 */
package com.galletro.easyobd.model;

import android.util.Pair;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.model.PairValueItem;

import java.util.List;

public class LiveParam{

    public int title;

    public int commandId;

    public String range;

    public List<PairValueItem> values;

    public List<Pair<String, String>> valuesList;

    public boolean isSelected;

    public boolean isSupported;

    public ObdCommand command;

    public LiveParam(ObdCommand command, int title, List<PairValueItem> values, boolean isSelected, int ...pids) {

        // commandId defaults to the command's own id. When extra pid arguments are given, only the
        // first is kept: for example, pids {0x0C, 0x0D} gives commandId 0x0C.
        if (pids == null || pids.length <= 0) {
            commandId = command.getCmdId();
        } else {
            commandId = pids[0];
        }

        this.command = command;
        this.title = title;
        this.values = values;
        // The range text is formatted once, from the rangeInfo resource and the command's current
        // limits.
        this.range = String.format(App.getInstance().getString(R.string.rangeInfo), String.valueOf(command.getMinValue()), String.valueOf(command.getMaxValue()));
        this.isSelected = isSelected;
        // Support is copied from the command when the object is built, and setSupported can change
        // it later without touching the command.
        this.isSupported = command.isSupported();
    }

    public void setSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }
}
