/*
 * Declares no state or behaviour; instances carry only their type.
 */
package app.model;

public class Attributes {
}
