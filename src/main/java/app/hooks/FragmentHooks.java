package app.hooks;

/**
 * Work added to a fragment from outside it; InflaterHook hands out none.
 */
public interface FragmentHooks {
}
