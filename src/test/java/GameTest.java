/*
 * Starts the game MIDlet once in a headless MicroEmulator, then drives the single shared
 * Controller with key codes and checks the static GameState fields that the battle writes. Each
 * test begins with a Random seeded with 7 followed by game.newBattle(), so the rolls repeat from
 * run to run. Tests tilt outcomes by writing large values into status tables, dodge or castChance
 * before pressing keys, then compare hp with maxHp through assertLost. GameState is static and
 * shared, so castChance is put back after every test, and the tests rely on newBattle to clear
 * what the previous test changed.
 */
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** What a player does, through GameMIDlet started in MicroEmulator with no window and driven by its keys. */
public class GameTest
{
    // MicroEmulator's default device: the arrows, fire and the right soft key.
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int RIGHT_SOFT = -7;
    /**
     * Status text expected in a target's slot when the action missed it.
     */
    static final String MISS = "\u672a\u547d\u4e2d";
    /**
     * The one Controller the MIDlet created, shared by every test.
     */
    static Controller game;
    /**
     * Read once after start-up so that restore can put it back after tests that force it to 0 or
     * 10000.
     */
    static int castChance;

    @BeforeClass
    public static void start() throws Exception
    {
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "GameMIDlet"});
        // The MIDlet starts and shows its screen on MicroEmulator's own threads.
        for(int i = 0; i < 100 && (Controller.instance == null || !Controller.instance.isShown()); ++i)
        {
            Thread.sleep(50);
        }

        game = Controller.instance;
        castChance = GameState.castChance;
    }

    @Before
    public void newBattle()
    {
        // Seeded before newBattle, so each test sees the same sequence of rolls.
        GameState.rng = new Random(7);
        game.newBattle();
    }

    @After
    public void restore()
    {
        GameState.castChance = castChance;
    }

    static void press(int[] keys)
    {
        for(int i = 0; i < keys.length; ++i)
        {
            // Keys are handled in order on the test thread, each finished before the next is sent.
            game.keyPressed(keys[i]);
        }
    }

    // Each fighter of a side has lost exactly what the last action's array shows for its slot.
    static void assertLost(Combatant[] side, int[] values)
    {
        for(int i = 0; i < 3; ++i)
        {
            // A missed slot must still be at full hp. Example: maxHp 100 and value 30 give an
            // expected 70, or 100 if missed. Passing new int[3] asserts that no one lost anything.
            assertEquals(side[i].maxHp - (GameState.missed[i] ? 0 : values[i]), side[i].hp);
        }
    }

    @Test
    public void startShowsTheCommandListForTheFirstHero()
    {
        assertSame(game, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
        assertEquals(176, GameState.screenWidth);
        assertEquals(Controller.COMMAND, game.phase);
        assertTrue(game.commandList.isFocused());
        assertArrayEquals(BattleEngine.battleCommandNames, game.commandList.items);
        // Entry 0 of turnOrder is the count, as the last test shows, so entry 1 is the first
        // fighter in the order.
        assertEquals(GameState.turnOrder[1], GameState.activeIndex);
        assertEquals(BattleEngine.heroNames[0], GameState.message);
    }

    @Test
    public void menuListMovesWrapsScrollsSelectsAndPaints()
    {
        MenuList list = game.commandList;
        // With three visible rows, moving from 0 to 3 scrolls the window to rows 1 to 3.
        press(new int[] { DOWN, DOWN, DOWN});
        assertEquals(3, list.selected);
        assertEquals(1, list.scrollTop);
        // Moving up from 3 goes 2, 1, 0, then wraps to the last of the six commands, 5, and the
        // window shows rows 3 to 5.
        press(new int[] { UP, UP, UP, UP});
        assertEquals(5, list.selected);
        assertEquals(3, list.scrollTop);
        // Key 8 also moves down, so 5 wraps back to 0.
        press(new int[] { Canvas.KEY_NUM8});
        assertEquals(0, list.selected);
        assertEquals(0, list.scrollTop);
        // Key 2 wraps 0 to 5, and key 4 and left each step back one more, which ends on 3.
        press(new int[] { Canvas.KEY_NUM2, Canvas.KEY_NUM4, LEFT});
        assertEquals(3, list.selected);
        // Right and key 6 step forward: 3 to 4 to 5, then wrap to 0.
        press(new int[] { RIGHT, Canvas.KEY_NUM6, Canvas.KEY_NUM6});
        assertEquals(0, list.selected);
        assertEquals(0, list.scrollTop);

        // The select key reports the index: attack opens the list of enemies; the soft key goes back.
        press(new int[] { Canvas.KEY_NUM5});
        assertTrue(game.subList.isFocused());
        assertEquals(3, game.subList.items.length);
        press(new int[] { RIGHT_SOFT});
        // Closing the enemy list drops it entirely, and focus goes back to the command list.
        assertNull(game.subList);
        assertTrue(list.isFocused());

        // An empty list reports no selection, and nothing happens.
        new MenuList(null, new String[0], 6, 132, 3, 1, 96).handleKey(Canvas.KEY_NUM5);
        // That list is not attached to game, so the phase and every enemy's hp must be unchanged.
        assertEquals(Controller.COMMAND, game.phase);
        assertLost(GameState.enemyTeam, new int[3]);

        Image image = Image.createImage(176, 220);
        list.paint(image.getGraphics());
        int[] pixel = new int[1];
        // Reads one pixel two left of and two above the list's origin; the mask drops the alpha
        // byte of the ARGB value.
        image.getRGB(pixel, 0, 1, list.x - 2, list.y - 2, 1, 1);
        assertEquals(6299664, pixel[0] & 16777215);

        // A centred two-column list scrolled to its partly filled last row still paints its scroll bar.
        MenuList grid = new MenuList(null, BattleEngine.pauseMenuItems, 6, 132, 2, 2, 40);
        grid.align = 1;
        grid.handleKey(2);
        grid.handleKey(2);
        grid.paint(image.getGraphics());
        image.getRGB(pixel, 0, 1, grid.x + 78, grid.y + 9, 1, 1);
        assertEquals(15258744, pixel[0] & 16777215);
    }

    @Test
    public void heroAttackLowersTheChosenEnemysHpOrShowsTheMiss()
    {
        GameState.enemyStatusValue[0][GameState.hitSlot] = 10000;
        // Fire opens the enemy list, down picks enemy 1, and fire attacks it.
        press(new int[] { FIRE, DOWN, FIRE});
        Combatant enemy = GameState.enemyTeam[1];
        assertEquals(Controller.HERO_DONE, game.phase);
        assertTrue(enemy.hp < enemy.maxHp);
        // The slot of the target shows a minus sign followed by the hp it lost.
        assertEquals("-" + (enemy.maxHp - enemy.hp), GameState.statusLines[1]);
        assertTrue(game.linesOnEnemies);

        game.newBattle();
        GameState.enemyTeam[2].dodge = 10000;
        // Up from 0 wraps to enemy 2, whose dodge of 10000 makes it evade.
        press(new int[] { FIRE, UP, FIRE});
        assertEquals(MISS, GameState.statusLines[2]);
        assertLost(GameState.enemyTeam, new int[3]);
    }

    @Test
    public void confusedFightersHitTheirOwnSide()
    {
        GameState.enemyStatusType[0][GameState.confusionSlot] = 5;
        GameState.enemyStatusValue[0][GameState.hitSlot] = 10000;
        // Two presses attack the first enemy; with the confusion status set, the heroes take the
        // damage instead.
        press(new int[] { FIRE, FIRE});
        assertLost(GameState.enemyTeam, new int[3]);
        assertLost(GameState.playerTeam, GameState.enemyEffect1);
        // False means the status lines belong over the heroes.
        assertFalse(game.linesOnEnemies);

        game.newBattle();
        // castChance 0 keeps the enemy from casting, and the opposed hit values decide which side
        // each confused attack lands on.
        GameState.castChance = 0;
        GameState.enemyStatusValue[0][GameState.hitSlot] = -20000;
        GameState.playerStatusType[0][GameState.confusionSlot] = 5;
        GameState.playerStatusValue[0][GameState.hitSlot] = 20000;
        press(new int[] { FIRE, FIRE, FIRE});
        assertLost(GameState.playerTeam, new int[3]);
        assertLost(GameState.enemyTeam, GameState.playerEffect1);
        assertTrue(GameState.playerEffect1[GameState.playerIndex] > 0);
        assertTrue(game.linesOnEnemies);
    }

    @Test
    public void heroSkillHitsTheEnemiesAndAnItemHealsAnAlly()
    {
        // Down twice then fire opens the third command, and down then fire uses skill 1 of its
        // list.
        press(new int[] { DOWN, DOWN, FIRE, DOWN, FIRE});
        assertEquals(GameState.skillNames[1], GameState.message);
        assertFalse(GameState.missed[0]);
        assertLost(GameState.enemyTeam, GameState.playerEffect1);
        assertEquals("-" + GameState.playerEffect1[0], GameState.statusLines[0]);
        assertTrue(game.linesOnEnemies);

        // A missed slot loses nothing, though the skill wrote its amount there.
        game.newBattle();
        // Always returns the highest value in range, which makes this skill miss its first target.
        GameState.rng = new Random()
        {
            public int nextInt(int bound)
            {
                return bound - 1;
            }
        };
        press(new int[] { DOWN, DOWN, FIRE, FIRE, FIRE});
        assertEquals(MISS, GameState.statusLines[0]);
        assertTrue(GameState.playerEffect1[0] > 0);
        assertLost(GameState.enemyTeam, new int[3]);

        game.newBattle();
        GameState.playerTeam[0].hp = 10;
        GameState.playerTeam[2].hp = 10;
        // Down three times opens the fourth command, fire picks the first item, and up wraps the
        // ally choice to hero 2.
        press(new int[] { DOWN, DOWN, DOWN, FIRE, FIRE, UP, FIRE});
        assertEquals(10, GameState.playerTeam[0].hp);
        // 10 + 120 = 130; hero 0 keeps its 10 hp, so only the chosen ally was healed.
        assertEquals(130, GameState.playerTeam[2].hp);
        assertEquals("+120", GameState.statusLines[2]);
        assertFalse(game.linesOnEnemies);
    }

    @Test
    public void enemyTurnAttacksOrCastsItsSkill()
    {
        GameState.castChance = 0;
        GameState.playerStatusValue[0][GameState.hitSlot] = 20000;
        // The third press ends the hero's turn and runs the first enemy's action.
        press(new int[] { FIRE, FIRE, FIRE});
        assertEquals(Controller.ENEMY_DONE, game.phase);
        assertEquals(0, GameState.actorIndex);
        assertLost(GameState.playerTeam, GameState.enemyEffect1);
        assertTrue(GameState.enemyEffect1[GameState.enemyIndex] > 0);
        assertFalse(game.linesOnEnemies);

        game.newBattle();
        // A castChance of 10000 makes the enemy cast skill 6 rather than attack.
        GameState.castChance = 10000;
        press(new int[] { FIRE, FIRE, FIRE});
        assertEquals(GameState.skillNames[6], GameState.message);
        assertFalse(GameState.missed[0]);
        assertLost(GameState.playerTeam, GameState.enemyEffect1);
        assertEquals("-" + GameState.enemyEffect1[1], GameState.statusLines[1]);

        // The next key gives the turn to the next living hero.
        press(new int[] { FIRE});
        assertEquals(Controller.COMMAND, game.phase);
        // Hero 1 is next because hero 0 has just acted.
        assertEquals(1, GameState.activeIndex);
    }

    @Test
    public void battleEndsWonOrLostAndTheNextKeyStartsANewOne()
    {
        for(int i = 1; i < 3; ++i)
        {
            // Enemies 1 and 2 are knocked out, and enemy 0 has 1 hp left, so one hit wins the
            // battle.
            GameState.enemyTeam[i].hp = 0;
            GameState.enemyTeam[i].ko = true;
        }

        GameState.enemyTeam[0].hp = 1;
        GameState.enemyStatusValue[0][GameState.hitSlot] = 10000;
        press(new int[] { FIRE, FIRE});
        assertEquals(Controller.OVER, game.phase);
        assertEquals("\u6211\u65b9\u80dc\u5229\uff01", GameState.message);
        press(new int[] { FIRE});
        assertEquals(Controller.COMMAND, game.phase);
        // The new battle revives knocked-out enemies and restores full hp.
        assertFalse(GameState.enemyTeam[2].ko);
        assertLost(GameState.enemyTeam, new int[3]);

        // The last hero falls to an enemy's attack.
        GameState.heroDead[1] = true;
        GameState.heroDead[2] = true;
        // The count is 1, with hero 0 as the only entry; the -1 entries fill the unused places.
        GameState.turnOrder = new int[] { 1, 0, -1, -1};
        GameState.playerTeam[0].hp = 1;
        GameState.castChance = 0;
        GameState.playerStatusValue[0][GameState.hitSlot] = 20000;
        press(new int[] { FIRE, FIRE, FIRE});
        assertEquals(Controller.OVER, game.phase);
        assertEquals("\u6211\u65b9\u5168\u706d\uff01", GameState.message);
        // The count drops to 0 when the last hero falls; the next key starts a battle with 3
        // heroes and clears heroDead.
        assertEquals(0, GameState.turnOrder[0]);
        press(new int[] { FIRE});
        assertEquals(3, GameState.turnOrder[0]);
        assertFalse(GameState.heroDead[0]);
    }
}
