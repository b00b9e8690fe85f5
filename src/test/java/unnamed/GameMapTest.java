/*
 * Tests GameMap by writing a small map as ints and UTF strings in the order its constructor reads
 * them, handing that stream over through GameData.instance, and checking that each value lands in
 * its field, that the player sprite sits between the right layers, and how animated tiles step.
 * Two tests drive the static music and sound-effect players, first stopping any music the running
 * game started.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameMapTest
{

    /**
     * Starts the emulator once before these tests, since they create images, graphics and players
     * and load map 0 and common events from resources.
     */
    @BeforeClass
    public static void startDevice() throws Exception
    {
        GameMIDletTest.startGame();
    }

    /**
     * Written with writeInt and writeUTF, the forms DataInputStream's readInt and readUTF read
     * back.
     */
    private static void ints(DataOutputStream out, int values[]) throws IOException
    {
        for(int i = 0; i < values.length; i++)
            out.writeInt(values[i]);
    }

    private static void texts(DataOutputStream out, String values[]) throws IOException
    {
        for(int i = 0; i < values.length; i++)
            out.writeUTF(values[i]);
    }

    // A map of 3 by 2 tiles with a record of every kind, handed to GameMap as GameData does
    private static GameMap loadTestMap(int layerMode) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        texts(out, new String[] {"test"});
        ints(out, new int[] {3});
        texts(out, new String[] {"ground.png", "object.png", "over.png"});
        // one animated tile a layer: four frames, then the delay
        ints(out, new int[] {1, 1, 2, 3, 4, 0, 1, 4, 3, 2, 1, 1, 1, 2, 4, 1, 3, 2});
        // The layer mode comes first, then the values the asserts read back: a 3 by 2 tile map,
        // spawn points 7, 5 and 8, 6, and the start tile 1, 1.
        ints(out, new int[] {layerMode, 3, 2, 0, 2, 7, 8, 5, 6, 1, 1});
        texts(out, new String[] {"bgm0.mid"});
        // tile flags, then the ground, object and over layers
        ints(out, new int[] {0, 1, 0, 1, 0, 1, -1, 1, 2, 3, 4, 1, 0, 1, 0, 0, 0, -1, 0, 0, 1, 0, 0, -1});
        // an event: a page with a move route, with an action read whole and one that sets the route
        ints(out, new int[] {100, 103, 107, 4, 107, 6, 102, 1, 105, 40, 2, 7, 9, 106, 9, 106, 104});
        // a page without one: a plain action, a message with goods
        ints(out, new int[] {102, 0, 2, 11});
        out.writeBoolean(false);
        ints(out, new int[] {106, 108, 109, 1, 3});
        texts(out, new String[] {"Hi", "face", "name", "fast", "top", "back"});
        ints(out, new int[] {5, 6, 106});
        // a conditional command of each form over the action lists 0
        ints(out, new int[] {113, 0, 114, 0, 115, 0, 2, 21});
        out.writeBoolean(false);
        ints(out, new int[] {119, 0, 121, 0, 2, 22});
        out.writeBoolean(false);
        ints(out, new int[] {120, 0, 37, 0, 0, 1, 2, 106, 37, 0, 5, 3, 106, 37, 0, 6});
        texts(out, new String[] {"a", "b"});
        ints(out, new int[] {106});
        // a select over the select lists 1
        ints(out, new int[] {110, 1, 111, 1, 112, 1, 2, 31});
        out.writeBoolean(false);
        ints(out, new int[] {116, 1, 117, 1, 118, 1, 19, 1});
        texts(out, new String[] {"sback", "title", "desc"});
        ints(out, new int[] {2, 100, 106, 104, 101});
        // new GameData sets GameData.instance; giving it this stream and then building the map
        // repeats what loadMap does, without a map resource and with map number 7.
        new GameData();
        GameData.instance.dataStream = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return new GameMap(7);
    }

    /**
     * The Vectors are raw, so each element is cast back to EventAction.
     */
    private static EventAction action(EventPage page, int i)
    {
        return (EventAction) page.actions.elementAt(i);
    }

    @Test
    public void loadingAMapPutsEveryValueInItsPlace() throws Exception
    {
        GameMap map = loadTestMap(2);
        assertEquals(7, map.mapNumber);
        assertArrayEquals(new String[] {"ground.png", "object.png", "over.png"}, map.imageNames);
        // Each row is the four frames and delay written for that layer, followed by two ints that
        // are 0 after loading.
        assertArrayEquals(new int[] {1, 2, 3, 4, 0, 0, 0}, map.animTilesLayer1[0]);
        assertArrayEquals(new int[] {4, 3, 2, 1, 1, 0, 0}, map.animTilesLayer2[0]);
        assertArrayEquals(new int[] {2, 4, 1, 3, 2, 0, 0}, map.animTilesLayer3[0]);
        assertEquals(2, map.layerMode);
        // 3 by 2 tiles of 16 pixels give 48 by 32.
        assertEquals(48, map.pixelWidth);
        assertEquals(32, map.pixelHeight);
        assertArrayEquals(new int[] {7, 8}, map.spawnXs);
        assertArrayEquals(new int[] {5, 6}, map.spawnYs);
        assertEquals(1, map.playerStartX);
        assertEquals(1, map.playerStartY);
        assertEquals("bgm0.mid", map.bgmName);
        assertArrayEquals(new int[] {1, 0, 1}, map.tileFlags[1]);
        // Layers fill row by row: of the ground's -1, 1, 2, 3, 4, 1, the fifth value lands at
        // column 1, row 1, and -1, the first animated tile, at 0, 0.
        assertEquals(-1, map.groundLayer.getCell(0, 0));
        assertEquals(4, map.groundLayer.getCell(1, 1));
        assertEquals(-1, map.objectLayer.getCell(2, 1));
        assertEquals(-1, map.overLayer.getCell(2, 1));
        assertEquals(1, map.overLayer.getCell(2, 0));

        assertEquals(1, map.events.size());
        MapEvent event = (MapEvent) map.events.elementAt(0);
        assertSame(map, event.map);
        EventPage routed = (EventPage) event.pages.elementAt(0);
        assertSame(event, routed.event);
        assertEquals(6, ((MoveRoute) routed.moveRoute.elementAt(1)).code);
        assertEquals(40, action(routed, 0).type);
        assertArrayEquals(new int[] {7, 9}, action(routed, 0).values);
        assertEquals(9, action(routed, 1).type);
        // The type 9 action holds the page's own route Vector, not a copy.
        assertSame(routed.moveRoute, action(routed, 1).moveRoute);

        EventPage page = (EventPage) event.pages.elementAt(1);
        assertNull(page.moveRoute);
        // The six actions are the plain action, the message, the three conditional commands and
        // the select, in the order written.
        assertEquals(6, page.actions.size());
        assertArrayEquals(new int[] {11}, action(page, 0).values);
        EventAction message = action(page, 1);
        assertEquals(3, message.type);
        // The goods come from the /text/goods resource by id, so this name and price follow that
        // file, not the bytes written here.
        assertEquals("Ether", ((Goods) message.goods.elementAt(0)).name);
        assertEquals(100, ((Goods) message.goods.elementAt(0)).price);
        // Joining the fields into one string checks them in one assert and shows every value on
        // failure.
        assertEquals("Hi face name fast top back 5 6", message.text + " " + message.face + " " + message.name + " " + message.speed + " " + message.position + " " + message.back + " " + message.message + " " + message.messageType);
        EventCommand command = action(page, 2).command;
        assertEquals(37, action(page, 2).type);
        assertEquals(21, ((EventAction) command.thenActions.elementAt(0)).values[0]);
        assertEquals(22, ((EventAction) command.elseActions.elementAt(0)).values[0]);
        // The same then action, with value 21, also appears in map.lists3[0].
        assertEquals(21, ((EventAction) map.lists3[0].elementAt(0)).values[0]);
        assertEquals("0 1 2", command.kind + " " + command.value1 + " " + command.value2);
        assertEquals("5 3", action(page, 3).command.kind + " " + action(page, 3).command.value1);
        assertEquals("6 a b", action(page, 4).command.kind + " " + action(page, 4).command.text1 + " " + action(page, 4).command.text2);
        EventAction select = action(page, 5);
        assertEquals(19, select.type);
        // The select refers to the map's own list Vector, not a copy.
        assertSame(map.select3Lists[1], select.select3);
        assertEquals(31, ((EventAction) select.select1.elementAt(0)).values[0]);
        assertEquals("sback title desc 2 100", select.back + " " + select.title + " " + select.desc + " " + select.count + " " + select.money);
    }

    /**
     * Lists a LayerManager's layers from index 0, drawn on top, to the last, drawn at the bottom.
     */
    private static Object[] layers(LayerManager manager)
    {
        Object layers[] = new Object[manager.getSize()];
        for(int i = 0; i < layers.length; i++)
            layers[i] = manager.getLayerAt(i);
        return layers;
    }

    @Test
    public void addLayersPutsThePlayerBetweenTheMapsLayers() throws Exception
    {
        MapSprite player = new MapSprite(Image.createImage(16, 16));
        GameMap map = loadTestMap(1);
        map.addLayers(player);
        // In mode 1 the over and object layers are drawn in front of the player and only the
        // ground behind; mode 2 moves the object layer behind the player, leaving only the over
        // layer in front.
        assertArrayEquals(new Object[] {map.overLayer, map.objectLayer}, layers(map.foregroundManager));
        assertArrayEquals(new Object[] {player, map.groundLayer}, layers(map.backgroundManager));
        map = loadTestMap(2);
        map.addLayers(player);
        assertArrayEquals(new Object[] {map.overLayer}, layers(map.foregroundManager));
        assertArrayEquals(new Object[] {player, map.objectLayer, map.groundLayer}, layers(map.backgroundManager));
    }

    @Test
    public void paintStepsEachAnimatedTileAfterItsDelay() throws Exception
    {
        GameMap map = loadTestMap(1);
        Graphics g = Image.createImage(176, 220).getGraphics();
        int frames[][] = new int[3][6];
        for(int i = 0; i < 6; i++)
        {
            map.paint(g, 0, 0, 0, 0);
            // getAnimatedTile(-1) gives the static tile that each layer's first animated tile
            // shows after that paint.
            frames[0][i] = map.groundLayer.getAnimatedTile(-1);
            frames[1][i] = map.objectLayer.getAnimatedTile(-1);
            frames[2][i] = map.overLayer.getAnimatedTile(-1);
        }
        // Traced from the delays written: with delay 0 the ground tile steps at each paint after
        // the first, with delay 1 the object tile first steps at the fourth paint and again at the
        // sixth, and with delay 2 the over tile first steps at the sixth.
        assertArrayEquals(new int[] {1, 2, 3, 4, 1, 2}, frames[0]);
        assertArrayEquals(new int[] {4, 4, 4, 3, 3, 2}, frames[1]);
        assertArrayEquals(new int[] {2, 2, 2, 2, 2, 4}, frames[2]);
    }

    @Test
    public void loadEventDataReadsACommonEvent()
    {
        // Common event 0 is read from a resource, so these values follow that file.
        EventPage page = GameMap.loadEventData(0);
        assertEquals(1, page.trigger);
        assertEquals(3, page.condition);
        assertEquals(1, page.actions.size());
        assertEquals(3, action(page, 0).type);
    }

    @Test
    public void musicPlaysStopsAndFadesOut() throws Exception
    {
        // Stops any music already playing, such as map 0's started by the running game, so the
        // states checked next belong to this test.
        GameMap.fadeOutBgm(false, 1);
        GameData.instance.loadMap(0).playMapBgm();
        Player player = GameMap.bgmPlayer;
        assertEquals(Player.STARTED, player.getState());
        assertEquals("bgm0.mid", GameMap.currentSound);
        // stopBgm leaves the player prefetched rather than closed, so playing the same name again
        // restarts that player instead of creating another, as assertSame checks.
        GameMap.stopBgm();
        assertEquals(Player.PREFETCHED, player.getState());
        GameMap.playBgm("bgm0.mid", -1);
        assertSame(player, GameMap.bgmPlayer);
        assertEquals(Player.STARTED, player.getState());
        long start = System.currentTimeMillis();
        // With true and 2 the call takes at least 2000 ms before returning, then leaves the player
        // closed, bgmPlayer null and currentSound empty.
        GameMap.fadeOutBgm(true, 2);
        assertTrue(System.currentTimeMillis() - start >= 2000L);
        assertEquals(Player.CLOSED, player.getState());
        assertNull(GameMap.bgmPlayer);
        assertEquals("", GameMap.currentSound);
        // With sound off playBgm creates no player; the flag is put back before the assert, so a
        // failure doesn't leave sound off for later tests.
        Config.soundOn = false;
        GameMap.playBgm("bgm0.mid", -1);
        Config.soundOn = true;
        assertNull(GameMap.bgmPlayer);
    }

    @Test
    public void playSeWaitsForTheEffectThenPlaysTheNextWithANewPlayer()
    {
        GameMap.fadeOutBgm(false, 1);
        GameMap.playSe("se0.mid", 1);
        Player first = GameMap.sePlayer;
        // playSe returns only once the effect is no longer started, and the second call replaces
        // the player instead of reusing it.
        assertTrue(first.getState() != Player.STARTED);
        GameMap.playSe("se0.mid", 1);
        assertNotSame(first, GameMap.sePlayer);
        assertTrue(GameMap.sePlayer.getState() != Player.STARTED);
    }
}
