/*
 * Wraps a data binding as a RecyclerView view holder whose item view is the binding's root. It
 * keeps a set of item observers and the Glide request currently tied to the row, so that request
 * can be read back or replaced when the holder is rebound.
 */
package com.ixlerel.dev921865.app1034536;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    public final ViewDataBinding binding;
    /**
     * The set is public and not final, so callers may add to it or swap it out.
     */
    public Set<ItemObserver> observers = new android.support.v4.util.ArraySet<ItemObserver>();
    /**
     * Null until setRequest is first called.
     */
    private Request request;

    public ItemViewHolder(final ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Data binding variable id under which the holder is exposed
        binding.setVariable(49, this);
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

}
