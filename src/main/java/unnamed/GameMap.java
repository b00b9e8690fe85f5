/*
 * Loads one map from the shared game data stream and plays map music and sound effects. The
 * constructor reads the header (tileset names, animated-tile tables, size, spawn points, start
 * position, music name), then loadImages builds three 16-pixel TiledLayers from the same stream,
 * then loadEvents reads the rest of the stream as opcodes that build events, pages and actions.
 * addLayers must run before paint, which steps tile animations and draws a background and a
 * foreground LayerManager. loadEventData parses a standalone event file with the same opcode
 * grammar into one page, and the static players hold music and effect state shared by every map.
 */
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

    /**
     * Size in tiles; pixelWidth and pixelHeight are these times 16, set in loadImages.
     */
    public int mapWidth;
    public int mapHeight;
    public int pixelWidth;
    public int pixelHeight;
    /**
     * Tileset image names read from the header; loadImages reads indexes 0, 1 and 2 for the
     * ground, object and over layers, so at least three are needed.
     */
    public String imageNames[];
    public Vector events;
    /**
     * Per-cell ints read from the stream in loadImages, indexed [y][x]; blockedGrid has the same
     * shape but starts all zero and is not filled in this class.
     */
    public int tileFlags[][];
    public int blockedGrid[][];
    /**
     * One row per animated tile of each layer, allocated 7 wide; the header fills columns 0 to 4,
     * and columns 5 and 6 start at zero and act as updateAnimTiles' counters.
     */
    public int animTilesLayer1[][];
    public int animTilesLayer2[][];
    public int animTilesLayer3[][];
    /**
     * Spawn coordinates are left null when the header's spawn count is zero or negative.
     */
    public int spawnXs[];
    public int spawnYs[];
    public int playerStartX;
    public int playerStartY;
    /**
     * Static, so music and effect players outlive any one map; playBgm, stopBgm and fadeOutBgm all
     * work on the same bgmPlayer.
     */
    public static Player bgmPlayer;
    public static Player sePlayer;
    public static String currentSound;
    public String bgmName;
    public int mapNumber;
    /**
     * Chooses how addLayers stacks the layers around the sprite; only 1 and 2 add anything.
     */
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
    /**
     * Ten numbered slots each, filled by the event opcodes; an index read from the stream outside
     * 0 to 9 throws and ends parsing.
     */
    public Vector lists1[];
    public Vector lists2[];
    public Vector lists3[];
    public Vector select1Lists[];
    public Vector select2Lists[];
    public Vector select3Lists[];
    public Vector goodsList;

    /**
     * Header fields must be read in exactly this order, because loadImages and loadEvents continue
     * reading the same stream where this block stops.
     */
    public GameMap(int mapNumber)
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
        DataInputStream inputStream = GameData.instance.dataStream;
        try
        {
            this.mapNumber = mapNumber;
            // The first string and, further on, one int after the height are read only to skip
            // past them.
            inputStream.readUTF();
            imageNames = new String[inputStream.readInt()];
            for(int i = 0; i < imageNames.length; i++)
                imageNames[i] = inputStream.readUTF();

            // Each table is a count followed by five ints per row.
            animTilesLayer1 = new int[inputStream.readInt()][7];
            for(int i = 0; i < animTilesLayer1.length; i++)
            {
                for(int j = 0; j < 5; j++)
                    animTilesLayer1[i][j] = inputStream.readInt();

            }

            animTilesLayer2 = new int[inputStream.readInt()][7];
            for(int i = 0; i < animTilesLayer2.length; i++)
            {
                for(int j = 0; j < 5; j++)
                    animTilesLayer2[i][j] = inputStream.readInt();

            }

            animTilesLayer3 = new int[inputStream.readInt()][7];
            for(int i = 0; i < animTilesLayer3.length; i++)
            {
                for(int j = 0; j < 5; j++)
                    animTilesLayer3[i][j] = inputStream.readInt();

            }

            layerMode = inputStream.readInt();
            mapWidth = inputStream.readInt();
            mapHeight = inputStream.readInt();
            inputStream.readInt();
            int spawnCount = inputStream.readInt();
            // Spawn Xs are all stored before spawn Ys, so a count of 3 reads x0 x1 x2 y0 y1 y2.
            System.out.println(spawnCount);
            if(spawnCount > 0)
            {
                spawnXs = new int[spawnCount];
                for(int i = 0; i < spawnCount; i++)
                    spawnXs[i] = inputStream.readInt();

                spawnYs = new int[spawnCount];
                for(int i = 0; i < spawnCount; i++)
                    spawnYs[i] = inputStream.readInt();

            }
            playerStartX = inputStream.readInt();
            playerStartY = inputStream.readInt();
            bgmName = inputStream.readUTF();
        }
        catch(Exception exception)
        {
            // A failure here is only printed; loadImages and loadEvents still run and read from
            // wherever the stream stopped.
            exception.printStackTrace();
        }
        loadImages(inputStream);
        loadEvents(inputStream);
    }

    public final void playMapBgm()
    {
        // A loop count of -1 makes the Player loop without end.
        playBgm(bgmName, -1);
    }

    /**
     * When a player already exists, name is ignored and that player is restarted, so changing
     * tracks needs fadeOutBgm first to null it; stopBgm alone leaves it for resume.
     */
    public static void playBgm(String name, int loopCount)
    {
        if(bgmPlayer != null)
        {
            try
            {
                if(Config.soundOn)
                    bgmPlayer.start();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
            return;
        }
        if(!name.equals(""))
        {
            System.out.println((new StringBuffer()).append("").append(name).toString());
            String contentType = null;
            // Everything after the first dot is the extension: "town.mid" gives "mid"; "theme."
            // gives "" and so "audio/mpeg"; a name with no dot gives the whole name and leaves the
            // type null.
            String extension = name.substring(name.indexOf(".") + 1, name.length());
            if(extension.toLowerCase().equals("mid"))
                contentType = "audio/midi";
            else
            if(extension.toLowerCase().equals("wav"))
                contentType = "audio/x-wav";
            else
            if(extension.toLowerCase().equals(""))
                contentType = "audio/mpeg";
            // currentSound is set even when sound is off, so it records the requested track rather
            // than one actually playing.
            currentSound = name;
            try
            {
                // With sound off no player is made, so bgmPlayer stays null and a later call tries
                // to create it again.
                if(Config.soundOn)
                {
                    // Sound files live under /voice/sound/ in the application resources.
                    InputStream soundStream = GameMap.class.getResourceAsStream((new StringBuffer()).append("/voice/sound/").append(currentSound).toString());
                    bgmPlayer = Manager.createPlayer(soundStream, contentType);
                    bgmPlayer.realize();
                    bgmPlayer.setLoopCount(loopCount);
                    bgmPlayer.prefetch();
                    bgmPlayer.start();
                    ((VolumeControl) bgmPlayer.getControl("VolumeControl")).setLevel(Config.getVolume());
                }
            }
            catch(IOException ioexception)
            {
                // Any failure while creating or starting the player is reduced to an empty console
                // line, leaving bgmPlayer as it was at the failing step.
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

    /**
     * Pauses without closing or clearing the player, so a later playBgm call resumes this same
     * track.
     */
    public static void stopBgm()
    {
        if(bgmPlayer != null)
        {
            try
            {
                bgmPlayer.stop();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
        }
    }

    /**
     * Clears currentSound, then with fade true blocks the calling thread for seconds seconds
     * before stopping and closing the player; seconds must be above zero when fade is true, since
     * the step is level divided by it.
     */
    public static void fadeOutBgm(boolean fade, int seconds)
    {
        currentSound = "";
        if(bgmPlayer != null)
        {
            try
            {
                if(fade)
                {
                    VolumeControl volumeControl = (VolumeControl) bgmPlayer.getControl("VolumeControl");
                    int level = volumeControl.getLevel();
                    // Integer division: a level of 100 over 3 seconds gives steps of 33, leaving
                    // 67, 34, then 1 before the stop.
                    int step = level / seconds;
                    // Lower the volume step by step, one step a second
                    for(int i = 0; i < seconds; i++)
                    {
                        level -= step;
                        volumeControl.setLevel(level);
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
            // Nulled even when stop or close threw, so the next playBgm builds a fresh player.
            bgmPlayer = null;
        }
    }

    /**
     * Any earlier effect is stopped and closed first, so only one effect plays at a time; unlike
     * playBgm there is no "audio/mpeg" fallback for an empty extension.
     */
    public static void playSe(String name, int loopCount)
    {
        stopSe();
        if(!name.equals(""))
        {
            System.out.println((new StringBuffer()).append("").append(name).toString());
            String contentType = null;
            String extension = name.substring(name.indexOf(".") + 1, name.length());
            if(extension.toLowerCase().equals("mid"))
                contentType = "audio/midi";
            else
            if(extension.toLowerCase().equals("wav"))
                contentType = "audio/x-wav";
            try
            {
                if(Config.soundOn)
                {
                    InputStream soundStream = GameMap.class.getResourceAsStream((new StringBuffer()).append("/voice/sound/").append(name).toString());
                    sePlayer = Manager.createPlayer(soundStream, contentType);
                    sePlayer.realize();
                    sePlayer.setLoopCount(loopCount);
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

    /**
     * Stops and closes the effect player if present and always clears the field, even when closing
     * throws.
     */
    private static void stopSe()
    {
        if(sePlayer != null)
        {
            try
            {
                sePlayer.stop();
                sePlayer.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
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
                // Animated tile indexes are -1, -2 and so on in the order loadImages created them,
                // so row i maps to tile -(i + 1).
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

    /**
     * Continues reading the stream after the header: tile flags for every cell, then three full
     * layers of cell values in ground, object, over order.
     */
    private void loadImages(DataInputStream inputStream)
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
            // Each animated tile starts on its row's column 0 frame; creation order fixes the
            // negative indexes updateAnimTiles uses.
            for(int i = 0; i < animTilesLayer1.length; i++)
                groundLayer.createAnimatedTile(animTilesLayer1[i][0]);

            for(int i = 0; i < animTilesLayer2.length; i++)
                objectLayer.createAnimatedTile(animTilesLayer2[i][0]);

            for(int i = 0; i < animTilesLayer3.length; i++)
                overLayer.createAnimatedTile(animTilesLayer3[i][0]);

            // Row by row, x fastest, matching the order loadLayer uses for the layers that follow.
            for(int y = 0; y < mapHeight; y++)
            {
                for(int x = 0; x < mapWidth; x++)
                    tileFlags[y][x] = inputStream.readInt();

            }

            loadLayer(mapWidth, mapHeight, inputStream, groundLayer);
            loadLayer(mapWidth, mapHeight, inputStream, objectLayer);
            loadLayer(mapWidth, mapHeight, inputStream, overLayer);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println("");
        }
    }

    /**
     * Reads width times height ints row by row into the layer's cells; any exception stops the
     * fill silently, leaving the remaining cells as they were.
     */
    private static void loadLayer(int width, int height, DataInputStream inputStream, TiledLayer layer)
    {
        try
        {
            for(int y = 0; y < height; y++)
            {
                for(int x = 0; x < width; x++)
                    layer.setCell(x, y, inputStream.readInt());

            }

        }
        catch(Exception exception) { }
    }

    /**
     * LayerManager paints the first appended layer on top, and paint draws backgroundManager
     * before foregroundManager, so mode 1 stacks ground, sprite, object, over from bottom to top
     * and mode 2 stacks ground, object, sprite, over; any other mode adds nothing.
     */
    public final void addLayers(MapSprite sprite)
    {
        if(layerMode == 1)
        {
            foregroundManager.append(overLayer);
            foregroundManager.append(objectLayer);
            backgroundManager.append(sprite);
            backgroundManager.append(groundLayer);
        } else
        if(layerMode == 2)
        {
            foregroundManager.append(overLayer);
            backgroundManager.append(sprite);
            backgroundManager.append(objectLayer);
            backgroundManager.append(groundLayer);
        }
    }

    /**
     * Both managers use a 176 by 220 pixel view window whose origin is the negated screen offset,
     * so screenX of -32 shows the map from pixel 32 across.
     */
    public final void paint(Graphics g, int x, int y, int screenX, int screenY)
    {
        updateAnimTiles();
        backgroundManager.setViewWindow(-screenX, -screenY, 176, 220);
        backgroundManager.paint(g, x, y);
        foregroundManager.setViewWindow(-screenX, -screenY, 176, 220);
        foregroundManager.paint(g, x, y);
    }

    /**
     * Reads int opcodes until the stream reports nothing available; each one creates an object
     * into a current slot or adds the current object to a container, so a create opcode must come
     * before the add that uses it.
     */
    private void loadEvents(DataInputStream inputStream)
    {
        try
        {
            do
            {
                if(inputStream.available() <= 0)
                    break;
                // Any opcode not listed reads no operands and the loop moves to the next int.
                switch(inputStream.readInt())
                {
                case 100:
                    System.out.println("Map.CreateEvent");
                    currentEvent = new MapEvent(this);
                    break;

                case 101:
                    System.out.println("Map.AddEvent");
                    // Adds whatever event 100 last created; repeating 101 adds the same object
                    // again.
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
                    // A kind of 0 gives a page with no route, 1 gives one sharing the latest
                    // moveRoute; any other kind leaves currentPage as it was.
                    int pageKind = inputStream.readInt();
                    if(pageKind == 0)
                        currentPage = new EventPage(currentEvent, null);
                    else
                    if(pageKind == 1)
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

                // When the flag read is true, currentAction stays the previous action, so a
                // following add opcode would add that one again.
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
                    int messageType = inputStream.readInt();
                    // The Vector made by the last 108 is passed in as is, so goods added by later
                    // 109 opcodes before the next 108 land in this action's list too.
                    currentAction = new EventAction(goodsList, messageText, face, name, speed, position, back, message, messageType, 3);
                    break;

                // The first int picks a numbered slot whose lists1 and lists2 Vectors are given to
                // the command, and the second picks a subtype 0 to 7 that decides which operands
                // follow: two ints for 0 to 4, one int for 5 and 7, two strings for 6; an unknown
                // subtype reads nothing more and keeps the old action.
                case 37:
                    int list = inputStream.readInt();
                    switch(inputStream.readInt())
                    {
                    case 0:
                        int i1 = inputStream.readInt();
                        int i2 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], i1, i2, 0), 37);
                        break;

                    case 1:
                        int j2 = inputStream.readInt();
                        int k2 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], j2, k2, 1), 37);
                        break;

                    case 2:
                        int l2 = inputStream.readInt();
                        int i3 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], l2, i3, 2), 37);
                        break;

                    case 3:
                        int j3 = inputStream.readInt();
                        int k3 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], j3, k3, 3), 37);
                        break;

                    case 4:
                        int l3 = inputStream.readInt();
                        int i4 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], l3, i4, 4), 37);
                        break;

                    case 5:
                        int j4 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], j4, 5), 37);
                        break;

                    case 6:
                        String k4 = inputStream.readUTF();
                        String l4 = inputStream.readUTF();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], k4, l4, 6), 37);
                        break;

                    case 7:
                        int i5 = inputStream.readInt();
                        currentAction = new EventAction(new EventCommand(lists1[list], lists2[list], i5, 7), 37);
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
                    // Select lists must be created by 110, 111 and 112 before 116 to 118 add to
                    // them and before 19 reads them; an absent slot is passed to the action as
                    // null.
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
                    // Takes slot id of all three select lists at once, so a select menu uses the
                    // same index in each of them.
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
                    // Files the current action under the indexed select list; the same action can
                    // be added to several lists by repeating these opcodes.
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

    /**
     * Parses /text/ce followed by the number into a single page whose constructor takes the first
     * two ints; everything else is held in locals, so no GameMap instance or its fields are
     * touched.
     */
    public static EventPage loadEventData(int eventNumber)
    {
        EventAction action = null;
        Vector goods = null;
        Vector[] lists1 = new Vector[10];
        Vector[] lists2 = new Vector[10];
        Vector[] lists3 = new Vector[10];
        Vector[] select1Lists = new Vector[10];
        Vector[] select2Lists = new Vector[10];
        Vector[] select3Lists = new Vector[10];

        Vector moveRoute = null;

        // The resource must exist; a missing one gives a null stream whose first read throws
        // inside the try and leads to the null return.
        DataInputStream inputStream = new DataInputStream(GameMap.class.getResourceAsStream((new StringBuffer()).append("/text/ce").append(eventNumber).toString()));
        try
        {
            // Page opcodes 100, 101, 102 and 104 are absent from this grammar; actions added by
            // 106 go straight into this one page.
            EventPage page = new EventPage(inputStream.readInt(), inputStream.readInt());
            do
            {

                if(inputStream.available() <= 0)
                    break;
                switch(inputStream.readInt())
                {

                case 103:
                    System.out.println("CreateMoveWay");
                    moveRoute = new Vector();
                    break;

                case 107:
                    System.out.println("Map.AddMoveWay");
                    moveRoute.addElement(new MoveRoute(inputStream));
                    break;

                case 105:
                    System.out.println("Map.CreateAction");
                    action = new EventAction(inputStream);
                    break;

                case 106:
                    System.out.println("Map.AddAction");
                    page.actions.addElement(action);
                    break;

                case 9:
                    System.out.println("SetMoveWay");
                    action = new EventAction(moveRoute);
                    break;

                case 2:
                    int i = inputStream.readInt();
                    if(!inputStream.readBoolean())
                        action = new EventAction(new int[] {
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
                    int messageType = inputStream.readInt();
                    action = new EventAction(goods, messageText, face, name, speed, position, back, message, messageType, 3);
                    break;

                case 37:
                    int list = inputStream.readInt();
                    switch(inputStream.readInt())
                    {
                    case 0:
                        int i1 = inputStream.readInt();
                        int i2 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], i1, i2, 0), 37);
                        break;

                    case 1:
                        int j2 = inputStream.readInt();
                        int k2 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], j2, k2, 1), 37);
                        break;

                    case 2:
                        int l2 = inputStream.readInt();
                        int i3 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], l2, i3, 2), 37);
                        break;

                    case 3:
                        int j3 = inputStream.readInt();
                        int k3 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], j3, k3, 3), 37);
                        break;

                    case 4:
                        int l3 = inputStream.readInt();
                        int i4 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], l3, i4, 4), 37);
                        break;

                    case 5:
                        int j4 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], j4, 5), 37);
                        break;

                    case 6:
                        String k4 = inputStream.readUTF();
                        String l4 = inputStream.readUTF();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], k4, l4, 6), 37);
                        break;

                    case 7:
                        int i5 = inputStream.readInt();
                        action = new EventAction(new EventCommand(lists1[list], lists2[list], i5, 7), 37);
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
                    action = new EventAction(select1Lists[id], select2Lists[id], select3Lists[id], selectBack, selectTitle, selectDesc, selectCount, giveMoney, 19);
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
                    select1Lists[inputStream.readInt()].addElement(action);
                    break;

                case 117:
                    System.out.println("Map.AddSelect2");
                    select2Lists[inputStream.readInt()].addElement(action);
                    break;

                case 118:
                    System.out.println("Map.AddSelect3");
                    select3Lists[inputStream.readInt()].addElement(action);
                    break;

                case 119:
                    lists1[inputStream.readInt()].addElement(action);
                    break;

                case 120:
                    lists2[inputStream.readInt()].addElement(action);
                    break;

                case 121:
                    lists3[inputStream.readInt()].addElement(action);
                    break;
                }
            }
            while(true);
            // Closed only when parsing finishes normally; on an exception the method returns null
            // without closing.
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
