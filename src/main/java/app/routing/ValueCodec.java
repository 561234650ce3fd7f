/*
 * Strategy for writing, reading and copying an edge's value; each call gets the owning edge view,
 * and copy also gets the new view.
 */
package app.routing;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface ValueCodec {
    void write(EdgeView view, Object value, ObjectOutputStream writer)
            throws IOException;

    Object read(EdgeView view, ObjectInputStream reader)
            throws IOException;

    Object copy(EdgeView oldView, Object obj, EdgeView newView);
}
