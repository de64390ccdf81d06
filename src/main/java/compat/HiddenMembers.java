/*
 * Reaches fields and methods by name through reflection, searching the target's class and then
 * each superclass in turn. get and set share one field lookup, and call runs its own method
 * search. Each member found is made accessible before use, and a missing member or a reflection
 * error surfaces as IllegalStateException.
 */
package compat;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls members that a served library keeps private, by their real names, for
 * the helpers that copy that library's code (chip.ChipCheckedListener, bottomsheet.BottomSheetInsetsListener).
 */
public final class HiddenMembers {
    /**
     * target must be non-null; a primitive field comes back boxed.
     */
    public static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A primitive field needs a value of its wrapper type; a mismatched value throws
     * IllegalArgumentException, which is not wrapped.
     */
    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void call(Object target, String name, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Matching uses only the name and the argument count, so among overloads of equal
                // arity the first one met is called, in whatever order getDeclaredMethods returns
                // them; a subclass's method is found before its superclass's, and the return value
                // is discarded.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        // invoke wraps an exception thrown by the method itself in
                        // InvocationTargetException, which becomes IllegalStateException here.
                        accessible(method).invoke(target, args);
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    private static Field field(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                // The nearest declaration wins, so a subclass field hides a superclass field of
                // the same name.
                return accessible(type.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                // Declared further up.
            }
        }
        throw new IllegalStateException("No field " + name);
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }
}
