/*
 * Builds each Initializer class at most once per process, creating its dependencies first and
 * caching every result by class. discoverComponents scans a Bundle for keys whose value equals a
 * string resource, loads those keys as classes, keeps the ones implementing Initializer, and runs
 * initializeComponent on each. initializeComponent recurses through dependencies() and shares one
 * HashSet of classes still being built, so it can spot cycles. mInitialized holds finished
 * results, so a class reached by two paths is created only once.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide registry that creates Initializer classes once each, dependencies first.
 */
public final class AppInitializer {
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashSet mDiscovered;
    /**
     * Maps each fully created Initializer class to the value its create returned; a key is present
     * only once that class is done.
     */
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    /**
     * Double-checked locking on sLock with a volatile sInstance; only the first caller's context
     * is used, and later contexts are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.mContext.getString(StartupResources.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                // One in-progress set is shared by every top-level call in this pass, and each
                // successful initialization leaves it as it found it.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // If Class.forName fails here, the catch below turns the failure into a
                        // StartupException.
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class componentClass, HashSet set) {
        try {
            boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (tracingEnabled) {
                    Trace.beginSection(componentClass.getSimpleName());
                }
                // The set holds the classes on the current recursion path. For example, if A
                // depends on B and B depends on A, then A is added, B is added, and B's dependency
                // A is found in the set, so this throws.
                if (set.contains(componentClass)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", componentClass.getName()));
                }
                HashMap hashMap = this.mInitialized;
                // Classes that were already created skip construction and return their cached
                // result below.
                if (!hashMap.containsKey(componentClass)) {
                    set.add(componentClass);
                    try {
                        // Needs a no-argument constructor; reflection failures, and anything
                        // thrown by dependencies or create, are wrapped in StartupException.
                        Initializer initializer = (Initializer) componentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                if (!hashMap.containsKey(dependency)) {
                                    initializeComponent(dependency, set);
                                }
                            }
                        }
                        Object result = initializer.create(this.mContext);
                        set.remove(componentClass);
                        hashMap.put(componentClass, result);
                        Trace.endSection();
                        return result;
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                }
                Object obj = hashMap.get(componentClass);
                Trace.endSection();
                return obj;
            } catch (Throwable th2) {
                Trace.endSection();
                throw th2;
            }
        } catch (Throwable th3) {
            // sneakyThrow rethrows the caught Throwable itself, checked ones included, without
            // wrapping it.
            throw sneakyThrow(th3);
        }
    }

    /**
     * The unchecked cast to T lets the compiler treat any Throwable as unchecked; the declared
     * RuntimeException is never returned, which is why callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
