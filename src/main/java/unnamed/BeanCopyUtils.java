/*
 * Walks the destination's class chain until the first class outside the com.pelveren package. For
 * each instance, non-final field, it looks up a same-named field in the source's chain by
 * reflection and copies the value. copy and copyValues make the same call as copyProperties.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies bean properties between objects that may be of different classes: every field of the
 * destination that the source also has (same name, assignable type) takes the source's value.
 * Fields of library base classes (such as the database id) are left alone.
 */
public class BeanCopyUtils {

    public static void copyProperties(Object dest, Object source) {
        if (dest == null || source == null) return;
        for (Class<?> c = dest.getClass(); isAppClass(c); c = c.getSuperclass()) {
            for (Field to : c.getDeclaredFields()) {
                if (Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())) continue;
                Field from = find(source.getClass(), to.getName());
                // Types are compared boxed, so an int field accepts an Integer source and the
                // reverse, but a long field does not accept an int source.
                if (from == null || !box(to.getType()).isAssignableFrom(box(from.getType()))) continue;
                try {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    Object value = from.get(source);
                    // A null source value is skipped only for primitive destinations, where set
                    // would throw; object fields are overwritten with null.
                    if (value != null || !to.getType().isPrimitive()) to.set(dest, value);
                } catch (IllegalAccessException e) {
                    AppLogger.log("BeanCopyUtils", "cannot copy " + to.getName() + ": " + e);
                }
            }
        }
    }

    public static void copy(Object dest, Object source) { copyProperties(dest, source); }
    public static void copyValues(Object dest, Object source) { copyProperties(dest, source); }

    private static boolean isAppClass(Class<?> c) {
        return c != null && c.getName().startsWith("com.pelveren.");
    }

    private static Field find(Class<?> c, String name) {
        // The first match from the subclass upward wins, so a field redeclared in a subclass hides
        // the superclass's one.
        for (; isAppClass(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) return f;
        }
        return null;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        return c == short.class ? Short.class : c == byte.class ? Byte.class : Character.class;
    }
}
