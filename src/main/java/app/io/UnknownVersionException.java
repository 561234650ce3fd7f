package app.io;

import java.io.IOException;

/**
 * Thrown when a stream carries a version byte the reader does not know.
 */
public class UnknownVersionException extends IOException {
}
