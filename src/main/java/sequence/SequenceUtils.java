/*
 * Drains a Kotlin Sequence into a List by iterating it once, so a sequence that can only be read
 * once is used up. Two or more items come back as the filled ArrayList. A single item comes back
 * as an immutable singleton list, and an empty sequence yields Kotlin's shared empty list.
 */
package sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceUtils extends SequenceBase
{
    public static List toList(Sequence sequence)
    {
        ArrayList arraylist = new ArrayList();
        // The loop body is empty because the update clause adds each element as it advances.
        for (Iterator iterator = sequence.iterator(); iterator.hasNext(); arraylist.add(iterator.next())) { }
        int i = arraylist.size();
        if (i != 0)
        {
            if (i != 1)
            {
                return arraylist;
            } else
            {
                // For example, a sequence holding only "a" gives singletonList("a"), which rejects
                // add and remove.
                return Collections.singletonList(arraylist.get(0));
            }
        } else
        {
            return CollectionsKt.emptyList();
        }
    }
}
