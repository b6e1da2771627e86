/*
 * Holds one test monitor's name and its completed, supported and blocked flags.
 */
package com.galletro.easyobd.model;

public class TestMonitorItem {
    public boolean isCompleted;
    public boolean isSupported;
    public boolean isBlocked;
    public String name;
}
