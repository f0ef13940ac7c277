package ordermate.signals;

/**
 * Creates signals, and sets how their slots are called.
 */
public final class Signals {

    /** Slots are called on the Swing event thread, after the emit returns. */
    public static final int QUEUED = 0;

    /** Slots are called directly, on the emitting thread. */
    public static final int DIRECT = 1;

    private static int signalType = DIRECT;

    private Signals() {
    }

    /**
     * Creates a signal that carries no argument.
     */
    public static Signal createSignal() {
        return new Signal(null, null);
    }

    /**
     * Creates a signal that carries one argument of the given type.
     *
     * @param type the class of the argument.
     * @param name the name of the argument.
     */
    public static Signal createSignal(Class type, String name) {
        return new Signal(type, name);
    }

    /**
     * Sets how every signal calls its slots: DIRECT or QUEUED.
     */
    public static void setSignalType(int type) {
        signalType = type;
    }

    static int getSignalType() {
        return signalType;
    }
}
