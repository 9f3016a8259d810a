/*
 * Declares an AdListener subtype that adds no methods of its own.
 */
package com.ixlerel.dev921865.app1034536;

public interface NullAdEventListener extends AdListener {

}
