/*
 * Shows the vehicle's stored, pending and permanent trouble codes in three lists, each with a
 * count label. Starting the fragment or pressing refresh queues the three code-reading commands
 * and an end marker on the shared CommandsProcessor from a background thread. Results return as
 * MsgOBDCmd events on the main thread and are routed by command id to a handler for each list. The
 * toolbar progress indicator is switched on when a batch is queued and off when the end marker's
 * event arrives. Selecting an ECU reruns the batch, and a disconnect navigates back to the main
 * menu.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.adapter.TroubleCodesAdapter;
import com.galletro.obdconnect.commands.control.PendingTroubleCodesCommand;
import com.galletro.obdconnect.commands.control.PermanentTroubleCodesCommand;
import com.galletro.obdconnect.commands.control.TroubleCodesCommand;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TroubleCodesFragment extends BaseFragment {
    public static final String TAG = TroubleCodesFragment.class.getName();

    /**
     * Holds the thread that queued the latest batch; startObdCommands checks its state to decide
     * whether a new batch may be started.
     */
    private Thread DataCommandsThread;

    private TextView txtStoredDTC;
    private TextView txtPendDTC;
    private TextView txtPermDTC;
    private ListView lstStoredDTC;
    private ListView lstPendingDTC;
    private ListView lstPermanentDTC;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View rootView = inflater.inflate(R.layout.troublecodes_fragment, container, false);
        lstStoredDTC = rootView.findViewById(R.id.lstDTC);
        lstPendingDTC = rootView.findViewById(R.id.lstPendDTC);
        lstPermanentDTC = rootView.findViewById(R.id.lstPermDTC);
        txtStoredDTC = rootView.findViewById(R.id.txtStoredDTC);
        txtPendDTC = rootView.findViewById(R.id.txtPendDTC);
        txtPermDTC = rootView.findViewById(R.id.txtPermDTC);
        ExtendedFloatingActionButton fabRefresh = rootView.findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(getRefreshClickListener());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ListAdapter piAdapter = lstStoredDTC.getAdapter();
        ListAdapter piAdapterPend = lstPendingDTC.getAdapter();
        ListAdapter piAdapterPerm = lstPermanentDTC.getAdapter();

        // Queries only when some list has no adapter yet or all three are empty, so returning to
        // the fragment with codes already shown keeps them instead of reading the vehicle again.
        // Because of short-circuiting, isEmpty is only called once all three adapters exist.
        if (piAdapter == null || piAdapterPend == null || piAdapterPerm == null ||
            (piAdapter.isEmpty() && piAdapterPend.isEmpty() && piAdapterPerm.isEmpty()))
             startObdCommands();

    }

    private View.OnClickListener getRefreshClickListener()
    {
        return new View.OnClickListener() {
            public void onClick(View v) {
                startObdCommands();
            }
        };
    }

    private void startObdCommands() {
        ((MainActivity)getActivity()).setToolBarProgress(true);
        final CommandsProcessor cmdProcessor = CommandsProcessor.getInstance();
        Runnable commands = new Runnable() {
            public void run() {
                // Queued in this order: stored, pending and permanent codes, then
                // LastCommand(null), whose result event turns the progress indicator off.
                cmdProcessor.putCommand(new TroubleCodesCommand(), false);
                cmdProcessor.putCommand(new PendingTroubleCodesCommand(), false);
                cmdProcessor.putCommand(new PermanentTroubleCodesCommand(), false);
                cmdProcessor.putCommand(new LastCommand(null), false);
            }
        };
        // While the previous batch is still being queued, only append the end marker
        if ((DataCommandsThread != null) && (DataCommandsThread.getState()!=Thread.State.TERMINATED)) {
            cmdProcessor.putCommand(new LastCommand(null), false);
        }
        else {
            // A Thread can be started only once, so each batch gets a new one.
            DataCommandsThread = new Thread(commands);
            DataCommandsThread.start();
        }
    }



    private void onTroubleCodesCommand(TroubleCodesCommand command) {
        // The label is filled from the code count; for example, a command returning two codes
        // passes 2 to the format string.
        txtStoredDTC.setText(String.format(getString(R.string.stored_dtc_count), command.getCodesList().size()));
        addCodes2List(lstStoredDTC, command.getCodesList());
    }

    private void onPendigTroublesCodes(PendingTroubleCodesCommand command) {
        txtPendDTC.setText(String.format(getString(R.string.pending_dtc_count), command.getCodesList().size()));
        addCodes2List(lstPendingDTC, command.getCodesList());
    }

    private void onPermanentTroublesCodes(PermanentTroubleCodesCommand command) {
        txtPermDTC.setText(String.format(getString(R.string.permanent_dtc_count), command.getCodesList().size()));
        addCodes2List(lstPermanentDTC, command.getCodesList());
    }


    /**
     * Ends the progress indication switched on by startObdCommands.
     */
    private void onLastCommand() {
        ((MainActivity)getActivity()).setToolBarProgress(false);
    }

    /**
     * Reuses an existing adapter by clearing and refilling it, which keeps the list's adapter
     * instance; otherwise creates a new adapter on the first result. Null data or a null list
     * leaves the view unchanged.
     */
    private void addCodes2List(ListView listView, List<String> data) {
        if ((data != null) && (listView != null)) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                // The cast relies on every adapter on these lists having been set by this method.
                TroubleCodesAdapter pidLstAdapter = (TroubleCodesAdapter) adapter;
                pidLstAdapter.clear();
                pidLstAdapter.addAll(data);
                pidLstAdapter.notifyDataSetChanged();
            }
            else
            listView.setAdapter(new TroubleCodesAdapter(getActivity(), data));
        }
    }

    private void onEcuChanged(){
        startObdCommands();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd cmd) {
        // The fragment receives every MsgOBDCmd posted, so ids not listed here are ignored.
        switch (cmd.odbCommand.getCmdId()) {
            case  TroubleCodesCommand.TROUBLE_CODES_CMD_ID : onTroubleCodesCommand((TroubleCodesCommand) cmd.odbCommand); break;
            case  PendingTroubleCodesCommand.PENDING_TROUBLE_CODES_CMD_ID : onPendigTroublesCodes((PendingTroubleCodesCommand) cmd.odbCommand); break;
            case  PermanentTroubleCodesCommand.PERM_TROUBLE_CODES_CMD_ID : onPermanentTroublesCodes((PermanentTroubleCodesCommand) cmd.odbCommand); break;
            case  LastCommand.LAST_COMMAND_CMD_ID: onLastCommand(); break;
            // A new ECU selection reruns the query, so the lists show codes for the chosen ECU.
            case SelectECUCommand.SEL_ECU_CMD_ID : onEcuChanged();break;
        }
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState state) {
        // Only DISCONNECTED is acted on; any other state change is ignored.
        if (state.state == MainActivity.STATE.DISCONNECTED) {
            ((MainActivity)getActivity()).navigateTo(MainActivity.MAIN_MENU.MAIN);
        }
    }

}
