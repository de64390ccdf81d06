package ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.realsil.sdk.support.base.BaseFragment;

import androidx.viewbinding.ViewBinding;

import databinding.LayoutBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

/*Inhalt:
Diese Klasse ist eine spezialisierte Implementierung von **Fragment**, die beim Binden von Ansichten hilft.
Sie erzeugt das ViewBinding beim Anlegen der Ansicht und gibt es beim Zerstören der Ansicht wieder frei.
*/
public abstract class ViewBindingFragment<VB extends ViewBinding> extends BaseFragment {
    /**
     * binding is set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    public VB binding;

    public final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;

    /**
     * Every subclass gets the same LayoutBinding.Inflater. The unchecked cast does not verify that
     * it yields VB.
     */
    public ViewBindingFragment() {
        this.bindingInflater = (Function3<LayoutInflater, ViewGroup, Boolean, VB>) (Function3) LayoutBinding.Inflater.INSTANCE;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        final VB binding =
                bindingInflater.invoke(inflater, container, false);
        this.binding = binding;
        Intrinsics.checkNotNull(binding);
        rootView = binding.getRoot();
        isViewCreated = true;
        return rootView;
    }


    @Override
    public final void onDestroyView() {
        // Clearing binding after super.onDestroyView lets the view hierarchy be released while the fragment
        // instance lives on.
        super.onDestroyView();
        binding = null;
    }
}
