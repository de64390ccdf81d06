package viewmodel;

import jvm.Intrinsics;

/*Inhalt:
Diese Klasse verwaltet zusätzliche Daten oder Eigenschaften für die Erstellung von **ViewModels**.
Sie übernimmt die Einträge der übergebenen Extras in ihre eigene Zuordnung.
*/
public final class CreationExtrasCopy extends ViewModelExtras {
    public CreationExtrasCopy() {
        this(ViewModelExtras.Empty.INSTANCE);
    }

    public CreationExtrasCopy(ViewModelExtras initialExtras) {
        super();
        Intrinsics.e(initialExtras, "initialExtras");
        // Keys already in this map are overwritten by those from initialExtras.
        this.map.putAll(initialExtras.map);
    }
}
