package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs a shell command and waits for it; the result holds its exit code and standard output.
 */
public final class ShellCommandRunner {

    /** The outcome of one command: exit code (-1 when it could not run) and its output. */
    public static class Result {
        public final int exitCode;
        public final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    private ShellCommandRunner() {
    }

    public static Result run(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            final InputStream errorStream = process.getErrorStream();
            Thread errorDrainer = new Thread(() -> {
                try (InputStream err = errorStream) {
                    byte[] buffer = new byte[8192];
                    while (err.read(buffer) != -1) {
                        // standard error is not part of the result
                    }
                } catch (IOException ignored) {
                    // the process has ended or been destroyed
                }
            });
            errorDrainer.setDaemon(true);
            errorDrainer.start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            return new Result(process.waitFor(), out.toString());
        } catch (IOException e) {
            return new Result(-1, "");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Result(-1, "");
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
