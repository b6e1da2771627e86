/*
 * Gives each OBD bus protocol the single character that follows "AT SP"; after '9' the numbering
 * goes on as the hex digit 'A'.
 */
package com.galletro.obdconnect.enums;

/**
 * ELM327 protocol numbers, sent with "AT SP".
 */
public enum ObdProtocols
{
    AUTO('0'),
    SAE_J1850_PWM('1'),
    SAE_J1850_VPW('2'),
    ISO_9141_2('3'),
    ISO_14230_4_KWP('4'),
    ISO_14230_4_KWP_FAST('5'),
    ISO_15765_4_CAN('6'),
    ISO_15765_4_CAN_B('7'),
    ISO_15765_4_CAN_C('8'),
    ISO_15765_4_CAN_D('9'),
    SAE_J1939_CAN('A');

    private final char value;

    ObdProtocols(char value)
    {
        this.value = value;
    }

    public char getValue()
    {
        return value;
    }
}
