/*
 * Holds one freeze-frame row: a title, a description, a value and whether it is supported. The
 * fields are public and are set directly or through the full constructor.
 */
package com.galletro.easyobd.model;

public class FreezeItem {

    public boolean isSupported;

    public String title;

    public String description;

    public String value;

    public FreezeItem (){
        //    This constructor intentionally empty. Nothing special is needed here.
    }

    public FreezeItem (String title, String description, String value, boolean isSupported){
        this.isSupported = isSupported;
        this.title = title;
        this.description = description;
        this.value = value;
    }
}
