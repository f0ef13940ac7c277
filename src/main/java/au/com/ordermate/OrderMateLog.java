/*
 * Holds the one log4j logger, named "ordermate", that the program writes to.
 */
package au.com.ordermate;

import org.apache.log4j.Logger;

/**
 * The program's log.
 */
public final class OrderMateLog {

    public static final Logger LOG = Logger.getLogger("ordermate");

    private OrderMateLog() {
    }
}
