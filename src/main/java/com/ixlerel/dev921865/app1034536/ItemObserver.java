package com.ixlerel.dev921865.app1034536;

/**
 * Something that watches a list item; ItemViewHolder keeps a set of them.
 */
public interface ItemObserver {
}
