package unnamed;

import java.util.Vector;

public final class EventPage
{

    public MapEvent event;
    public Vector moveRoute;
    public int trigger;
    public int condition;
    public Vector actions;

    public EventPage(MapEvent mapevent, Vector vector)
    {
        actions = new Vector();
        event = mapevent;
        moveRoute = vector;
    }

    // A common event's page, from the two ints that open /text/ce<k>
    public EventPage(int i, int j)
    {
        actions = new Vector();
        trigger = i;
        condition = j;
    }
}
