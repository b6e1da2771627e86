/*
 * Message pairing a trouble code string with its description, both in public, mutable fields.
 */
package com.galletro.easyobd.model.messages;

public class MsgTroubleCode {

    public String code;
    public String description;

    public MsgTroubleCode(String code, String description) {
        this.code = code;
        this.description = description;
    }
}
