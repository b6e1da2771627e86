package com.galletro.obdconnect.commands;

import com.galletro.obdconnect.enums.Pids;
import com.galletro.obdconnect.exceptions.BusInitException;
import com.galletro.obdconnect.exceptions.CanErrorException;
import com.galletro.obdconnect.exceptions.MisunderstoodCommandException;
import com.galletro.obdconnect.exceptions.NoDataException;
import com.galletro.obdconnect.exceptions.NonNumericResponseException;
import com.galletro.obdconnect.exceptions.ResponseException;
import com.galletro.obdconnect.exceptions.StoppedException;
import com.galletro.obdconnect.exceptions.UnableToConnectException;
import com.galletro.obdconnect.exceptions.UnknownErrorException;
import com.galletro.obdconnect.exceptions.UnsupportedCommandException;
import com.galletro.obdconnect.model.PairValueItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of every command. run sends cmd to the ELM327 adapter, reads the reply up to the '>'
 * prompt, cleans it into rawData, raises the library's exceptions for error replies, decodes the
 * reply bytes into buffer and calls performCalculations.
 * <p>
 * buffer holds the bytes of one reply with the mode and PID echo first (41 0C 1A F8), whether the
 * adapter sends spaces or not. CAN 11-bit headers ("7E8 06 41 0C 1A F8") are dropped and only the
 * first ECU that answers is kept; multi-frame replies ("014", "0:49 02 01 ...", "1:...", or the
 * 10/21 frames with headers) are joined into one message.
 */
public abstract class ObdCommand {

    protected static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");
    protected static final Pattern BUSINIT_PATTERN = Pattern.compile("(BUS INIT)|(BUSINIT)|(\\.)");
    /** Protocol search text the adapter sends before the first reply. */
    protected static final Pattern INIT_PATTERN = Pattern.compile("SEARCHING\\.*");
    /** Successful bus init line of the ISO 9141 / KWP protocols. */
    protected static final Pattern BUS_INIT_OK_PATTERN = Pattern.compile("BUS INIT:\\s*\\.*\\s*OK");
    protected static final Pattern OK_PATTERN = Pattern.compile("OK");

    private static final Pattern FRAME_PATTERN = Pattern.compile("[0-9A-F]:([0-9A-F]*)");
    private static final Pattern HEX_PATTERN = Pattern.compile("[0-9A-F]+");

    protected List<Integer> buffer;
    protected String cmd;
    protected boolean useImperialUnits = false;
    protected String rawData = null;
    private Long responseDelayInMs = null;
    private boolean supported;

    /**
     * @param command   the request, e.g. "01 0C"
     * @param supported whether the car supports it; isSupported() returns it
     */
    public ObdCommand(String command, boolean supported) {
        this.cmd = command;
        this.supported = supported;
        this.buffer = new ArrayList<>();
    }

    /**
     * Copies only the command text; the supported flag is the new one.
     */
    public ObdCommand(ObdCommand other, boolean supported) {
        this(other.cmd, supported);
    }

    /**
     * Sends the command and decodes the reply. A command flagged unsupported is not sent unless
     * force is set: it raises UnsupportedCommandException instead.
     */
    public void run(InputStream in, OutputStream out, boolean force) throws IOException, InterruptedException {
        if (!force && !supported) {
            throw new UnsupportedCommandException();
        }
        // one command on the adapter at a time
        synchronized (ObdCommand.class) {
            out.write((cmd + "\r").getBytes());
            out.flush();
            if (responseDelayInMs != null && responseDelayInMs > 0) {
                Thread.sleep(responseDelayInMs);
            }
            readRawData(in);
            checkForErrors();
            fillBuffer();
            performCalculations();
        }
    }

