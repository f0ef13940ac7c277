package ordermate;

import au.com.ordermate.OrderMateLog;

import org.apache.log4j.Logger;

/**
 * The older name of the program's log.
 */
public final class OrderMate {

    public static final Logger LOG = OrderMateLog.LOG;

    private OrderMate() {
    }
}
