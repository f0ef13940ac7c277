// Stand-in for the Symbol scanner SDK (symbol.Symbol), which only exists on Symbol handhelds.
package symbol;

/**
 * The Symbol scanner package: lists one scanner device.
 */
public final class Symbol {

    private static ScannerDevice[] devices;

    private Symbol() {
    }

    public static void initPackage() {
        devices = new ScannerDevice[] {new ScannerDevice("SCN1:")};
    }

    /**
     * The scanner devices found by initPackage().
     */
    public static ScannerDevice[] getScannerDeviceList() {
        return devices;
    }
}
