/*
 * Declares a contract for pulling the image, title and subtitle views out of a data binding.
 */
package com.ixlerel.dev921865.app1034536;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface BindingViewProvider {

    View getImageView(ViewDataBinding binding);

    View getTitleView(ViewDataBinding binding);

    View getSubtitleView(ViewDataBinding binding);

}
