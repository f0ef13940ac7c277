/*
 * Drives the first device reported by the Symbol library. The constructor sets up the library
 * package once, opens and enables that device, and turns each failure into UnableToInitException.
 * readNotify forwards good reads through dispatchScan, and stop cancels pending work, then
 * disables and disposes the device.
 */
package gardelix.device.scanner;

import au.com.ordermate.OrderMateLog;

import symbol.ScanReadInfo;
import symbol.ScannerDevice;
import symbol.ScannerOperationException;
import symbol.Symbol;
import symbol.TextData;

public class SymbolManager extends AbstractScannerManager {

    /**
     * It is static, so the package is set up once and later instances share it.
     */
    private static boolean inited=false;
    
    private symbol.Scanner scanner;
    private ScanReadInfo currentRead;
    
    public SymbolManager() throws UnableToInitException {

        try {
            // inited is set only after initPackage returns, so a failed attempt is tried again by
            // the next constructor.
            if(!SymbolManager.inited) {
                Symbol.initPackage();
                inited=true;
            }
        } catch (NoClassDefFoundError e) {        
            // NoClassDefFoundError means the Symbol classes are missing, and the
            // UnsatisfiedLinkError branch covers a missing native library. Both are logged, then
            // given a user-facing message.
            OrderMateLog.LOG.error("Cannot load symbol scanner",e);
            String message="Could not start Symbol scanner.\nUnable to find class.";
            throw new UnableToInitException(message);
        }
        catch (UnsatisfiedLinkError e) {
            OrderMateLog.LOG.error("Cannot load symbol scanner",e);
            String message="Could not start Symbol scanner.\nUnable to find library.";
            throw new UnableToInitException(message);
        }
        ScannerDevice[] deviceList = Symbol.getScannerDeviceList();


        //  Ensure the Symbol device is installed
        if(deviceList==null||deviceList.length==0) {
           
            // A null or empty device list both mean there is no hardware to open.
            String message="Could not start Symbol scanner.\nNo scanner is present.";
            throw new UnableToInitException(message);
        }

        // This block catches any failure in creating or enabling the device.
        try{

        // Create scanner interface object
        this.scanner = new symbol.Scanner(deviceList[0]);

        // Turn on the scanner
        this.scanner.enable();

        } catch (Exception e) {

            // Free the scanner interface object if it was created
            if (this.scanner != null) {
                // Dispose errors are ignored so that the init failure is what reaches the caller.
                try {
                    this.scanner.dispose();
                } catch (ScannerOperationException se) {}
            }
            String message="Could not start Symbol scanner.\nCould not initiate scanner.";
            throw new UnableToInitException(message);
        }
    }

    /**
     * Pending reads and requests are cancelled before disable and dispose. Errors from disable and
     * dispose are swallowed so both steps are always attempted.
     */
    public void stop() {

        // Cancel any reads
        this.scanner.cancelRead(currentRead);

        // Cancel other outstanding requests
        this.scanner.cancelAll();

        try{
            // Disable the scanner
            this.scanner.disable();
        } catch(ScannerOperationException se){}

        try{
            // Free the scanner interface object
            this.scanner.dispose();

        } catch(ScannerOperationException se){}
    }

    public void readNotify(ScanReadInfo readData) {

        // Status 2 marks a successful read
        if(readData.getStatus() == 2){
            // The cast expects TextData, and any other data type would throw ClassCastException.
            String barcode=((TextData)readData.data).text;
            this.dispatchScan(barcode);

        }
    }

}
