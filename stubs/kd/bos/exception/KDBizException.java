// Stand-in for the host platform's business exception.
package kd.bos.exception;

public class KDBizException extends KDException {
    public KDBizException(Throwable cause, BosErrorCode errorCode, Object... args) {
        super(cause, errorCode, args);
    }
}
