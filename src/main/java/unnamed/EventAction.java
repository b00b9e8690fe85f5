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
    public EventAction(DataInputStream datainputstream) throws IOException
    {
        type = datainputstream.readInt();
        values = new int[datainputstream.readInt()];
        for(int i = 0; i < values.length; i++)
            values[i] = datainputstream.readInt();

    }

    public EventAction(Vector vector)
    {
        moveRoute = vector;
        type = 9;
    }

    public EventAction(int ai[], String as[], Vector vector, Vector vector1, int i)
    {
        values = ai;
        texts = as;
        goods = vector;
        moveRoute = vector1;
        type = i;
    }

    public EventAction(Vector vector, String s, String s1, String s2, String s3, String s4, String s5, int i, int j, int k)
    {
        goods = vector;
        text = s;
        face = s1;
        name = s2;
        speed = s3;
        position = s4;
        back = s5;
        message = i;
        messageType = j;
        type = k;
    }

    public EventAction(EventCommand eventcommand, int i)
    {
        command = eventcommand;
        type = i;
    }

    public EventAction(Vector vector, Vector vector1, Vector vector2, String s, String s1, String s2, int i, int j, int k)
    {
        select1 = vector;
        select2 = vector1;
        select3 = vector2;
        back = s;
        title = s1;
        desc = s2;
        count = i;
        money = j;
        type = k;
    }
}
