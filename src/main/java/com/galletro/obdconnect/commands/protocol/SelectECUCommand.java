package com.galletro.obdconnect.commands.protocol;

public class SelectECUCommand extends ObdProtocolCommand {

    public static final int SEL_ECU_CMD_ID = 1607181456;

    /**
     * <p>Constructor for SelectECUCommand.</p>
     *
     * @param ecuLine a {@link java.lang.String} object.
     * @param supported a boolean.
     */
    public SelectECUCommand(String ecuLine, boolean supported) {
        // Only the first three characters are used, so "7E8 06 41" sends "AT CRA 7E8". A line
        // shorter than three characters throws StringIndexOutOfBoundsException.
        super("AT CRA " + ecuLine.substring(0, 3), supported);
        this.ecuString = ecuLine.substring(0, 3);
    }

    /**
     * <p>Constructor for SelectECUCommand.</p>
     *
     * @param other a {@link SelectECUCommand} object.
     * @param supported a boolean.
     */
    public SelectECUCommand(SelectECUCommand other, boolean supported) {
        super(other, supported);
        this.ecuString = other.ecuString;
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Select ECU";
    }

    private String ecuString;
    public String getEcuLine(){
        return this.ecuString;
    }

    /**
     * Unlike the constructor, this stores the full string, while the command still uses only its
     * first three characters.
     */
    public void setEcuLine(String ecuString){
        this.ecuString = ecuString;
        this.cmd = "AT CRA " + this.ecuString.substring(0, 3);
    }

    @Override
    public int getCmdId() {
        return SEL_ECU_CMD_ID;
    }
}
