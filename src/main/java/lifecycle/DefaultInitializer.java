package lifecycle;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/**
 * The initializer that ViewModelInitializer gives every class: it creates the ViewModel that keeps
 * the SavedStateHandles of a ViewModelStoreOwner.
 */
public final class DefaultInitializer implements Function1<CreationExtras, SavedStateHandlesVM> {
    public static final DefaultInitializer INSTANCE = new DefaultInitializer();

    @Override
    public SavedStateHandlesVM invoke(CreationExtras extras) {
        return new SavedStateHandlesVM();
    }
}
