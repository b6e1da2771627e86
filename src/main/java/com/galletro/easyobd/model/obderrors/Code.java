package com.galletro.easyobd.model.obderrors;

/**
 * One trouble code, e.g. "P0001", with its name and description.
 */
public class Code {

    private String code;
    private String name;
    private String description;

    public Code(String code, String name, String description) {
        this.code = code;
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }
}
