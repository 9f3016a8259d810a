package com.ixlerel.dev921865.app1034536;

public final class NotificationEvent {

    public static boolean areEqual(int first, int second) {
        return first == second;
    }

}
