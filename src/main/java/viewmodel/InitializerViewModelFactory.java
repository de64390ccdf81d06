package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/*Inhalt:
Diese Klasse ist eine **Factory** zur Erstellung von ViewModels mit spezifischen Initialisierern.
Sie erzeugt Instanzen der ViewModels basierend auf den übergebenen Initialisierern und wirft eine Ausnahme,
wenn für die angeforderte Klasse kein ViewModel erzeugt werden kann.
*/
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(
            ViewModelInitializer<?>... initializers
    ) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");

        this.initializers = initializers;
    }

    /**
     * This overload always throws. Callers must use the overload that takes extras.
     */
    @Override
    public ViewModel create(Class modelClass) {
        throw new UnsupportedOperationException(
                "Factory.create(String) is unsupported.  This Factory requires "
                        + "`CreationExtras` to be passed into `create` method."
        );
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        ViewModel res = null;
        // The loop does not stop at a match, so when several initializers share a class the last
        // one wins. A later match that returns a non-ViewModel resets res to null.
        for (final ViewModelInitializer<?> initializer : initializers) {
            if (Intrinsics.areEqual(initializer.clazz, modelClass)) {
                Object created = initializer.initializer.invoke(extras);
                res = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }

        // This also throws when a matching initializer produced null or a non-ViewModel.
        if (res != null) {
            return res;
        } else {
            throw new IllegalArgumentException("No initializer set for given class " +
                    modelClass.getName());
        }
    }
}
