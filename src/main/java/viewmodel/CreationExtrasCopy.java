package viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/*Inhalt:
Diese Klasse verwaltet zusätzliche Daten oder Eigenschaften für die Erstellung von **ViewModels**.
Sie übernimmt die Einträge der übergebenen Extras in ihre eigene Zuordnung.
*/
public final class CreationExtrasCopy extends CreationExtras {
    public CreationExtrasCopy() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public CreationExtrasCopy(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Keys already in this map are overwritten by those from initialExtras.
        getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) getMap$lifecycle_viewmodel_release().get(key);
    }
}
