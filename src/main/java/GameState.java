import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle's shared state, its tables and the helpers that BattleEngine and MenuList call.
 * Nothing here creates an lcdui object: the Controller sets the font, the screen size and the
 * placeholder images when it starts, so the engine also runs without a phone.
 */
public final class GameState
{
    // Status kinds: the second index of the status tables. Index 0 is the speed entry.
    static final byte attackSlot = 1;
    static final byte defenseSlot = 2;
    static final byte dodgeSlot = 3;
    static final byte hitSlot = 4;
    static final byte critSlot = 5;
    static final byte poisonSlot = 6;
    static final byte awakeSlot = 7;
    static final byte confusionSlot = 8;
    static final byte stunSlot = 9;
    static final byte sealSlot = 10;
    /**
     * The row length of every status table: kinds 0..10.
     */
    static final int statusKinds = 11;

    // The two sides, three battle slots each; hero i stands in slot i.
    static Combatant[] playerTeam;
    static Combatant[] enemyTeam;

    // Who acts and on whom.
    static int activeIndex;
    /**
     * activeIndex is the hero whose turn it is; actorIndex is the enemy that acted last.
     * playerIndex is a hero action's target; enemyIndex is an enemy action's target, a hero slot.
     */
    static int actorIndex;
    static boolean actorIsPlayer;
    static boolean actorIsEnemy;
    static int playerIndex;
    static int enemyIndex;

    // The chosen skill or item.
    static int skillId;
    static int selectedSkill;
    static int targetMode;
    static int effectType;
    static String message = "";
    static int chargeLevel;
    static int battleLevel;

    // What the last action did, one entry per battle slot.
    static int[] playerEffect1 = new int[3];
    static int[] playerEffect2 = new int[3];
    static int[] enemyEffect1 = new int[3];
    static int[] enemyEffect2 = new int[3];
    static boolean[] missed = new boolean[3];
    static String[] statusLines = {"", "", ""};
    static String[] valueLines = {"", "", ""};
    static int[] poolValues = new int[3];
    static int[] carryDamage = new int[3];
    static int[] actionCount = new int[3];
    static boolean[] halfDamage = new boolean[3];

    // Status tables [slot][kind]: playerStatus* lie on the enemy side, enemyStatus* on the heroes.
    static int[][] playerStatusType = new int[3][statusKinds];
    static int[][] playerStatusValue = new int[3][statusKinds];
    static int[][] playerStatusTurns = new int[3][statusKinds];
    static int[][] enemyStatusType = new int[3][statusKinds];
    static int[][] enemyStatusValue = new int[3][statusKinds];
    static int[][] enemyStatusTurns = new int[3][statusKinds];

    static boolean[] heroDead = new boolean[3];
    // [0] the count of living heroes, then their team indexes.
    static int[] turnOrder = new int[4];
    static int[] reviveCount = new int[1];

    // Outputs of an action.
    static boolean criticalHit;
    static int attackValue;
    static int enemyAttackValue;
    static int sharedDamage;
    static boolean playerDrainFlag;
    static int playerDrainAmount;
    static boolean enemyDrainFlag;
    static int enemyDrainAmount;
    static boolean stealFlag;
    static int stealAmount;
    static boolean doubleAttack;
    static boolean doubleHit;

