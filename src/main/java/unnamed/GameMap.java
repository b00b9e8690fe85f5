package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameMap
{

    public int mapWidth;
    public int mapHeight;
    public int pixelWidth;
    public int pixelHeight;
    public String imageNames[];
    public Vector events;
    public int tileFlags[][];
    public int blockedGrid[][];
    public int animTilesLayer1[][];
    public int animTilesLayer2[][];
    public int animTilesLayer3[][];
    public int spawnXs[];
    public int spawnYs[];
    public int playerStartX;
    public int playerStartY;
    public static Player bgmPlayer;
    public static Player sePlayer;
    public static String currentSound;
    public String bgmName;
    public int mapNumber;
    public int layerMode;
    public int cellCache[];
    public TiledLayer groundLayer;
    public TiledLayer objectLayer;
    public TiledLayer overLayer;
    public Image groundImage;
    public Image objectImage;
    public Image overImage;
    public LayerManager foregroundManager;
    public LayerManager backgroundManager;
    public MapEvent currentEvent;
    public EventPage currentPage;
    public EventAction currentAction;
    public Vector moveRoute;
    public Vector lists1[];
    public Vector lists2[];
    public Vector lists3[];
    public Vector select1Lists[];
    public Vector select2Lists[];
    public Vector select3Lists[];
    public Vector goodsList;

    public GameMap(int mapNUmber)
    {
        events = new Vector();
        foregroundManager = new LayerManager();
        backgroundManager = new LayerManager();
        lists1 = new Vector[10];
        lists2 = new Vector[10];
        lists3 = new Vector[10];
        select1Lists = new Vector[10];
        select2Lists = new Vector[10];
        select3Lists = new Vector[10];
        goodsList = null;
        DataInputStream datainputstream = GameData.instance.dataStream;
        try
        {
            mapNumber = mapNUmber;
            datainputstream.readUTF();
            imageNames = new String[datainputstream.readInt()];
            for(int i = 0; i < imageNames.length; i++)
                imageNames[i] = datainputstream.readUTF();

            animTilesLayer1 = new int[datainputstream.readInt()][7];
            for(int j = 0; j < animTilesLayer1.length; j++)
            {
                for(int j2 = 0; j2 < 5; j2++)
                    animTilesLayer1[j][j2] = datainputstream.readInt();

            }

            animTilesLayer2 = new int[datainputstream.readInt()][7];
            for(int k = 0; k < animTilesLayer2.length; k++)
            {
                for(int k2 = 0; k2 < 5; k2++)
                    animTilesLayer2[k][k2] = datainputstream.readInt();

            }

            animTilesLayer3 = new int[datainputstream.readInt()][7];
            for(int l = 0; l < animTilesLayer3.length; l++)
            {
                for(int l2 = 0; l2 < 5; l2++)
                    animTilesLayer3[l][l2] = datainputstream.readInt();

            }

            layerMode = datainputstream.readInt();
            mapWidth = datainputstream.readInt();
            mapHeight = datainputstream.readInt();
            datainputstream.readInt();
            int i1 = datainputstream.readInt();
            System.out.println(i1);
            if(i1 > 0)
            {
                spawnXs = new int[i1];
                for(int i2 = 0; i2 < i1; i2++)
                    spawnXs[i2] = datainputstream.readInt();

                spawnYs = new int[i1];
                for(int j1 = 0; j1 < i1; j1++)
                    spawnYs[j1] = datainputstream.readInt();

            }
            playerStartX = datainputstream.readInt();
            playerStartY = datainputstream.readInt();
            bgmName = datainputstream.readUTF();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        loadImages(datainputstream);
        loadEvents(datainputstream);
    }

    public final void playMapBgm()
    {
        playBgm(bgmName, -1);
    }

    public static void playBgm(String s, int i)
    {
        if(bgmPlayer != null)
        {
            try
            {
                if(Config.soundOn)
                    bgmPlayer.start();
            }
            catch(MediaException mediaexception1)
            {
                mediaexception1.printStackTrace();
            }
            return;
        }
        if(!s.equals(""))
        {
            System.out.println((new StringBuffer()).append("").append(s).toString());
            String s1 = null;
            String s2 = s.substring(s.indexOf(".") + 1, s.length());
            if(s2.toLowerCase().equals("mid"))
                s1 = "audio/midi";
            else
            if(s2.toLowerCase().equals("wav"))
                s1 = "audio/x-wav";
            else
            if(s2.toLowerCase().equals(""))
                s1 = "audio/mpeg";
            currentSound = s;
            try
            {
                if(Config.soundOn)
                {
                    InputStream inputstream = GameMap.class.getResourceAsStream((new StringBuffer()).append("/voice/sound/").append(currentSound).toString());
                    bgmPlayer = Manager.createPlayer(inputstream, s1);
                    bgmPlayer.realize();
                    bgmPlayer.setLoopCount(i);
                    bgmPlayer.prefetch();
                    bgmPlayer.start();
                    ((VolumeControl) bgmPlayer.getControl("VolumeControl")).setLevel(Config.getVolume());
                }
            }
            catch(IOException ioexception)
            {
                System.out.println("");
            }
            catch(MediaException mediaexception)
            {
                System.out.println("");
            }
            catch(Exception exception)
            {
                System.out.println("");
            }
        }
    }

    public static void stopBgm()
    {
        if(bgmPlayer != null)
        {
            try
            {
                bgmPlayer.stop();
            }
            catch(MediaException mediaexception1)
            {
                mediaexception1.printStackTrace();
            }
        }
    }

    public static void fadeOutBgm(boolean flag, int i)
    {
        currentSound = "";
        if(bgmPlayer != null)
        {
            try
            {
                if(flag)
                {
                    VolumeControl volumecontrol = (VolumeControl) bgmPlayer.getControl("VolumeControl");
                    int j = volumecontrol.getLevel();
                    int k = j / i;
                    // Lower the volume in i steps, one per second
                    for(int l = 0; l < i; l++)
                    {
                        j -= k;
                        volumecontrol.setLevel(j);
                        try
                        {
                            Thread.sleep(1000L);
                        }
                        catch(Exception exception) { }
                    }

                }
                bgmPlayer.stop();
                bgmPlayer.close();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
            bgmPlayer = null;
        }
    }

    public static void playSe(String s, int i)
    {
        stopSe();
        if(!s.equals(""))
        {
            System.out.println((new StringBuffer()).append("").append(s).toString());
            String s1 = null;
            String s2 = s.substring(s.indexOf(".") + 1, s.length());
            if(s2.toLowerCase().equals("mid"))
                s1 = "audio/midi";
            else
            if(s2.toLowerCase().equals("wav"))
                s1 = "audio/x-wav";
            try
            {
                if(Config.soundOn)
                {
                    InputStream inputstream = GameMap.class.getResourceAsStream((new StringBuffer()).append("/voice/sound/").append(s).toString());
                    sePlayer = Manager.createPlayer(inputstream, s1);
                    sePlayer.realize();
                    sePlayer.setLoopCount(i);
                    sePlayer.prefetch();
                    sePlayer.start();
                    ((VolumeControl) sePlayer.getControl("VolumeControl")).setLevel(Config.getVolume());
                    // Block while the sound effect is still playing
                    while(sePlayer.getState() == Player.STARTED) ;
                }
            }
            catch(IOException ioexception)
            {
                System.out.println("");
            }
            catch(MediaException mediaexception)
            {
                System.out.println("");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                System.out.println("");
            }
        }
    }

    private static void stopSe()
    {
        if(sePlayer != null)
        {
            try
            {
                sePlayer.stop();
                sePlayer.close();
            }
            catch(Exception mediaexception1)
            {
                mediaexception1.printStackTrace();
            }
            sePlayer = null;
        }
    }

    // Each row: [0..3] frame tiles, [4] frame delay, [5] delay counter, [6] current frame index
    private void updateAnimTiles()
    {
        int i;
        for(i = 0; i < animTilesLayer1.length; i++)
            if(animTilesLayer1[i][5] >= animTilesLayer1[i][4])
            {
                animTilesLayer1[i][5] = 0;
                groundLayer.setAnimatedTile(-(i + 1), animTilesLayer1[i][animTilesLayer1[i][6]]);
                animTilesLayer1[i][6]++;
                if(animTilesLayer1[i][6] > 3)
                    animTilesLayer1[i][6] = 0;
            } else
            {
                animTilesLayer1[i][5]++;
            }

        for(i = 0; i < animTilesLayer2.length; i++)
            if(animTilesLayer2[i][5] >= animTilesLayer2[i][4])
            {
                animTilesLayer2[i][5] = 0;
                objectLayer.setAnimatedTile(-(i + 1), animTilesLayer2[i][animTilesLayer2[i][6]]);
                animTilesLayer2[i][6]++;
                if(animTilesLayer2[i][6] > 3)
                    animTilesLayer2[i][6] = 0;
            } else
            {
                animTilesLayer2[i][5]++;
            }

        for(i = 0; i < animTilesLayer3.length; i++)
            if(animTilesLayer3[i][5] >= animTilesLayer3[i][4])
            {
                animTilesLayer3[i][5] = 0;
                overLayer.setAnimatedTile(-(i + 1), animTilesLayer3[i][animTilesLayer3[i][6]]);
                animTilesLayer3[i][6]++;
                if(animTilesLayer3[i][6] > 3)
                    animTilesLayer3[i][6] = 0;
            } else
            {
                animTilesLayer3[i][5]++;
            }

    }

    private void loadImages(DataInputStream datainputstream)
    {
        try
        {
            groundImage = GameData.instance.loadImage((new StringBuffer()).append("/images/map/").append(imageNames[0]).toString());
            objectImage = GameData.instance.loadImage((new StringBuffer()).append("/images/map/").append(imageNames[1]).toString());
            overImage = GameData.instance.loadImage((new StringBuffer()).append("/images/map/").append(imageNames[2]).toString());
            groundLayer = new TiledLayer(mapWidth, mapHeight, groundImage, 16, 16);
            objectLayer = new TiledLayer(mapWidth, mapHeight, objectImage, 16, 16);
            overLayer = new TiledLayer(mapWidth, mapHeight, overImage, 16, 16);
            pixelWidth = mapWidth * 16;
            pixelHeight = mapHeight * 16;
            blockedGrid = new int[mapHeight][mapWidth];
            tileFlags = new int[mapHeight][mapWidth];
            for(int i = 0; i < animTilesLayer1.length; i++)
                groundLayer.createAnimatedTile(animTilesLayer1[i][0]);

            for(int j = 0; j < animTilesLayer2.length; j++)
                objectLayer.createAnimatedTile(animTilesLayer2[j][0]);

            for(int k = 0; k < animTilesLayer3.length; k++)
                overLayer.createAnimatedTile(animTilesLayer3[k][0]);

            for(int l = 0; l < mapHeight; l++)
            {
                for(int i1 = 0; i1 < mapWidth; i1++)
                    tileFlags[l][i1] = datainputstream.readInt();

            }

            loadLayer(mapWidth, mapHeight, datainputstream, groundLayer);
            loadLayer(mapWidth, mapHeight, datainputstream, objectLayer);
            loadLayer(mapWidth, mapHeight, datainputstream, overLayer);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println("");
        }
    }

    private static void loadLayer(int i, int j, DataInputStream datainputstream, TiledLayer tiledlayer)
    {
        try
        {
            for(int k = 0; k < j; k++)
            {
                for(int l = 0; l < i; l++)
                    tiledlayer.setCell(l, k, datainputstream.readInt());

            }

        }
        catch(Exception exception) { }
    }

    public final void addLayers(MapSprite layer)
    {
        if(layerMode == 1)
        {
            foregroundManager.append(overLayer);
            foregroundManager.append(objectLayer);
            backgroundManager.append(layer);
            backgroundManager.append(groundLayer);
        } else
        if(layerMode == 2)
        {
            foregroundManager.append(overLayer);
            backgroundManager.append(layer);
            backgroundManager.append(objectLayer);
            backgroundManager.append(groundLayer);
        }
    }

    public final void paint(Graphics g, int x, int y, int screenX, int screenY)
    {
        updateAnimTiles();
        backgroundManager.setViewWindow(-screenX, -screenY, 176, 220);
        backgroundManager.paint(g, x, y);
        foregroundManager.setViewWindow(-screenX, -screenY, 176, 220);
        foregroundManager.paint(g, x, y);
    }

    private void loadEvents(DataInputStream inputStream)
    {
        try
        {
            do
            {
                if(inputStream.available() <= 0)
                    break;
                switch(inputStream.readInt())
                {
                case 100:
                    System.out.println("Map.CreateEvent");
                    currentEvent = new MapEvent(this);
                    break;

                case 101:
                    System.out.println("Map.AddEvent");
                    events.addElement(currentEvent);
                    break;

                case 103:
                    System.out.println("CreateMoveWay");
                    moveRoute = new Vector();
                    break;

                case 107:
                    System.out.println("Map.AddMoveWay");
                    moveRoute.addElement(new MoveRoute(inputStream));
                    break;

                case 102:
                    System.out.println("Map.CreateEventPage");
                    int i1;
                    if((i1 = inputStream.readInt()) == 0)
                        currentPage = new EventPage(currentEvent, null);
                    else
                    if(i1 == 1)
                        currentPage = new EventPage(currentEvent, moveRoute);
                    break;

                case 104:
                    System.out.println("AddEventPage");
                    currentEvent.pages.addElement(currentPage);
                    break;

                case 105:
                    System.out.println("Map.CreateAction");
                    currentAction = new EventAction(inputStream);
                    break;

                case 106:
                    System.out.println("Map.AddAction");
                    currentPage.actions.addElement(currentAction);
                    break;

                case 9:
                    System.out.println("SetMoveWay");
                    currentAction = new EventAction(moveRoute);
                    break;

                case 2:
                    int i = inputStream.readInt();
                    if(!inputStream.readBoolean())
                    {
                        currentAction = new EventAction(new int[] {
                            i
                        }, null, null, null, 2);
                    }
                    break;

                case 3:
                    String messageText = inputStream.readUTF();
                    String face = inputStream.readUTF();
                    String name = inputStream.readUTF();
                    String speed = inputStream.readUTF();
                    String position = inputStream.readUTF();
                    String back = inputStream.readUTF();
                    int message = inputStream.readInt();
                    int type = inputStream.readInt();
                    currentAction = new EventAction(goodsList, messageText, face, name, speed, position, back, message, type, 3);
                    break;

                case 37:
                    int text = inputStream.readInt();
                    switch(inputStream.readInt())
                    {
                    case 0:
                        i1 = inputStream.readInt();
                        int i2 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], i1, i2, 0), 37);
                        break;

                    case 1:
                        int j2 = inputStream.readInt();
                        int k2 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], j2, k2, 1), 37);
                        break;

                    case 2:
                        int l2 = inputStream.readInt();
                        int i3 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], l2, i3, 2), 37);
                        break;

                    case 3:
                        int j3 = inputStream.readInt();
                        int k3 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], j3, k3, 3), 37);
                        break;

                    case 4:
                        int l3 = inputStream.readInt();
                        int i4 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], l3, i4, 4), 37);
                        break;

                    case 5:
                        int j4 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], j4, 5), 37);
                        break;

                    case 6:
                        String k4 = inputStream.readUTF();
                        String l4 = inputStream.readUTF();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], k4, l4, 6), 37);
                        break;

                    case 7:
                        int i5 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[text], lists2[text], i5, 7), 37);
                        break;
                    }
                    break;

                case 108:
                    System.out.println("Map.CreateGoods");
                    goodsList = new Vector();
                    break;

                case 109:
                    System.out.println("Map.AddGoods");
                    goodsList.addElement(Goods.byId(inputStream.readInt()));
                    break;

                case 110:
                    System.out.println("Map.CreateSelect1");
                    select1Lists[inputStream.readInt()] = new Vector();
                    break;

                case 111:
                    System.out.println("Map.CreateSelect2");
                    select2Lists[inputStream.readInt()] = new Vector();
                    break;

                case 112:
                    System.out.println("Map.CreateSelect3");
                    select3Lists[inputStream.readInt()] = new Vector();
                    break;

                case 19:
                    int id = inputStream.readInt();
                    String selectBack = inputStream.readUTF();
                    String selectTitle = inputStream.readUTF();
                    String selectDesc = inputStream.readUTF();
                    int selectCount = inputStream.readInt();
                    int giveMoney = inputStream.readInt();
                    currentAction = new EventAction(select1Lists[id], select2Lists[id], select3Lists[id], selectBack, selectTitle, selectDesc, selectCount, giveMoney, 19);
                    break;

                case 113:
                    lists1[inputStream.readInt()] = new Vector();
                    break;

                case 114:
                    lists2[inputStream.readInt()] = new Vector();
                    break;

                case 115:
                    lists3[inputStream.readInt()] = new Vector();
                    break;

                case 116:
                    System.out.println("Map.AddSelect1");
                    select1Lists[inputStream.readInt()].addElement(currentAction);
                    break;

                case 117:
                    System.out.println("Map.AddSelect2");
                    select2Lists[inputStream.readInt()].addElement(currentAction);
                    break;

                case 118:
                    System.out.println("Map.AddSelect3");
                    select3Lists[inputStream.readInt()].addElement(currentAction);
                    break;

                case 119:
                    lists1[inputStream.readInt()].addElement(currentAction);
                    break;

                case 120:
                    lists2[inputStream.readInt()].addElement(currentAction);
                    break;

                case 121:
                    lists3[inputStream.readInt()].addElement(currentAction);
                    break;
                }
            }
            while(true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static EventPage loadEventData(int k)
    {
        EventAction event = null;
        Vector goods = null;
        Vector[] commands = new Vector[10];
        Vector[] commandParams = new Vector[10];
        Vector[] activations = new Vector[10];
        Vector[] options1 = new Vector[10];
        Vector[] options2 = new Vector[10];
        Vector[] options3 = new Vector[10];

        Vector goodsReward = null;

        DataInputStream inputStream = new DataInputStream(GameMap.class.getResourceAsStream((new StringBuffer()).append("/text/ce").append(k).toString()));
        try
        {
            EventPage page = new EventPage(inputStream.readInt(), inputStream.readInt());
            do
            {

                if(inputStream.available() <= 0)
                    break;
                switch(inputStream.readInt())
                {

                case 103:
                    System.out.println("CreateMoveWay");
                    goodsReward = new Vector();
                    break;

                case 107:
                    System.out.println("Map.AddMoveWay");
                    goodsReward.addElement(new MoveRoute(inputStream));
                    break;

                case 105:
                    System.out.println("Map.CreateAction");
                    event = new EventAction(inputStream);
                    break;

                case 106:
                    System.out.println("Map.AddAction");
                    page.actions.addElement(event);
                    break;

                case 9:
                    System.out.println("SetMoveWay");
                    event = new EventAction(goodsReward);
                    break;

                case 2:
                    int i = inputStream.readInt();
                    if(!inputStream.readBoolean())
                        event = new EventAction(new int[] {
                            i
                        }, null, null, null, 2);
                    break;

                case 3:
                    String messageText = inputStream.readUTF();
                    String face = inputStream.readUTF();
                    String name = inputStream.readUTF();
                    String speed = inputStream.readUTF();
                    String position = inputStream.readUTF();
                    String back = inputStream.readUTF();
                    int message = inputStream.readInt();
                    int type = inputStream.readInt();
                    event = new EventAction(goods, messageText, face, name, speed, position, back, message, type, 3);
                    break;

                case 37:
                    int text = inputStream.readInt();
                    switch(inputStream.readInt())
                    {
                    case 0:
                        int i1 = inputStream.readInt();
                        int i2 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], i1, i2, 0), 37);
                        break;

                    case 1:
                        int j2 = inputStream.readInt();
                        int k2 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], j2, k2, 1), 37);
                        break;

                    case 2:
                        int l2 = inputStream.readInt();
                        int i3 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], l2, i3, 2), 37);
                        break;

                    case 3:
                        int j3 = inputStream.readInt();
                        int k3 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], j3, k3, 3), 37);
                        break;

                    case 4:
                        int l3 = inputStream.readInt();
                        int i4 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], l3, i4, 4), 37);
                        break;

                    case 5:
                        int j4 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], j4, 5), 37);
                        break;

                    case 6:
                        String k4 = inputStream.readUTF();
                        String l4 = inputStream.readUTF();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], k4, l4, 6), 37);
                        break;

                    case 7:
                        int i5 = inputStream.readInt();
                        event = new EventAction(new EventCommand(commands[text], commandParams[text], i5, 7), 37);
                        break;
                    }
                    break;

                case 108:
                    System.out.println("Map.CreateGoods");
                    goods = new Vector();
                    break;

                case 109:
                    System.out.println("Map.AddGoods");
                    goods.addElement(Goods.byId(inputStream.readInt()));
                    break;

                case 110:
                    System.out.println("Map.CreateSelect1");
                    options1[inputStream.readInt()] = new Vector();
                    break;

                case 111:
                    System.out.println("Map.CreateSelect2");
                    options2[inputStream.readInt()] = new Vector();
                    break;

                case 112:
                    System.out.println("Map.CreateSelect3");
                    options3[inputStream.readInt()] = new Vector();
                    break;

                case 19:
                    int id = inputStream.readInt();
                    String selectBack = inputStream.readUTF();
                    String selectTitle = inputStream.readUTF();
                    String selectDesc = inputStream.readUTF();
                    int selectCount = inputStream.readInt();
                    int giveMoney = inputStream.readInt();
                    event = new EventAction(options1[id], options2[id], options3[id], selectBack, selectTitle, selectDesc, selectCount, giveMoney, 19);
                    break;

                case 113:
                    commands[inputStream.readInt()] = new Vector();
                    break;

                case 114:
                    commandParams[inputStream.readInt()] = new Vector();
                    break;

                case 115:
                    activations[inputStream.readInt()] = new Vector();
                    break;

                case 116:
                    System.out.println("Map.AddSelect1");
                    options1[inputStream.readInt()].addElement(event);
                    break;

                case 117:
                    System.out.println("Map.AddSelect2");
                    options2[inputStream.readInt()].addElement(event);
                    break;

                case 118:
                    System.out.println("Map.AddSelect3");
                    options3[inputStream.readInt()].addElement(event);
                    break;

                case 119:
                    commands[inputStream.readInt()].addElement(event);
                    break;

                case 120:
                    commandParams[inputStream.readInt()].addElement(event);
                    break;

                case 121:
                    activations[inputStream.readInt()].addElement(event);
                    break;
                }
            }
            while(true);
            inputStream.close();
            return page;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

}
