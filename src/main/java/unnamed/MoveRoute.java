/*
 * One move-route step: a single int code read from the stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class MoveRoute
{

    public int code;

    public MoveRoute(DataInputStream inputStream) throws IOException
    {
        code = inputStream.readInt();
    }
}
