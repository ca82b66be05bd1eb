package fr.lorlerex.medatlas.exceptions;

/**
 * Exception thrown by Converter<br/>
 * Use these exception for non fatal error from converter
 */
public class ConverterException extends Exception {
    /**
     * Checked exception for recoverable converter errors; ConverterFatalException marks those that
     * stop the conversion.
     */
    private static final long serialVersionUID = 6614585454871924407L;

    public ConverterException() {
    }

    public ConverterException(String message) {
        super(message);
    }

    public ConverterException(Throwable cause) {
        super(cause);
    }

    public ConverterException(String message, Throwable cause) {
        super(message, cause);
    }

}
