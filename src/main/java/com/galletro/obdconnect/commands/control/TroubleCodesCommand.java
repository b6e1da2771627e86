package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored trouble codes, mode 03. Each code is two bytes: the top two bits pick the letter
 * (P, C, B, U), the rest are four digits, so 01 33 is P0133. CAN replies carry the number of codes
 * after the mode byte (43 02 01 33 02 44); the other protocols send three codes a line, padded
 * with 00 00 (43 01 33 00 00 00 00).
 */
public class TroubleCodesCommand extends ObdCommand {

    public static final int TROUBLE_CODES_CMD_ID = 1607181507;
    protected static final char[] dtcLetters = {'P', 'C', 'B', 'U'};

    private final List<String> codes = new ArrayList<>();

    public TroubleCodesCommand() {
        this("03");
    }

    protected TroubleCodesCommand(String mode) {
        super(mode, true);
    }

    @Override
    protected void performCalculations() {
        codes.clear();
        for (List<Integer> message : getMessages()) {
            int size = message.size();
            int start = (size >= 2 && message.get(1) * 2 == size - 2) ? 2 : 1;
            for (int i = start; i + 1 < size; i += 2) {
                int a = message.get(i);
                int b = message.get(i + 1);
                if (a != 0 || b != 0) {
                    codes.add(String.format("%c%X%03X", dtcLetters[a >> 6], (a >> 4) & 0x03, ((a & 0x0F) << 8) | b));
                }
            }
        }
    }

    /**
     * @return the codes, empty when none is stored
     */
    public List<String> getCodesList() {
        return new ArrayList<>(codes);
    }

    /**
     * One code a line.
     */
    @Override
    public String getFormattedResult() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code).append('\n');
        }
        return sb.toString();
    }

    @Override
    public String getCalculatedResult() {
        return getFormattedResult();
    }

    @Override
    public String getName() {
        return AvailableCommandNames.TROUBLE_CODES.getValue();
    }

    @Override
    public int getCmdId() {
        return TROUBLE_CODES_CMD_ID;
    }
}
