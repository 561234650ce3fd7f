/*
 * Subclasses define getBool; the base class holds no state.
 */
package app.util;

/**
 * Answers a yes-or-no question about a data object.
 */
public abstract class DataProviderAdapter {
    public abstract boolean getBool(Object dataObj);
}
