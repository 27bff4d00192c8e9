package generics;

/**
 * Adds no members. It only gives GenericRange a separate type name.
 */
public interface VarRange<V> extends GenericRange<V> {}
