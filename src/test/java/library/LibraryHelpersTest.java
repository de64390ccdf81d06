/*
 * Checks local copies of several AndroidX helpers. The tests are independent except for the static
 * created list, which the startup test clears and fills. The permissions contract is checked for
 * its synchronous shortcut and for how it pairs results. The startup initializer is checked for
 * dependency order, single creation and cycle refusal, using three small Initializer classes. The
 * remaining tests cover the initializer-backed factory, registered versus unregistered model
 * classes, a copy of creation extras, and the transforming sequence's lazy mapping.
 */
package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import activity.result.RequestMultiplePermissions;
import activity.result.StartActivityForResult;
import app.startup.AppInitializer;
import sequence.SequenceUtils;
import sequence.TransformingSequence;
import source.SourceSequence;
import source.TransformFunction;
import viewmodel.CreationExtrasCopy;
import viewmodel.InitializerViewModelFactory;
import viewmodel.ViewModelInitializer;

import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The first commit's copies of activity.result, app.startup, viewmodel and sequence (jobs K1-K4). */
@RunWith(AppTestRunner.class)
public class LibraryHelpersTest {
    /**
     * Records the order in which initializers run, by name. It is static and shared, so the
     * startup test clears it just before discovery.
     */
    static final List<String> created = new ArrayList<>();

    /**
     * Storage has no dependencies, and Logger below depends on it, so Logger cannot be created
     * until Storage has run.
     */
    public static class Storage implements Initializer<String> {
        @Override public String create(Context context) { created.add("storage"); return "storage"; }
        @Override public List dependencies() { return Collections.emptyList(); }
    }

    public static class Logger implements Initializer<String> {
        @Override public String create(Context context) { created.add("logger"); return "logger"; }
        @Override public List dependencies() { return Collections.singletonList(Storage.class); }
    }

    /**
     * Loop lists itself as its own dependency, so initializing it must fail with a cycle.
     */
    public static class Loop implements Initializer<String> {
        @Override public String create(Context context) { return "loop"; }
        @Override public List dependencies() { return Collections.singletonList(Loop.class); }
    }

    /**
     * This model is never registered with the factory and is used only to trigger a refusal.
     */
    public static class OtherModel extends ViewModel {}

    @Test
    public void permissionContractAnswersAtOnceOnlyWhenAllAreGrantedAndPairsResults() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).get();
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With only the camera permission granted the shortcut returns null, so a launcher would
        // go on to the system prompt. Once both are granted it returns a map keyed in request
        // order, with every value true.
        assertNull(contract.getSynchronousResult(activity, asked));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Map granted = (Map) contract.getSynchronousResult(activity, asked).value;
        assertEquals(Arrays.asList(asked), new ArrayList<>(granted.keySet()));
        assertEquals(Boolean.TRUE, granted.get(Manifest.permission.READ_CONTACTS));

        Intent request = contract.createIntent(activity, asked);
        // Results pair with the requested names by index: 0, the granted code, becomes true and
        // -1, the denied code, becomes false. A cancelled result yields an empty map.
        request.putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        Map result = (Map) contract.parseResult(request, Activity.RESULT_OK);
        assertEquals(Boolean.TRUE, result.get(Manifest.permission.CAMERA));
        assertEquals(Boolean.FALSE, result.get(Manifest.permission.READ_CONTACTS));
        assertTrue(((Map) contract.parseResult(request, Activity.RESULT_CANCELED)).isEmpty());

        Intent data = new Intent("done");
        // The plain start contract wraps the result code together with the very same Intent
        // instance it was given.
        ActivityResult wrapped = (ActivityResult) new StartActivityForResult().parseResult(data, Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, wrapped.getResultCode());
        assertSame(data, wrapped.getData());
    }

    @Test
    public void appInitializerCreatesDependenciesFirstOnceAndRefusesCycles() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        Bundle metadata = new Bundle();
        // Only entries whose value is "androidx.startup" are discovered. Loop carries another
        // value, so discovery skips it and its cycle is not hit there.
        metadata.putString(Logger.class.getName(), "androidx.startup");
        metadata.putString(Storage.class.getName(), "androidx.startup");
        metadata.putString(Loop.class.getName(), "something else");
        created.clear();
        initializer.discoverComponents(metadata);
        // Storage is created before Logger because a component's dependencies run first.
        assertEquals(Arrays.asList("storage", "logger"), created);
        // Asking for Logger again returns its cached value without creating it again, so created
        // still holds exactly two names.
        assertEquals("logger", initializer.initializeComponent(Logger.class, new HashSet()));
        assertEquals(2, created.size());

        // The cycle error arrives as the cause of a StartupException rather than being thrown
        // directly.
        StartupException cycle = assertThrows(StartupException.class,
                () -> initializer.initializeComponent(Loop.class, new HashSet()));
        assertTrue(cycle.getCause().getMessage().contains("Cycle detected"));
    }

    @Test
    public void factoryBuildsRegisteredModelsAndRefusesOthers() {
        // The factory knows only SavedStateHandlesVM, so any other model class makes the provider
        // throw.
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(),
                new InitializerViewModelFactory(new ViewModelInitializer(SavedStateHandlesVM.class)));
        assertTrue(provider.get(SavedStateHandlesVM.class) instanceof SavedStateHandlesVM);
        assertThrows(IllegalArgumentException.class, () -> provider.get(OtherModel.class));

        // An anonymous key is stored in mutable extras, and the copy returns the same value for
        // it.
        CreationExtras.Key<String> key = new CreationExtras.Key<String>() {};
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(key, "value");
        assertEquals("value", new CreationExtrasCopy(extras).get(key));
    }

    @Test
    public void transformingSequenceMapsLazily() {
        List<Integer> seen = new ArrayList<>();
        // The source hands out a fresh iterator on each call, so the sequence can be walked more
        // than once.
        SourceSequence<Integer> source = () -> Arrays.asList(1, 2, 3).iterator();
        TransformFunction<Integer, String> twice = value -> {
            seen.add(value);
            return "x" + value * 2;
        };
        TransformingSequence<Integer, String> mapped = new TransformingSequence<>(source, twice);
        Iterator<String> iterator = mapped.iterator();
        // Creating the iterator maps nothing yet; the first next call maps only the value 1.
        assertTrue(seen.isEmpty());
        assertEquals("x2", iterator.next());
        assertEquals(Collections.singletonList(1), seen);
        // toList walks a new iterator over the whole source, doubling each value.
        assertArrayEquals(new Object[] {"x2", "x4", "x6"}, SequenceUtils.toList(mapped).toArray());
        // An empty source yields an empty list without calling the transform.
        assertTrue(SequenceUtils.toList(new TransformingSequence<>(Collections::emptyIterator, twice)).isEmpty());
    }
}
