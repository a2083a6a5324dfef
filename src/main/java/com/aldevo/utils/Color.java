package com.aldevo.utils;

public final class Color {

    /** The ARGB value that a fill draws, from components of 0 to 255. */
    public static int toHex(int r, int g, int b, int a) {
        // Each component is masked to 8 bits, e.g. (255, 0, 0, 255) gives 0xFFFF0000.
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }
}
