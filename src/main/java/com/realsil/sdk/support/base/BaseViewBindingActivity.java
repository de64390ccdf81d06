/*
 * Activity base that builds a view binding from a supplied inflate function during onCreate and
 * makes the binding's root the content view.
 */
package com.realsil.sdk.support.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {

    public final Function1<LayoutInflater, VB> bindingInflater;
    public VB binding;

    public BaseViewBindingActivity(Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super();
        this.bindingInflater = (Function1<LayoutInflater, VB>) (Function1) bindingInflater;
    }

    /**
     * Throws until onCreate has assigned binding, so subclasses must call super.onCreate before
     * touching any bound view.
     */
    public final VB getBinding() {
        VB vb = binding;
        if (vb != null) return vb;
        throw new IllegalArgumentException("binding is null");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before setContentView so that getBinding on the next line
        // succeeds.
        binding = bindingInflater.invoke(getLayoutInflater());
        setContentView(getBinding().getRoot());
    }

}
