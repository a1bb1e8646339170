package net.midou.exception;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the uncaught-exception hook of the net.midou utility library (not available). The
 * first delegate added installs a default handler; on an uncaught exception every delegate is told
 * (a failing delegate does not stop the others), then the handler that was there before.
 */
public final class UncaughtExceptionCapture {

    public interface UncaughtExceptionCaptureDelegate {
        void capture(Thread thread, Throwable exception) throws Exception;
    }

    private static final CopyOnWriteArrayList<UncaughtExceptionCaptureDelegate> delegates =
            new CopyOnWriteArrayList<UncaughtExceptionCaptureDelegate>();
    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    private UncaughtExceptionCapture() {
    }

    public static synchronized void addDelegate(UncaughtExceptionCaptureDelegate delegate) {
        if (delegate == null) {
            return;
        }
        delegates.add(delegate);
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable exception) {
                    for (UncaughtExceptionCaptureDelegate d : delegates) {
                        try {
                            d.capture(thread, exception);
                        } catch (Throwable ignored) {
                            // the next delegate still runs
                        }
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, exception);
                    }
                }
            });
        }
    }
}
