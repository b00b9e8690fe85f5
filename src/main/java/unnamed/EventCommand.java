/*
 * Holds a conditional command: the action Vectors for its then and else branches, plus either two
 * ints or two strings as operands, with kind telling the forms apart.
 */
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

    public EventCommand(Vector thenActions, Vector elseActions, int value1, int value2, int kind)
    {
        this.thenActions = thenActions;
        this.elseActions = elseActions;
        this.value1 = value1;
        this.value2 = value2;
        this.kind = kind;
    }

    public EventCommand(Vector thenActions, Vector elseActions, int value1, int kind)
    {
        // The one-value form stores 0 as value2, so it can't be told from an explicit second
        // operand of 0.
        this(thenActions, elseActions, value1, 0, kind);
    }

    public EventCommand(Vector thenActions, Vector elseActions, String text1, String text2, int kind)
    {
        this.thenActions = thenActions;
        this.elseActions = elseActions;
        this.text1 = text1;
        this.text2 = text2;
        this.kind = kind;
    }
}
