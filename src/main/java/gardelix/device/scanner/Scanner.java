package gardelix.device.scanner;

/**
 * Scanner class to abstract away what scanner.
 *
 * Note: We can only have one scanner at once since we don't know anything about the hardware or what scanner it is.
 * This class is this one scanner.
 */
public final class Scanner {

    public static final int NO_SCANNER        = 0;
    public static final int SYMBOL_SCANNER    = 1;
    public static final int SOCKETSCAN_SCANNER= 2;

    private static ScannerManager manager = null;
    /**
     * Starts as NO_SCANNER, so initialise(NO_SCANNER) before any other type returns at once.
     */
    private static int currentType=NO_SCANNER;

    private Scanner() { }

    public static void initialise(int scannerType) throws UnableToInitException {

        if(scannerType!=SYMBOL_SCANNER &&
           scannerType!=SOCKETSCAN_SCANNER &&
           scannerType!=NO_SCANNER) {
            
            // Unknown types are rejected before any state changes.
            throw new IllegalArgumentException("invalid scannerType!");
        }

        // Asking for the current type is a no-op, and the existing manager keeps running.
        if(scannerType==currentType) {

            return;
        }

        // OK, make a new manager, if we can't, throw it up the stack

        ScannerManager newManager=null;

        // If a constructor throws here, currentType and the old manager stay as they were.
        if(scannerType==SYMBOL_SCANNER) {
            newManager = new SymbolManager();
            Scanner.currentType=SYMBOL_SCANNER;
        }
        else if (scannerType==SOCKETSCAN_SCANNER) {
            newManager = new SocketscanManager();
            Scanner.currentType=SOCKETSCAN_SCANNER;
        }
        else {
            // NO_SCANNER leaves newManager null, so isValid turns false and the listener calls
            // throw NoScannerException.
            Scanner.currentType=NO_SCANNER;
        }

        // Releasing the old one, we can switch
        if(manager!=null) {
            // The old manager is stopped only after its replacement has been built; a failed build
            // never reaches this point.
            manager.stop();
        }
        
        // Now we can switch, if the manager is null, we have no scanner.
        manager = newManager;
        
    }

    public static void stop() {

        try {

            // NO_SCANNER builds nothing, so this only stops and drops the current manager.
            Scanner.initialise(NO_SCANNER);

        } catch (UnableToInitException e) {

            // This isn't possible for NO SCANNER
        }
    }

    public static int getType() {
        return Scanner.currentType;
    }
    
    public static boolean isValid() {
        return Scanner.manager!=null;
    }
    
    public static void setScannerListener(ScannerListener listener) throws NoScannerException {

        if(manager!=null) {
            manager.setScannerListener(listener);
        } else {
            throw new NoScannerException("uninitialised scanner!");
        }
    }

    public static void cancelScannerListener() throws NoScannerException {

        if(manager!=null) {
            manager.cancelScannerListener();
        } else {
            throw new NoScannerException("uninitialised scanner!");
        }

    }
}
