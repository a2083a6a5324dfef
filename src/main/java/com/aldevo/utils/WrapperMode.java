/*
 * Three modes, parsed by byName ignoring case and surrounding whitespace, and cycled REDSTONE to
 * SEQUENCE to AUTO and back by getNext.
 */
package com.aldevo.utils;

public enum WrapperMode {
    SEQUENCE, AUTO, REDSTONE;


    public static WrapperMode byName(String name) {
        try {
            // Any exception, such as a null name or text matching no constant, falls back to
            // REDSTONE.
            return valueOf(name.toUpperCase().trim());
        } catch (Exception e) {
            return REDSTONE;
        }
    }

    public static WrapperMode getNext(WrapperMode mode) {
        switch (mode) {
            case REDSTONE:
                return SEQUENCE;
            case SEQUENCE:
                return AUTO;
            case AUTO:
                return REDSTONE;
            default:
                return REDSTONE;
        }
    }
}
