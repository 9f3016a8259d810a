package com.ixlerel.dev921865.app1034536;

import java.util.Arrays;

/**
 * Builds hash codes term by term: each call folds one more value into the running hash.
 */
public final class HashUtil {

    private static final int PRIME = 37;

    public static int hashInt(int hash, int value) {
        return PRIME * hash + value;
    }

    /**
     * Folds in the array's content, so equal arrays (Arrays.equals) give equal hashes; null
     * counts as 0.
     */
    public static int hashArray(int hash, Object[] array) {
        return hashInt(hash, Arrays.hashCode(array));
    }

}
