// Stand-in for the Symbol scanner SDK (symbol.ScannerDevice), which only exists on Symbol handhelds.
package symbol;

/**
 * A scanner device, known by its port name.
 */
public class ScannerDevice {

    private String name;

    ScannerDevice(String deviceName) {
        name = deviceName;
    }

    public String toString() {
        return name;
    }
}
