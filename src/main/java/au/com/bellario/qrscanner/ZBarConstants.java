package au.com.bellario.qrscanner;

public interface ZBarConstants {

    /**
     * A set of barcode formats to scan for.
     */
    public static final String SCAN_MODES = "SCAN_MODES";

    /**
     * Intent extra keys for the scanned barcode symbol and its type.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    
    /**
     * Intent extra key for error details, used alongside the result keys above.
     */
    public static final String ERROR_INFO = "ERROR_INFO";
}
