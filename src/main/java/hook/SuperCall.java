package hook;

/**
 * Runs the hooked method's default implementation and returns its result.
 */
public interface SuperCall<T> {
    T call();
}
