package com.jalbebex.jbsmartpro;

/**
 * Converts the DAE option byte to flags and back.
 */
public class LittleEndian {

    /**
     * Eight flags, highest bit first: element 0 is bit 7 and element 7 is bit 0.
     */
    public static boolean[] getBooleanArray(byte b) {
        boolean[] array = new boolean[8];
        for (int i = 0; i < 8; i++) {
            array[7 - i] = ((b >> i) & 1) == 1;
        }
        return array;
    }

    /**
     * Element i sets bit i.
     */
    public static byte BitToByte(boolean[] bits) {
        int b = 0;
        for (int i = 0; i < bits.length && i < 8; i++) {
            if (bits[i]) {
                b |= 1 << i;
            }
        }
        return (byte) b;
    }
}
