/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.ixlerel.dev921865.app1034536;

public interface ItemMarker {
}
