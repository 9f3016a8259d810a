package com.ixlerel.dev921865.app1034536;

public final class AdConstants {

    /**
     * The placement of an ad that has no place on the screen.
     */
    public static final int NONE = 0;

}
