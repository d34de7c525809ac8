/*
 * Runs the LaunchRun test class through JUnit as a plain main program. Each failure's trace goes
 * to standard error, and the process exits with 0 on success or 1 otherwise.
 */
package com.mibevel.dealer.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** "Start" the app: runs {@link LaunchRun} under Robolectric outside Surefire. */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "started OK" : "start FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
