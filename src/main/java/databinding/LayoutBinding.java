/*
 * Inflates the fragment's FrameLayout layout and wraps its root. Inflater exposes inflate as a
 * Function3 object, so code that takes a three-argument function can build the binding without
 * naming this class's static method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.realsil.bbpro.tts.R;

import kotlin.jvm.functions.Function3;

/**
 * View binding of layout/layout.xml, the view that ViewBindingFragment inflates.
 */
public final class LayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    private LayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned view the layout's own root rather than
        // the parent. Attaching is then done by hand below. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a FrameLayout; any other type throws
        // ClassCastException.
        return new LayoutBinding((FrameLayout) root);
    }

    /**
     * The reference LayoutBinding::inflate.
     */
    public static final class Inflater implements Function3<LayoutInflater, ViewGroup, Boolean, LayoutBinding> {
        /**
         * One shared instance is enough, because the function keeps no state.
         */
        public static final Inflater INSTANCE = new Inflater();

        @Override
        public LayoutBinding invoke(LayoutInflater inflater, ViewGroup parent, Boolean attachToParent) {
            return inflate(inflater, parent, attachToParent);
        }
    }
}
