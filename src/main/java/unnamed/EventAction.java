/*
 * Holds one event action: type picks its form, and each constructor fills only that form's fields,
 * leaving the rest null or zero. The stream constructor reads a plain action of ints; the others
 * take a move route, values with texts, goods and route, a message with goods, a conditional
 * EventCommand, or three select lists. Vectors and arrays are kept as passed, not copied.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class EventAction
{

    public int type;
    public int values[];
    public String texts[];
    public Vector goods;
    public Vector moveRoute;
    public EventCommand command;
    public String text;
    public String face;
    public String name;
    public String speed;
    public String position;
    public String back;
    public int message;
    public int messageType;
    public Vector select1;
    public Vector select2;
    public Vector select3;
    public String title;
    public String desc;
    public int count;
    public int money;

    // Type code, an int count, then that many int values
    public EventAction(DataInputStream inputStream) throws IOException
    {
        type = inputStream.readInt();
        // The count sizes the array before any value is read, so a count of 0 reads nothing more
        // and a negative one throws NegativeArraySizeException. Example: ints 40, 2, 7, 9 give
        // type 40 and values {7, 9}.
        values = new int[inputStream.readInt()];
        for(int i = 0; i < values.length; i++)
            values[i] = inputStream.readInt();

    }

    public EventAction(Vector moveRoute)
    {
        this.moveRoute = moveRoute;
        // Type 9 is the move-route form; its values stay null.
        type = 9;
    }

    public EventAction(int values[], String texts[], Vector goods, Vector moveRoute, int type)
    {
        this.values = values;
        this.texts = texts;
        this.goods = goods;
        this.moveRoute = moveRoute;
        this.type = type;
    }

    public EventAction(Vector goods, String text, String face, String name, String speed, String position, String back, int message, int messageType, int type)
    {
        this.goods = goods;
        this.text = text;
        this.face = face;
        this.name = name;
        this.speed = speed;
        this.position = position;
        this.back = back;
        this.message = message;
        this.messageType = messageType;
        this.type = type;
    }

    public EventAction(EventCommand command, int type)
    {
        this.command = command;
        this.type = type;
    }

    public EventAction(Vector select1, Vector select2, Vector select3, String back, String title, String desc, int count, int money, int type)
    {
        this.select1 = select1;
        this.select2 = select2;
        this.select3 = select3;
        this.back = back;
        this.title = title;
        this.desc = desc;
        this.count = count;
        this.money = money;
        this.type = type;
    }
}
