package com.aldevo.utils;

public final class Position {

    /** The name of the opposite direction; any other name comes back as it is. */
    public static String reverseDirection(String directionName) {
        // Matching is exact and case-sensitive. A null name throws NullPointerException, as a
        // string switch does.
        switch (directionName) {
            case "north":
                return "south";
            case "south":
                return "north";
            case "east":
                return "west";
            case "west":
                return "east";
            case "up":
                return "down";
            case "down":
                return "up";
            default:
                return directionName;
        }
    }
}
