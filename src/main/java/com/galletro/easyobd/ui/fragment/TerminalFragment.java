/*
 * Provides a raw command console. Text typed by the user is echoed with a ">" prefix and queued on
 * the shared CommandsProcessor as an ad hoc protocol command, and the reply is appended below it.
 * Typed commands carry TERMINAL_CMD_ID, so onMessageEvent, which receives every MsgOBDCmd on the
 * main thread, keeps only their replies. The response view only grows; nothing here clears it.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.obdconnect.commands.protocol.ObdProtocolCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TerminalFragment extends BaseFragment {

    public static final String TAG = TerminalFragment.class.getName();
    /** Id of the commands typed here, to tell their replies from other screens' commands. */
    public static final int TERMINAL_CMD_ID = 2112151700;
    private EditText edCmd;
    private TextView txtResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terminate_fragment, container, false);

        view.findViewById(R.id.btnSend).setOnClickListener(getSendClickListener());
        this.edCmd = view.findViewById(R.id.edTerminalCmd);
        this.txtResponse = view.findViewById(R.id.txtTerminalShow);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private View.OnClickListener getSendClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. The field is not cleared after sending, so the same
                // command can be sent again with one click.
                String command = edCmd.getText().toString();
                if (command.isEmpty()) return;
                appendOutputString(command, true);
                // Sent as typed; the reply comes back as text in onMessageEvent.
                CommandsProcessor.getInstance().putCommand(new ObdProtocolCommand(command, true) {
                    @Override
                    public String getFormattedResult() { return getResult(); }

                    // The typed text doubles as the command's name, and the formatted result is
                    // the raw reply without any parsing.
                    @Override
                    public String getName() { return command; }

                    @Override
                    public int getCmdId() { return TERMINAL_CMD_ID; }
                }, true);
            }
        };
    }

    private void appendOutputString(String output, boolean isCommand){
        // Commands get a ">" prefix and one newline, and replies get two, leaving a blank line
        // between exchanges; e.g. sending 010C then receiving OK appends ">010C\n" and then
        // "OK\n\n".
        String showText = (isCommand ? ">" : "")
                + output
                + "\n"
                + (!isCommand ? "\n" : "");
        txtResponse.append(showText);
    }

    /**
     * The adapter's reply text, kept even when it is an error reply such as "?".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd msg) {
        if (msg.getId() == TERMINAL_CMD_ID) {
            String reply = msg.odbCommand.getResult();
            // Carriage returns become newlines so a multi-line reply shows one line per row. When
            // there is no reply text, the message's own text is shown instead.
            appendOutputString(reply != null ? reply.replace('\r', '\n') : msg.getMessage(), false);
        }
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
