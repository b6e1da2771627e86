/*
 * Handles the replies to the commands that ask which PIDs a vehicle supports. removeSymbols runs
 * the inherited cleanup, strips further patterns and blank characters from the reply into rawData,
 * then splits what is left on carriage returns to build the list of ECU lines. fillBuffer only
 * trims rawData again, performCalculations does nothing, and both result getters return rawData.
 */
package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.commands.PersistentCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AvailablePidsCommand extends PersistentCommand {

    /**
     * <p>Constructor for AvailablePidsCommand.</p>
     *
     * @param command a {@link java.lang.String} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand(String command, boolean supported) {
        super(command, supported);
    }

    /**
     * <p>Constructor for AvailablePidsCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand(AvailablePidsCommand other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    protected void removeSymbols(StringBuilder stringBuilder) {
        super.removeSymbols(stringBuilder);
        rawData = removeAll(BUS_INIT_OK_PATTERN, stringBuilder.toString());
        rawData = removeAll(INIT_PATTERN, rawData);
        // Carriage returns are not in this pattern, so they survive this step and buildEcuList can
        // split on them; removing them here would merge every reply line into one entry.
        rawData = removeAll(Pattern.compile("(\t)|(\n)|(\f)|( )"), rawData);
        buildEcuList(rawData);
    }

    /** {@inheritDoc} */
    @Override
    protected void fillBuffer() {
        rawData = removeAll(WHITESPACE_PATTERN, rawData);
        rawData = removeAll(BUSINIT_PATTERN, rawData);
        rawData = removeAll(OK_PATTERN, rawData);
    }

    /** {@inheritDoc} */
    @Override
    protected void performCalculations() {}


    private void buildEcuList(String rawData){
        ecuList = new ArrayList<>();
        String[] tmpEcus = rawData.split("\r");
        for(int g = 0; g < tmpEcus.length; g++){
            if(tmpEcus[g] == null || tmpEcus[g].isEmpty())
                continue;

            // Lines of 8 or fewer characters are skipped, so a 6-character line is dropped while a
            // 12-character one is kept.
            if(tmpEcus[g].length() <= 8)
                continue;

            ecuList.add(tmpEcus[g]);
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getCalculatedResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return rawData;
    }

    /**
     * Stays null until removeSymbols has run, so getEcuList returns null before a reply has been
     * processed.
     */
    private ArrayList<String> ecuList;

    /**
     * <p>getEcuList.</p>
     *
     * @return a {@link java.util.List} object.
     */
    public List<String> getEcuList() {
        return ecuList;
    }
}
