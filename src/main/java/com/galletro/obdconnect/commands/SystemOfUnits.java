package com.galletro.obdconnect.commands;

/**
 * A value that has an imperial form besides its metric one.
 */
public interface SystemOfUnits {

    float getImperialUnit();
}
