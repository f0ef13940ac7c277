/*
 * Tests Signals through its public calls: a signal is made with a value type and name, or with
 * none, is connected to another signal or to a named method, and emit calls whatever is connected.
 * The tests check chaining, a slot on a non-public class in another package, rejection of
 * ill-fitting slots at connect time, and that a slot's exception leaves emit.
 */
package ordermate.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import gardelix.device.scanner.ScannerListener;

public class SignalsTest {

    /**
     * Slot target: each method records what it received in got, except explode, which throws with
     * its argument as the message.
     */
    public static class Recorder {
        public List<String> got = new ArrayList<String>();

        public void take(String text) {
            got.add(text);
        }

        public void ping() {
            got.add("ping");
        }

        public void explode(String text) {
            throw new IllegalStateException(text);
        }
    }

    /**
     * Passes only when connect throws IllegalArgumentException; the AssertionError from fail is
     * not caught here, so a connect that succeeds fails the test.
     */
    private void assertNoSlot(Signal signal, Object target, String name) {
        try {
            signal.connect(target, name);
            fail("connected to " + name);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void connectedSignalsAreEmitted() {
        Recorder recorder = new Recorder();
        Signal first = Signals.createSignal(String.class, "text");
        Signal second = Signals.createSignal(String.class, "text");
        // A signal can be the target itself, so "on" reaches take by way of second.
        first.connect(second);
        second.connect(recorder, "take");
        first.emit("on");

        Signal bare = Signals.createSignal();
        Signal next = Signals.createSignal();
        // The slot can also be another signal's emit, named like any method.
        bare.connect(next, "emit");
        next.connect(recorder, "ping");
        bare.emit();
        // Both values are already recorded, in emit order, so delivery happens inside emit.
        assertEquals("[on, ping]", recorder.got.toString());
    }

    @Test
    public void slotOnPackagePrivateClassIsCalled() throws Exception {
        // gardelix.device.scanner.SocketscanManager is package-private in another package
        java.lang.reflect.Constructor<?> constructor =
                Class.forName("gardelix.device.scanner.SocketscanManager").getDeclaredConstructor();
        // The constructor is not public, so it is opened before newInstance.
        constructor.setAccessible(true);
        Object manager = constructor.newInstance();
        final List<String> scans = new ArrayList<String>();

        Signal listener = Signals.createSignal(ScannerListener.class, "listener");
        listener.connect(manager, "setScannerListener");
        listener.emit(new ScannerListener() {
            public void scanPerformed(String data) {
                scans.add(data);
            }
        });
        Signal scan = Signals.createSignal(String.class, "scan");
        // The manager keeps the listener from the first emit, and this scan is expected to reach
        // that listener's scanPerformed.
        scan.connect(manager, "scanCallback");
        scan.emit("9311");
        assertEquals("[9311]", scans.toString());
    }

    @Test
    public void unknownSlotIsRejectedAtConnect() {
        Recorder recorder = new Recorder();
        // Rejected: a name with no method, ping (no parameter) on a String signal, take(String) on
        // a signal with no value, and take on an Integer signal.
        assertNoSlot(Signals.createSignal(String.class, "text"), recorder, "missing");
        assertNoSlot(Signals.createSignal(String.class, "text"), recorder, "ping");
        assertNoSlot(Signals.createSignal(), recorder, "take");
        assertNoSlot(Signals.createSignal(Integer.class, "number"), recorder, "take");
    }

    @Test
    public void exceptionInSlotReachesTheEmitter() {
        Signal signal = Signals.createSignal(String.class, "text");
        signal.connect(new Recorder(), "explode");
        try {
            signal.emit("boom");
            fail("no exception");
        } catch (IllegalStateException e) {
            // The slot's own exception type and message come through unwrapped.
            assertEquals("boom", e.getMessage());
        }
    }
}
