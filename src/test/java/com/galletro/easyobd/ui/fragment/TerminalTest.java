/*
 * Checks the terminal screen against an Elm327Adapter that is started before each test and stopped
 * after it, and checks that the command processor takes commands at the edges of its thread's life
 * without throwing. The first test connects, opens the terminal from the More menu, and compares
 * the whole transcript of three commands. The second test builds a processor through reflection
 * and reads its private thread and handler fields.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.obdconnect.commands.engine.RPMCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void sendsTypedCommandsAndShowsTheAdapterReplies() {
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.mnu_bottom_more).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.ltTerminal).performClick();
        AppTestSupport.idle();
        EditText command = activity.findViewById(R.id.edTerminalCmd);
        TextView output = activity.findViewById(R.id.txtTerminalShow);

        // an empty command sends nothing
        activity.findViewById(R.id.btnSend).performClick();
        AppTestSupport.idle();
        assertEquals("", output.getText().toString());

        // A reset, an engine speed request and an unknown word, so the transcript holds the
        // version line, a live reply and the error reply.
        String[] commands = {"ATZ", "01 0C", "HELLO"};
        for (int i = 0; i < commands.length; i++) {
            command.setText(commands[i]);
            activity.findViewById(R.id.btnSend).performClick();
            int replies = i + 1;
            // each reply ends in a blank line
            AppTestSupport.waitFor(() -> output.getText().toString().split("\n\n", -1).length == replies + 1, 10000);
        }
        String text = output.getText().toString();
        // Each entry is the echoed command after '>', then the reply. The engine speed bytes vary,
        // so they are matched as two hex pairs, and the unknown word gets "?".
        assertTrue(text, text.matches(">ATZ\nELM327 v1\\.5\n\n>01 0C\n41 0C [0-9A-F]{2} [0-9A-F]{2}\n\n>HELLO\n\\?\n\n"));
    }

    @Test
    public void commandsSentBeforeTheProcessorIsReadyOrAfterItStoppedThrowNothing() throws Exception {
        // The processor is built through reflection, and the command below is queued before its
        // thread has created the handler.
        CommandsProcessor processor = ReflectionHelpers.callConstructor(CommandsProcessor.class);
        // sent before its thread has made the handler
        processor.putCommand(new RPMCommand(), false);
        Thread thread = ReflectionHelpers.getField(processor, "commandsThread");
        // Waits until the thread's handler exists, so that stop acts on a running thread.
        AppTestSupport.waitFor(() -> ReflectionHelpers.getField(thread, "handler") != null, 5000);
        processor.stop();
        thread.join(5000);
        // A command after stop and join must not throw either; the test passes when nothing
        // escapes.
        processor.putCommand(new RPMCommand(), false);
        AppTestSupport.idle();
    }
}
