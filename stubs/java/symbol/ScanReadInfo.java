// Stand-in for the Symbol scanner SDK (symbol.ScanReadInfo), which only exists on Symbol handhelds.
package symbol;

/**
 * The result of one read: its status (2 when a barcode was read) and its data.
 */
public class ScanReadInfo {

    private int status;

    public Object data;

    public ScanReadInfo(int readStatus, Object readData) {
        status = readStatus;
        data = readData;
    }

    public int getStatus() {
        return status;
    }
}
