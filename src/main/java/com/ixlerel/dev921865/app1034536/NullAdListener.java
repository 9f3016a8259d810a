/*
 * Declares another AdListener subtype with no additional methods.
 */
package com.ixlerel.dev921865.app1034536;

public interface NullAdListener extends AdListener {
}
