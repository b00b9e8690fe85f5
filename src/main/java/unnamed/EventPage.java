package unnamed;

import java.util.Vector;

public final class EventPage
{

    public MapEvent event;
    public Vector moveRoute;
    public int trigger;
    public int condition;
    public Vector actions;

    public EventPage(MapEvent event, Vector moveRoute)
    {
        actions = new Vector();
        this.event = event;
        this.moveRoute = moveRoute;
    }

    // A common event's page, from the two ints that open /text/ce<k>
    public EventPage(int trigger, int condition)
    {
        actions = new Vector();
        this.trigger = trigger;
        this.condition = condition;
    }
}
