/*
 * Declares a callback that receives a new position as an int.
 */
package com.ixlerel.dev921865.app1034536;

public interface PositionListener {
    void onPositionChanged(int position);
}
