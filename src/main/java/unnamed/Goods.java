package unnamed;

import java.io.DataInputStream;

public final class Goods
{

    public int id;
    public String name;
    public int price;
    private static Goods table[];

    // The goods with that id from the goods table, /text/goods, read once
    public static Goods byId(int i)
    {
        if(table == null)
        {
            try
            {
                DataInputStream datainputstream = new DataInputStream(Goods.class.getResourceAsStream("/text/goods"));
                Goods agoods[] = new Goods[datainputstream.readInt()];
                for(int j = 0; j < agoods.length; j++)
                {
                    agoods[j] = new Goods();
                    agoods[j].id = j;
                    agoods[j].name = datainputstream.readUTF();
                    agoods[j].price = datainputstream.readInt();
                }

                datainputstream.close();
                table = agoods;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                return null;
            }
        }
        return table[i];
    }
}
