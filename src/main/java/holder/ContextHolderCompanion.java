package holder;

/** ContextHolder's companion object; the Application locks on it while it creates the holder. */
public final class ContextHolderCompanion {
}
