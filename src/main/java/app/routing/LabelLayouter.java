/*
 * Empty interface that types the label-layouter slot of EdgeConfiguration.
 */
package app.routing;

public interface LabelLayouter {
}