    /**
     * Reads up to the '>' prompt and hands the text to removeSymbols.
     */
    protected void readRawData(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '>') {
            sb.append((char) b);
        }
        removeSymbols(sb);
    }

    /**
     * Drops the echo of the command (echo on, as after ATZ), "SEARCHING..." and "BUS INIT: ...OK",
     * and keeps the reply lines, separated by "\r", in rawData.
     */
    protected void removeSymbols(StringBuilder stringBuilder) {
        int eol = stringBuilder.indexOf("\r");
        String echo = removeAll(WHITESPACE_PATTERN, cmd);
        if (eol >= 0 && !echo.isEmpty()
                && removeAll(WHITESPACE_PATTERN, stringBuilder.substring(0, eol)).equalsIgnoreCase(echo)) {
            stringBuilder.delete(0, eol + 1);
        }
        rawData = removeAll(INIT_PATTERN, removeAll(BUS_INIT_OK_PATTERN, stringBuilder.toString()))
                .replace('\n', '\r').trim();
    }

    protected static String removeAll(Pattern pattern, String input) {
        return pattern.matcher(input).replaceAll("");
    }

    /**
     * CAN and bus-init errors are tested before the plain ERROR marker they contain.
     */
    private void checkForErrors() {
        ResponseException[] errors = {new UnableToConnectException(), new BusInitException(),
                new CanErrorException(), new MisunderstoodCommandException(), new NoDataException(),
                new StoppedException(), new UnsupportedCommandException(), new UnknownErrorException()};
        for (ResponseException error : errors) {
            if (error.isError(rawData)) {
                throw error;
            }
        }
    }

    /**
     * Fills buffer with the bytes of the reply: every message of getMessages, one after another.
     */
    protected void fillBuffer() {
        buffer.clear();
        for (List<Integer> message : getMessages()) {
            buffer.addAll(message);
        }
        // a freeze frame reply (42 0C 00 1A F8) holds the frame number after the PID: drop it
        if (buffer.size() > 2 && buffer.get(0) == 0x42) {
            buffer.remove(2);
        }
    }

    /**
     * Splits rawData into messages of bytes. With CAN headers only the first ECU's messages are
     * kept, each a single frame or its first and consecutive frames joined; without headers each
     * line, or each "014" / "0:" / "1:" block, is one message.
     */
    protected List<List<Integer>> getMessages() {
        List<List<Integer>> messages = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        List<Integer> current = null;
        String ecu = null;
        for (String line : rawData.split("\r")) {
            line = removeAll(WHITESPACE_PATTERN, line).toUpperCase();
            Matcher frame = FRAME_PATTERN.matcher(line);
            if (line.isEmpty()) {
                continue;
            } else if (frame.matches()) {
                // "1:44 55 ..." continues the block that the length line started
                if (current == null) {
                    current = addMessage(messages, lengths, -1);
                }
                addBytes(current, frame.group(1));
            } else if (!HEX_PATTERN.matcher(line).matches()) {
                throw new NonNumericResponseException(rawData);
            } else if (line.length() == 3) {
                // byte count of a multi-frame reply without headers, e.g. "014"
                current = addMessage(messages, lengths, Integer.parseInt(line, 16));
            } else if (line.length() % 2 == 1 && line.length() >= 5 && line.charAt(3) <= '2') {
                // CAN 11-bit header: 3 digits of ECU id, then the ISO-TP PCI byte(s)
                if (ecu == null) {
                    ecu = line.substring(0, 3);
                } else if (!ecu.equals(line.substring(0, 3))) {
                    continue;
                }
                char type = line.charAt(3);
                if (type == '0') {
                    addBytes(addMessage(messages, lengths, Integer.parseInt(line.substring(4, 5), 16)), line.substring(5));
                } else if (type == '1' && line.length() >= 7) {
                    current = addMessage(messages, lengths, Integer.parseInt(line.substring(4, 7), 16));
                    addBytes(current, line.substring(7));
                } else if (current != null) {
                    addBytes(current, line.substring(5));
                }
            } else {
                current = addMessage(messages, lengths, -1);
                addBytes(current, line);
            }
        }
        // drop the padding after the announced length
        for (int i = 0; i < messages.size(); i++) {
            List<Integer> message = messages.get(i);
            if (lengths.get(i) >= 0 && message.size() > lengths.get(i)) {
                message.subList(lengths.get(i), message.size()).clear();
            }
        }
        return messages;
    }

    private static List<Integer> addMessage(List<List<Integer>> messages, List<Integer> lengths, int length) {
        List<Integer> message = new ArrayList<>();
        messages.add(message);
        lengths.add(length);
        return message;
    }

    /**
     * Adds each pair of hex digits as one byte; an odd last digit is ignored.
     */
    private static void addBytes(List<Integer> bytes, String hex) {
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            bytes.add(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
    }

    protected abstract void performCalculations();

    /**
     * @return the cleaned reply text
     */
    public String getResult() {
        return rawData;
    }

    public abstract String getFormattedResult();

    public abstract String getCalculatedResult();

    public abstract String getName();

    public String getResultUnit() {
        return "";
    }

    public int getCmdId() {
        return 0;
    }

    /**
     * Ids of the values one reply carries, or null when getCmdId is the only one.
     */
    public int[] getCmdIds() {
        return null;
    }

    public Pids getPid() {
        return Pids.Unsupported;
    }

    /**
     * @return the PID part of the request, "0C" for "01 0C"
     */
    public String getCommandPID() {
        String request = removeAll(WHITESPACE_PATTERN, cmd);
        return request.length() > 2 ? request.substring(2, Math.min(4, request.length())) : "";
    }

    public List<PairValueItem> getValuesResult() {
        return null;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void useImperialUnits(boolean isImperial) {
        this.useImperialUnits = isImperial;
    }

    /**
     * Pause between sending the command and reading the reply, in milliseconds.
     */
    public void setResponseTimeDelay(long responseDelayInMs) {
        this.responseDelayInMs = responseDelayInMs;
    }

    public boolean hasValueLimit() {
        return false;
    }

    public Number getMinValue() {
        return 0;
    }

    public Number getMaxValue() {
        return 100;
    }
}
