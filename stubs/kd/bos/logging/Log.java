// Stand-in for the host platform's log: the calls the services make.
package kd.bos.logging;

public interface Log {
    void info(String message);

    void error(String message, Throwable throwable);
}