    /**
     * Skills and items share one id space. A row's columns: 1 target mode, 2 effect type, 4 and 5
     * an item's two amounts, 5..10 a skill's bonus/scale pairs (5/6 the main amount, 7/8 the
     * second amount, 9/10 the hit chance), 21/22 status strength, 23/24 resist chance.
     */
    static String[] skillNames = {"\u5251\u51fb", "\u6a2a\u626b", "\u6cbb\u7597", "\u56de\u9b42", "\u8ff7\u9b42", "\u865a\u5f31", "\u70c8\u7130", "\u81ea\u7206", "\u53ec\u5524", "\u91d1\u75ae\u836f", "\u8fd8\u9b42\u4e39", "\u89e3\u6bd2\u8349", "\u5927\u529b\u4e38"};
    /**
     * 25 columns per row. Target mode: 0 one ally, 1 all allies, 2 one opponent, 3 all opponents;
     * the Controller treats 2 and 3 as damage. A main amount is bonus + scale × level: 40 and 10
     * at level 2 give 60.
     */
    static int[][] skillTable = {
        // 0..5: the heroes' skills: hit one enemy, hit all enemies, heal one ally, revive, confuse, lower attack
        {0, 2, 0, 0, 0, 40, 10, 0, 0, 9000, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 3, 0, 0, 0, 25, 5, 0, 0, 8500, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 60, 15, 0, 0, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 10, 0, 0, 0, 0, 50, 10, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 2, 14, 0, 0, 0, 0, 0, 0, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 2500, -200},
        {0, 2, 7, 0, 0, 20, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        // 6..8: enemy skills: hit all heroes, self-sacrifice, summon
        {0, 3, 0, 0, 0, 20, 3, 0, 0, 8000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 2, 12, 0, 0, 0, 0, 0, 0, 9000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 17, 0, 0, 0, 0, 0, 0, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        // 9..12: items: heal one ally, revive, cure poison, a 3-turn attack and defence buff
        {0, 0, 0, 0, 120, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 1, 0, 80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 3, 0, 0, 20, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * These are rows of skillTable, so item names come from skillNames.
     */
    static int[] itemIds = {9, 10, 11, 12};

    /**
     * Fighter types, by type: heroes 0..2 (their heroId), enemies 3..5, and 6, the fighter that a
     * summon brings in. Chances are out of 10000.
     */
    static String[] fighterNames = {BattleEngine.heroNames[0], BattleEngine.heroNames[1], BattleEngine.heroNames[2], "\u72fc\u5996", "\u7206\u708e\u9b3c", "\u5deb\u5e08", "\u5080\u5121"};
    /**
     * Seven entries each, one per type. A new type needs an entry in every array here,
     * fighterSkills too.
     */
    static int[] fighterHp = {160, 140, 130, 80, 60, 70, 50};
    static int[] attackRates = {100, 80, 90, 80, 70, 60, 70};
    static int[] defenseRates = {40, 30, 35, 30, 20, 25, 20};
    static int[] fighterDodge = {1000, 1500, 1200, 800, 1000, 800, 500};
    static int[] hitRates = {9000, 8500, 8800, 8000, 8000, 8000, 8000};
    static int[] critRates = {1000, 500, 800, 500, 500, 300, 500};
    // The skill an enemy type casts, or -1, and the chance that it casts instead of attacking.
    static int[] fighterSkills = {-1, -1, -1, 6, 7, 8, -1};
    static int castChance = 3000;

    // By heroId.
    static int[] baseAttack = {200, 160, 180};
    static int[] baseSpeed = {50, 60, 55};
    static int[] heroMoney = {500, 300, 400};
    /**
     * Each hero's skills as skillTable rows; skillCosts holds their costs in the same order.
     */
    static int[][] skillIds = {{0, 1}, {2, 3}, {4, 5}};
    static int[][] skillCosts = {{30, 45}, {30, 60}, {30, 30}};
    static final int shareChanceIndex = 1;
    static final int poisonGuardIndex = 2;
    // {damage carried onto the target, chance to share damage, poison guard (above 0: immune)}
    static int[][] skillChances = {{0, 1000, 0}, {0, 1000, 1}, {10, 1000, 0}};

    // An enemy hit's events: poison, (unused), drain, hit all three, ignore defence, double attack, steal.
    static int[] eventChances = {1500, 0, 1500, 1000, 1000, 1000, 1500};

    /**
     * Tests swap in a seeded Random. roll and randomRange read this field on every call, so the
     * swap takes effect.
     */
    static Random rng = new Random();

    // Set by the Controller when it starts.
    static int screenWidth;
    static int screenHeight;
    static Font font;
    static Image[] cursorImages;
    static Image[] scrollArrows;

    private GameState()
    {
    }

    // True with the chance out of 10000: 0 never, 10000 always.
    static boolean roll(int chance)
    {
        // nextInt(10000) gives 0..9999: 3000 is true 30% of the time, a negative chance never, and
        // 10000 or more always.
        return rng.nextInt(10000) < chance;
    }

    // A whole number from low to high inclusive.
    static int randomRange(int low, int high)
    {
        // randomRange(2, 5) gives 2..5. High below low makes nextInt throw
        // IllegalArgumentException.
        return low + rng.nextInt(high - low + 1);
    }

    // Whether the target at index on the side opposite the actor is alive.
    static boolean isAlive(int index)
    {
        // With neither actor flag set, no target is alive.
        if(actorIsPlayer)
        {
            return !enemyTeam[index].ko;
        }

        return actorIsEnemy && !heroDead[playerTeam[index].heroId];
    }

    static int getSkillValue(int id, int column)
    {
        return skillTable[id][column];
    }

    static int getSkillParam(int id, int column)
    {
        return getSkillValue(id, column);
    }

    static int textWidth(String text, Font textFont)
    {
        return textFont.stringWidth(text);
    }

    // Splits text into lines no wider than width; '\n' starts a new line.
    static String[] wrapText(String text, int width)
    {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        for(int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);
            if(c == '\n')
            {
                lines.addElement(line.toString());
                line.setLength(0);
                continue;
            }

            // Breaks at any character, not at spaces. The length check puts a character on a line
            // by itself even when it is too wide alone, so the loop always moves on. Empty text
            // gives one empty line. Uses the static font, which the Controller must have set.
            if(line.length() > 0 && textWidth(line.toString() + c, font) > width)
            {
                lines.addElement(line.toString());
                line.setLength(0);
            }

            line.append(c);
        }

        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    // The background of a box.
    static void fillPanel(Graphics graphics, Image[] images, int x, int y, int width, int height)
    {
        // images is not used: this is a plain filled box.
        graphics.setColor(15786160);
        graphics.fillRect(x, y, width, height);
    }

    /**
     * With no images, the frame of a box (the same whether drawn under or over the items); with
     * images, the cursor bar, its end pieces drawn at both ends.
     */
    static void drawPanel(Graphics graphics, Image[] images, int x, int y, int width, int height, boolean over)
    {
        if(images == null)
        {
            graphics.setColor(6299664);
            // drawRect covers width + 1 pixels, hence the -1; the second frame sits one pixel
            // inside the first.
            graphics.drawRect(x, y, width - 1, height - 1);
            graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
            return;
        }

        graphics.setColor(13144128);
        graphics.fillRect(x, y, width, height);
        graphics.drawImage(images[0], x, y, Graphics.TOP | Graphics.LEFT);
        // Anchored at the right, the end piece ends at the box's right edge.
        graphics.drawImage(images[1], x + width, y, Graphics.TOP | Graphics.RIGHT);
    }

    // The fire key, as the Controller passes it on, and the 5 key.
    static boolean isSelectKey(int key)
    {
        // The Controller turns fire into 5; the 5 key keeps its own code, KEY_NUM5.
        return key == 5 || key == Canvas.KEY_NUM5;
    }
}
