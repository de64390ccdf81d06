package ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.realsil.sdk.support.base.BaseFragment;

import binding.ViewBinding;

import databinding.LayoutBinding;

import functions.Function3;

import jvm.Intrinsics;

/*Inhalt:
Diese Klasse ist eine spezialisierte Implementierung von **Fragment**, die beim Binden von Ansichten hilft.
Sie erzeugt das ViewBinding beim Anlegen der Ansicht und gibt es beim Zerstören der Ansicht wieder frei.
*/
public abstract class ViewBindingFragment<VB extends ViewBinding> extends BaseFragment {
    /**
     * binding is set in B and cleared in D, so it is null outside the view's lifetime.
     */
    public VB binding;

    public final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;

    /**
     * Every subclass gets the same LayoutBinding.Inflater. The unchecked cast does not verify that
     * it yields VB.
     */
    public ViewBindingFragment() {
        LayoutBinding.Inflater inflater = LayoutBinding.Inflater.INSTANCE;
        this.bindingInflater = (Function3<LayoutInflater, ViewGroup, Boolean, VB>) (Function3) inflater;
    }

    @Override
    public final View B(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.e(inflater, "inflater");

        final VB binding =
                (VB) bindingInflater.invoke(inflater, container, false);
        this.binding = binding;
        Intrinsics.b(binding);
        rootView = binding.getRoot();
        isViewCreated = true;
        return rootView;
    }


    @Override
    public final void D() {
        // Clearing binding after super.D lets the view hierarchy be released while the fragment
        // instance lives on.
        super.D();
        binding = null;
    }
}
