/*
 * Builds the permission-request Intent from an array of permission names and maps the returned
 * grant codes back to a name-to-Boolean map. getSynchronousResult skips the launch when the array
 * is empty or every permission is already held. parseResult zips the returned names and codes in
 * order.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[],Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");
        // The names are sent under the same PERMISSIONS key that parseResult later reads back,
        // next to the grant-results array.
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final SynchronousResult getSynchronousResult(ComponentActivity componentActivity, Object input) {
        String[] permissions = (String[]) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");
        // An empty request is answered at once with an empty map, so nothing is launched.
        if ((permissions.length == 0 ? 1 : 0) != 0) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        // i2 ends as 1 only when every permission is already granted
        int length = permissions.length;
        int i2 = 0;
        while (true) {
            if (i2 < length) {
                // A return of 0 is PackageManager.PERMISSION_GRANTED; the first permission not
                // held stops the scan.
                if (ContextCompat.checkSelfPermission(componentActivity, permissions[i2]) == 0) {
                    i2++;
                } else {
                    i2 = 0;
                    break;
                }
            } else {
                i2 = 1;
                break;
            }
        }
        if (i2 != 0) {
            // The capacity is raised to at least 16, so small requests still get the default-sized
            // table.
            int capacity = MapsKt.mapCapacity(permissions.length);
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
            int length2 = permissions.length;
            for (int i3 = 0; i3 < length2; i3++) {
                // LinkedHashMap keeps the request order, and a name repeated in the input
                // collapses to a single true entry.
                linkedHashMap.put(permissions[i3], Boolean.TRUE);
            }
            return new SynchronousResult(linkedHashMap);
        }
        // Null means at least one permission is missing, so the request must go through the
        // launched Intent.
        return null;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map emptyMap = MapsKt.emptyMap();
        // -1 is Activity.RESULT_OK; any other code, or no data, yields the empty map.
        if (resultCode != -1 || intent == null) {
            return emptyMap;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return emptyMap;
        }
        // Each grant code becomes true only when it equals 0 (granted); any other code becomes
        // false.
        ArrayList grantResults = new ArrayList(intArrayExtra.length);
        int length = intArrayExtra.length;
        int i2 = 0;
        while (i2 < length) {
            int i3 = intArrayExtra[i2];
            i2++;
            grantResults.add(Boolean.valueOf(i3 == 0));
        }
        // Null names are dropped before pairing, which shifts the later names onto earlier codes:
        // names [A, null, B] with codes [0, -1, 0] give A=true, B=false.
        ArrayList arrayList = new ArrayList();
        int length2 = stringArrayExtra.length;
        for (int i4 = 0; i4 < length2; i4++) {
            String str = stringArrayExtra[i4];
            if (str != null) {
                arrayList.add(str);
            }
        }
        Iterator it = arrayList.iterator();
        Iterator it2 = grantResults.iterator();
        // Pairing stops at the shorter list, so extra names or codes are ignored.
        ArrayList arrayList2 = new ArrayList(Math.min(arrayList.size(), grantResults.size()));
        while (it.hasNext() && it2.hasNext()) {
            arrayList2.add(new Pair(it.next(), it2.next()));
        }
        // toMap keeps the last value when a name appears more than once.
        return MapsKt.toMap(arrayList2);
    }
}
