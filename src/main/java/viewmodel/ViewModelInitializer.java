package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import lifecycle.DefaultInitializer;

/*Inhalt:
Diese Klasse verknüpft eine ViewModel-Klasse mit der Funktion,
die das ViewModel aus den Extras erzeugt.
*/
public final class ViewModelInitializer<T extends ViewModel> {
    public final Class<T> clazz;

    public final Function1<CreationExtras, T> initializer;

    /**
     * Every instance uses the same DefaultInitializer, whatever clazz is. The unchecked casts
     * leave any type mismatch to the code that uses the result.
     */
    public ViewModelInitializer(Class clazz) {
        DefaultInitializer defaultInitializer = DefaultInitializer.INSTANCE;

        this.clazz = clazz;
        this.initializer = (Function1<CreationExtras, T>) (Function1) defaultInitializer;
    }
}
