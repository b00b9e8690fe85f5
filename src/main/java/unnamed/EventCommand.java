package unnamed;

import java.util.Vector;

// A conditional command: the actions run when its condition holds, and the ones run when it does not
public final class EventCommand
{

    public Vector thenActions;
    public Vector elseActions;
    public int value1;
    public int value2;
    public String text1;
    public String text2;
    public int kind;

    public EventCommand(Vector vector, Vector vector1, int i, int j, int k)
    {
        thenActions = vector;
        elseActions = vector1;
        value1 = i;
        value2 = j;
        kind = k;
    }

    public EventCommand(Vector vector, Vector vector1, int i, int k)
    {
        this(vector, vector1, i, 0, k);
    }

    public EventCommand(Vector vector, Vector vector1, String s, String s1, int k)
    {
        thenActions = vector;
        elseActions = vector1;
        text1 = s;
        text2 = s1;
        kind = k;
    }
}
