package fr.lorlerex.medatlas.exceptions;

/**
 * Exception thrown by Converter<br/>
 * Use these exception for fatal error from converter
 */
public class ConverterFatalException extends Exception {
    /**
     * Same serial number as ConverterException; the two are separate types, so a catch of one does
     * not catch the other.
     */
    private static final long serialVersionUID = 6614585454871924407L;

    public ConverterFatalException() {
    }

    public ConverterFatalException(String message) {
        super(message);
    }

    public ConverterFatalException(Throwable cause) {
        super(cause);
    }

    public ConverterFatalException(String message, Throwable cause) {
        super(message, cause);
    }

}
