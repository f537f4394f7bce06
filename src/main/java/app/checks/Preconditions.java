package app.checks;

/**
 * Holds only static helpers, and each of them always throws instead of returning.
 */
public abstract class Preconditions {

  /** Throws an {@link IllegalArgumentException} with a particular message. */
  public static final void throwIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  /** Throws an {@link IllegalStateException} with a particular message. */
  public static final void throwIllegalState(String message) {
    throw new IllegalStateException(message);
  }
}
