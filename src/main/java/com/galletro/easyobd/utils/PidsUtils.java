package com.galletro.easyobd.utils;

public class PidsUtils {

    /**
     * Decodes the 8 hex digits of a supported-PIDs reply: the highest bit stands for PID
     * startNumber, the lowest for startNumber + 31. E.g. "BE1FA813" from 0x01 marks 0x01 as
     * supported and 0x02 as not.
     */
    public static void decodePids(String pids, int startNumber, boolean[] pidsSupport) {
        long bits = Long.parseLong(pids, 16);
        for (int i = 0; i < 32; i++) {
            pidsSupport[startNumber + i] = (bits & (1L << (31 - i))) != 0;
        }
    }
}
