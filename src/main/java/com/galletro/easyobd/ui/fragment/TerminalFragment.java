package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galletro.easyobd.R;

/**
 * Terminal screen with a command field and a response area.
 */
public class TerminalFragment extends BaseFragment {

    public static final String TAG = TerminalFragment.class.getName();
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
                edCmd.getText().toString().isEmpty();
            }
        };
    }

    /**
     * Commands get a ">" prefix, and responses get an extra blank line after them. For example
     * ("0100", true) appends ">0100\n" and ("41 00", false) appends "41 00\n\n".
     */
    private void appendOutputString(String output, boolean isCommand){
        String showText = (isCommand ? ">" : "")
                + output
                + "\n"
                + (!isCommand ? "\n" : "");
        txtResponse.append(showText);
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
