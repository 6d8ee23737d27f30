// Stand-in for the host platform's error codes: the one the services use, with its message format.
package kd.bos.exception;

public class BosErrorCode {
    public static final BosErrorCode sQL = new BosErrorCode("%s");

    private final String message;

    private BosErrorCode(String message) {
        this.message = message;
    }

    String format(Object... args) {
        return String.format(message, args);
    }
}
