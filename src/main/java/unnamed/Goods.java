/*
 * Reads the goods table from /text/goods on the first lookup, an int count then a UTF name and int
 * price per entry, and returns entries by index, which is also their id.
 */
package unnamed;

import java.io.DataInputStream;

public final class Goods
{

    public int id;
    public String name;
    public int price;
    private static Goods table[];

    // The goods with that id from the goods table, /text/goods, read once
    public static Goods byId(int id)
    {
        if(table == null)
        {
            try
            {
                DataInputStream inputStream = new DataInputStream(Goods.class.getResourceAsStream("/text/goods"));
                Goods goods[] = new Goods[inputStream.readInt()];
                for(int i = 0; i < goods.length; i++)
                {
                    goods[i] = new Goods();
                    goods[i].id = i;
                    goods[i].name = inputStream.readUTF();
                    goods[i].price = inputStream.readInt();
                }

                inputStream.close();
                // The table is stored only after a full read, so a failure returns null and is
                // retried on the next call.
                table = goods;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                return null;
            }
        }
        // An id outside the table throws.
        return table[id];
    }
}
