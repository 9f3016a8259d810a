/*
 * Declares a contract for getting an item's image view from a binding.
 */
package com.ixlerel.dev921865.app1034536;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface ItemImageProvider {
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
