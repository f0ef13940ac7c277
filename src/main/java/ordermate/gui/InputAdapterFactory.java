package ordermate.gui;

/**
 * Holds the input adapter of the device.
 */
public final class InputAdapterFactory {

    private static InputAdapter adapter;

    private InputAdapterFactory() {
    }

    public static void setAdapter(InputAdapter inputAdapter) {
        adapter = inputAdapter;
    }

    /**
     * @throws IllegalStateException when no adapter has been set.
     */
    public static InputAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("No input adapter is specified");
        }
        return adapter;
    }
}
