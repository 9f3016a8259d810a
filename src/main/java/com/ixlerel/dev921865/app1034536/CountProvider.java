/*
 * Declares a generic contract that reports a count as an int.
 */
package com.ixlerel.dev921865.app1034536;

public interface CountProvider<T> {

    int count();

}
