package unnamed;

import org.parceler.InjectionUtil;

import java.util.Collection;
import java.util.List;

/**
 * org.parceler.InjectionUtil under the names the generated $$Parcelable classes call: reads and
 * writes a field by name through reflection, private ones included. The owner class is the one
 * that declares the field.
 */
public class FieldAccessor {

    /** Names a field's generic type (List<X> ...) for the typed getters, as InjectionUtil.GenericType. */
    public static class GenericType<T> {
    }

    public static class TypeHolder<T> extends GenericType<T> {
    }

    public static class ListToken<T> extends GenericType<T> {
    }

    public static class CollectionFactory<T> extends GenericType<T> {
    }

    public static class CollectionBuilder<T> extends GenericType<T> {
    }

    public static class Builder<T> extends GenericType<T> {
    }

    public static class Holder<T> extends GenericType<T> {
    }

    public static class ListHolder<T> extends GenericType<T> {
    }

    public static class TypeReference<T> extends GenericType<T> {
    }

    public static class TypeRef<T> extends GenericType<T> {
    }

    public static class Typed<T> extends GenericType<T> {
    }

    public static class ListFactory<T> extends GenericType<T> {
    }

    public static class GenericTypeHolder<T> extends GenericType<T> {
    }

    public static <T> T getField(Class<T> type, Class<?> owner, Object target, String field) {
        return InjectionUtil.getField(type, owner, target, field);
    }

    public static <T> T getField(GenericType<T> type, Class<?> owner, Object target, String field) {
        return InjectionUtil.getField(new InjectionUtil.GenericType<T>(), owner, target, field);
    }

    public static void setField(Class<?> owner, Object target, String field, Object value) {
        InjectionUtil.setField(owner, target, field, value);
    }

    public static <T> T get(Class<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T get(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getValue(Class<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getTyped(Class<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getGenericField(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T extends Collection<?>> T getCollection(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getCollectionField(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getList(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    /** Callers name the element type here: ListHolder<String> for a List<String> field. */
    public static <T> List<T> getListField(GenericType<T> elementType, Class<?> owner, Object target, String field) {
        return InjectionUtil.getField(new InjectionUtil.GenericType<List<T>>(), owner, target, field);
    }

    public static <T> T getTypedField(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static <T> T getWithType(GenericType<T> type, Class<?> owner, Object target, String field) {
        return getField(type, owner, target, field);
    }

    public static void set(Class<?> owner, Object target, String field, Object value) {
        setField(owner, target, field, value);
    }

    public static void setValue(Class<?> owner, Object target, String field, Object value) {
        setField(owner, target, field, value);
    }
}
