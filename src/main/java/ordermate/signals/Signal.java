package ordermate.signals;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A signal calls each of its slots when it is emitted. A slot is a public
 * method, found by name on its target, that takes the signal's argument
 * (or none, when the signal carries no argument).
 */
public class Signal {

    private Class type;
    private String argumentName;
    private List slots = new ArrayList();

    Signal(Class argumentType, String name) {
        type = argumentType;
        argumentName = name;
    }

    /**
     * Connects the public method of the target with the given name to this signal.
     *
     * @throws IllegalArgumentException if the target has no such method.
     */
    public void connect(Object target, String methodName) {
        int numArgs = (type == null) ? 0 : 1;
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] params = methods[i].getParameterTypes();
            if (methods[i].getName().equals(methodName) && params.length == numArgs
                    && (numArgs == 0 || params[0].isAssignableFrom(type))) {
                // slots may be declared on package-private classes
                methods[i].setAccessible(true);
                slots.add(new Object[] {target, methods[i]});
                return;
            }
        }
        throw new IllegalArgumentException(new StringBuffer()
                .append("No slot ").append(methodName).append("(")
                .append(type == null ? "" : type.getName() + " " + argumentName)
                .append(") on ").append(target.getClass().getName()).toString());
    }

    /**
     * Connects another signal, so that it is emitted whenever this one is.
     */
    public void connect(Signal other) {
        connect(other, "emit");
    }

    /**
     * Emits a signal that carries no argument.
     */
    public void emit() {
        emit(null);
    }

    /**
     * Emits the signal with its argument to every connected slot.
     */
    public void emit(final Object argument) {
        if (Signals.getSignalType() != Signals.DIRECT && !EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    callSlots(argument);
                }
            });
        } else {
            callSlots(argument);
        }
    }

    private void callSlots(Object argument) {
        Object[] args = (type == null) ? new Object[0] : new Object[] {argument};
        Iterator it = new ArrayList(slots).iterator();
        while (it.hasNext()) {
            Object[] slot = (Object[]) it.next();
            try {
                ((Method) slot[1]).invoke(slot[0], args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getTargetException();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
