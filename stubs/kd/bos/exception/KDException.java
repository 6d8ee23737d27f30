// Stand-in for the host platform's unchecked exception: its message is the error code's text
// formatted with the arguments, and it keeps the cause.
package kd.bos.exception;

public class KDException extends RuntimeException {
    public KDException(Throwable cause, BosErrorCode errorCode, Object... args) {
        super(errorCode.format(args), cause);
    }
}
