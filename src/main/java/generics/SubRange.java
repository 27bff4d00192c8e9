package generics;

/**
 * Adds no members. It only gives GenericRange a separate type name.
 */
public interface SubRange<R> extends GenericRange<R> {}
