/*
 * Checks BattleEngine's attack, skill and item rules directly, with no Canvas shown. Each test
 * sets the actor with hero or enemy, writes a made-up row into slot 0 of a copied skill table,
 * runs the engine through cast or useItem, and asserts on GameState's effect arrays, result lines
 * and status tables. The battle method rebuilds both teams at level 5 with all heroes alive, seeds
 * the random source and turns off the enemy-hit events. restore puts back the shared tables a test
 * may swap. Tests that compare two results reseed the random source so both runs draw the same
 * numbers.
 */
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules BattleEngine applies, on a battle built from GameState's tables, with no phone. */
public class BattleEngineTest
{
    /**
     * The shared GameState tables a test may replace or change, saved here so restore can put the
     * originals back.
     */
    int[][] skillTable;
    int[][] skillCosts;
    int[] eventChances;
    int[] heroMoney;

    @Before
    public void battle()
    {
        // Fresh teams at level 5 and cleared status tables; turnOrder is set next because newTeams
        // leaves it as it was.
        Controller.newTeams();
        // All three heroes alive, in team order.
        GameState.turnOrder = new int[] { 3, 0, 1, 2};
        // The summon test counts into reviveCount, so each test starts from zero.
        GameState.reviveCount = new int[1];
        // Enemy casts take this level; the level test traces its 8.
        GameState.battleLevel = 8;
        // A fixed seed keeps the random rolls the same on every run.
        GameState.rng = new Random(3);
        this.skillTable = GameState.skillTable;
        this.skillCosts = GameState.skillCosts;
        this.eventChances = GameState.eventChances;
        this.heroMoney = GameState.heroMoney;
        // clone copies only the outer array, so cast and useItem can replace row 0 without
        // touching the real table; the rows themselves stay shared.
        GameState.skillTable = this.skillTable.clone();
        // All seven event chances at 0, so no enemy-hit event fires unless a test turns it on.
        GameState.eventChances = new int[7];
        // A copy, because the steal check takes hero 0's money down to 0.
        GameState.heroMoney = this.heroMoney.clone();
    }

    @After
    public void restore()
    {
        // skillCosts is put back too, since the level test swaps in a table of its own.
        GameState.skillTable = this.skillTable;
        GameState.skillCosts = this.skillCosts;
        GameState.eventChances = this.eventChances;
        GameState.heroMoney = this.heroMoney;
    }

    static void hero(int index)
    {
        // isAlive reads both flags, so both are set together.
        GameState.actorIsPlayer = true;
        GameState.actorIsEnemy = false;
        GameState.activeIndex = index;
    }

    static void enemy(int index)
    {
        GameState.actorIsPlayer = false;
        GameState.actorIsEnemy = true;
        // The acting enemy's slot.
        GameState.actorIndex = index;
    }

    // A skill table row: target mode, effect type, then column and value pairs.
    static int[] row(int mode, int effect, int[] pairs)
    {
        // 25 columns, as wide as each row of GameState.skillTable; every column not named stays 0,
        // so a row with no hit chance in column 9 misses.
        int[] row = new int[25];
        row[1] = mode;
        row[2] = effect;
        for(int i = 0; i < pairs.length; i += 2)
        {
            // pairs alternate column and value: {5, 40, 6, 10} sets row[5] = 40 and row[6] = 10.
            row[pairs[i]] = pairs[i + 1];
        }

        return row;
    }

    // Casts the row as skill 0: hero 0's first skill (cost 30, level 2) in mode 0, an enemy's at
    // battleLevel 8 in mode 1.
    static void cast(int[] row, int mode)
    {
        // Only row 0 of the cloned table, so restore need not undo it.
        GameState.skillTable[0] = row;
        GameState.selectedSkill = 0;
        // loadState runs before applySkill, the same order Controller.use and enemyTurn use.
        BattleEngine.loadState(0);
        BattleEngine.applySkill(mode);
    }

    static void useItem(int[] row)
    {
        GameState.skillTable[0] = row;
        // Unlike cast, selectedSkill is left as it was, as Controller.use does for items.
        BattleEngine.loadState(0);
        BattleEngine.applyItem(0);
    }

    @Test
    public void heroAttackHitsMissesFloorsAndDoublesOnACritical()
    {
        hero(0);
        GameState.playerIndex = 1;
        // A dodge of 10000 makes the hit miss, and slot 1's damage stays 0.
        GameState.enemyTeam[1].dodge = 10000;
        BattleEngine.performAttack(0, false);
        assertTrue(GameState.missed[1]);
        assertEquals(0, GameState.playerEffect1[1]);

        GameState.enemyTeam[1].dodge = 0;
        // enemyStatus* belong to the heroes: hero 0 gets +10000 hit so it cannot miss, and -10000
        // crit so no critical.
        GameState.enemyStatusValue[0][GameState.hitSlot] = 10000;
        GameState.enemyStatusValue[0][GameState.critSlot] = -10000;
        // playerStatus* belong to the enemies: +10000 defence on enemy 1 leaves a damage of only 1
        // or 2.
        GameState.playerStatusValue[1][GameState.defenseSlot] = 10000;
        BattleEngine.performAttack(0, false);
        assertFalse(GameState.missed[1]);
        assertTrue(GameState.playerEffect1[1] >= 1 && GameState.playerEffect1[1] <= 2);

        GameState.playerStatusValue[1][GameState.defenseSlot] = 0;
        // Both attacks below draw from Random(9) and differ only in the crit chance, so the
        // critical must be exactly twice the plain hit.
        GameState.rng = new Random(9);
        BattleEngine.performAttack(0, false);
        int plain = GameState.playerEffect1[1];
        assertFalse(GameState.criticalHit);
        GameState.enemyStatusValue[0][GameState.critSlot] = 10000;
        GameState.rng = new Random(9);
        BattleEngine.performAttack(0, false);
        assertTrue(GameState.criticalHit);
        assertEquals(2 * plain, GameState.playerEffect1[1]);
    }

    @Test
    public void enemyAttackEventsPoisonDrainHitAllStealAndIgnoreDefence()
    {
        enemy(0);
        GameState.enemyIndex = 0;
        // Enemy 0's hit bonus of 20000 keeps its attack from missing.
        GameState.playerStatusValue[0][GameState.hitSlot] = 20000;
        // Event order: poison, unused, drain, hit all three, ignore defence, double attack, steal;
        // here poison, drain, hit-all and steal fire.
        GameState.eventChances = new int[] { 10000, 0, 10000, 10000, 0, 0, 10000};
        // Only 3 money to steal, so all of it goes: stealAmount 3 and 0 left.
        GameState.heroMoney[0] = 3;
        BattleEngine.performAttack(1, false);
        int damage = GameState.enemyEffect1[0];
        assertTrue(damage > 0);
        // Hit-all gives each hero slot the same damage.
        assertArrayEquals(new int[] { damage, damage, damage}, GameState.enemyEffect1);
        assertEquals(5, GameState.enemyStatusType[0][GameState.poisonSlot]);
        // Poison lands on hero 0 as type 5, its value a quarter of enemyAttackValue through the
        // shift by 2.
        assertEquals(GameState.enemyAttackValue >> 2, GameState.enemyStatusValue[0][GameState.poisonSlot]);
        assertTrue(GameState.enemyDrainFlag);
        // The drain is expected between an eighth and a half of the damage.
        assertTrue(GameState.enemyDrainAmount >= damage / 8 && GameState.enemyDrainAmount <= damage / 2);
        assertTrue(GameState.stealFlag);
        assertEquals(3, GameState.stealAmount);
        assertEquals(0, GameState.heroMoney[0]);

        // Hero 1 is guarded against poison; with the other events off one hero is hit, no more.
        GameState.enemyIndex = 1;
        // Only the poison event is on; hero 1's poison guard in skillChances is 1, above 0.
        GameState.eventChances = new int[] { 10000, 0, 0, 0, 0, 0, 0};
        BattleEngine.performAttack(1, false);
        assertEquals(0, GameState.enemyStatusType[1][GameState.poisonSlot]);
        assertFalse(GameState.enemyDrainFlag);
        assertFalse(GameState.stealFlag);
        // Slot 0 reads 0, so the hit-all damage of the attack above is no longer in the array.
        assertEquals(0, GameState.enemyEffect1[0]);
        assertTrue(GameState.enemyEffect1[1] > 0);

        // Ignoring defence adds back a quarter of it (hero 1: 30 + 40).
        GameState.enemyStatusValue[1][GameState.defenseSlot] = 40;
        // No criticals, so the two reseeded attacks below differ only by the ignore-defence event.
        GameState.playerStatusValue[0][GameState.critSlot] = -10000;
        GameState.rng = new Random(4);
        BattleEngine.performAttack(1, false);
        int guarded = GameState.enemyEffect1[1];
        // Index 4 is the ignore-defence event.
        GameState.eventChances[4] = 10000;
        GameState.rng = new Random(4);
        BattleEngine.performAttack(1, false);
        assertEquals(guarded + 17, GameState.enemyEffect1[1]);

        // A hero flagged for half damage takes half of that hit.
        GameState.halfDamage[1] = true;
        GameState.rng = new Random(4);
        BattleEngine.performAttack(1, false);
        // Cleared right after the attack so the flag does not carry into the next check.
        GameState.halfDamage[1] = false;
        assertEquals((guarded + 17) >> 1, GameState.enemyEffect1[1]);

        // A confused enemy that misses marks the slot of the ally it aimed at.
        GameState.playerIndex = 2;
        // Enemy 2 cannot be hit, so the confused attack on it must miss while slot 1 stays
        // unmarked.
        GameState.enemyTeam[2].dodge = 10000;
        BattleEngine.performAttack(1, true);
        assertTrue(GameState.missed[2]);
        assertFalse(GameState.missed[1]);
    }

    @Test
    public void skillLevelComesFromTheCostClampedToFiveOrFromBattleLevel()
    {
        // clampLevel keeps a level within 0..5.
        assertEquals(0, BattleEngine.clampLevel(-2));
        assertEquals(3, BattleEngine.clampLevel(3));
        assertEquals(5, BattleEngine.clampLevel(6));
        // Mode 2 (one enemy), effect 0, main amount 40 plus 10 per level, hit chance 10000.
        int[] strike = row(2, 0, new int[] { 5, 40, 6, 10, 9, 10000});
        hero(0);
        GameState.playerIndex = 1;
        GameState.chargeLevel = 2;
        cast(strike, 0);
        // Hero 0 at level 2: 40 + 10 × 2 = 60; the charge level is used up, back to 0.
        assertEquals(60, GameState.playerEffect1[1]);
        assertEquals(0, GameState.chargeLevel);
        // A cost of 100 clamps to level 5: 40 + 10 × 5 = 90.
        GameState.skillCosts = new int[][] { { 100}, { 0}, { 0}};
        cast(strike, 0);
        assertEquals(90, GameState.playerEffect1[1]);

        enemy(0);
        GameState.enemyIndex = 2;
        // An enemy casts at battleLevel 8, unclamped: 40 + 10 × 8 = 120 on hero 2.
        cast(strike, 1);
        assertEquals(120, GameState.enemyEffect1[2]);
    }

    @Test
    public void damageAndHealFollowTheTargetMode()
    {
        hero(0);
        // Mode 3 hits every enemy; knocked-out slot 2 still holds 30 in the array but gets no
        // line.
        GameState.enemyTeam[2].ko = true;
        cast(row(3, 0, new int[] { 5, 30, 9, 10000}), 0);
        assertArrayEquals(new int[] { 30, 30, 30}, GameState.playerEffect1);
        assertEquals("-30", GameState.statusLines[0]);
        assertEquals("", GameState.statusLines[2]);

        GameState.playerIndex = 1;
        // Mode 0 heals one ally: only hero 1's entry is set, shown with a plus sign.
        cast(row(0, 0, new int[] { 5, 50, 9, 10000}), 0);
        assertArrayEquals(new int[] { 0, 50, 0}, GameState.playerEffect1);
        assertEquals("+50", GameState.statusLines[1]);

        // Mode 1 heals all allies; dead hero 2's value is there but gets no line.
        GameState.heroDead[2] = true;
        cast(row(1, 0, new int[] { 5, 50, 9, 10000}), 0);
        assertArrayEquals(new int[] { 50, 50, 50}, GameState.playerEffect1);
        assertEquals("+50", GameState.statusLines[0]);
        assertEquals("", GameState.statusLines[2]);

        // With no column 9 the hit chance is 0: slot 1 misses and shows the same line finishAttack
        // uses for a miss.
        cast(row(2, 0, new int[] { 5, 30}), 0);
        assertTrue(GameState.missed[1]);
        assertEquals("\u672a\u547d\u4e2d", GameState.statusLines[1]);
    }

    @Test
    public void statusIsInflictedResistedKeptOffTheDeadAndCured()
    {
        hero(0);
        GameState.playerIndex = 1;
        // Effect 2 poisons; on enemy 1 it lands in playerStatus* as type 5 with the strength from
        // column 21.
        cast(row(2, 2, new int[] { 21, 7}), 0);
        assertEquals(5, GameState.playerStatusType[1][GameState.poisonSlot]);
        assertEquals(7, GameState.playerStatusValue[1][GameState.poisonSlot]);
        // Effect 14 confuses, and the awake entry stays clear.
        cast(row(2, 14, new int[] { 21, 7}), 0);
        assertEquals(5, GameState.playerStatusType[1][GameState.confusionSlot]);
        assertEquals(0, GameState.playerStatusType[1][GameState.awakeSlot]);

        GameState.playerIndex = 0;
        // A resist chance of 10000 in column 23 keeps enemy 0 from being poisoned.
        cast(row(2, 2, new int[] { 21, 7, 23, 10000}), 0);
        assertEquals(0, GameState.playerStatusType[0][GameState.poisonSlot]);
        GameState.playerIndex = 2;
        // A knocked-out enemy takes no status.
        GameState.enemyTeam[2].ko = true;
        cast(row(2, 2, new int[] { 21, 7}), 0);
        assertEquals(0, GameState.playerStatusType[2][GameState.poisonSlot]);

        GameState.enemyStatusType[1][GameState.confusionSlot] = 5;
        GameState.enemyStatusValue[1][GameState.confusionSlot] = 7;
        GameState.playerIndex = 1;
        // Effect 14 cast on an ally (mode 0) clears hero 1's confusion type and value.
        cast(row(0, 14, new int[0]), 0);
        assertEquals(0, GameState.enemyStatusType[1][GameState.confusionSlot]);
        assertEquals(0, GameState.enemyStatusValue[1][GameState.confusionSlot]);
    }

    @Test
    public void drainTakesAShareOfTheDamageFromOneOrAll()
    {
        hero(0);
        GameState.playerIndex = 0;
        GameState.playerDrainAmount = 0;
        // Effect 4 with column 21 at 2500 drains a quarter: 100 × 2500 / 10000 = 25.
        cast(row(2, 4, new int[] { 5, 100, 9, 10000, 21, 2500}), 0);
        assertTrue(GameState.playerDrainFlag);
        assertEquals(25, GameState.playerDrainAmount);

        GameState.playerDrainAmount = 0;
        // Mode 3 hits all three enemies, so the drain adds up to 3 × 25 = 75.
        cast(row(3, 4, new int[] { 5, 100, 9, 10000, 21, 2500}), 0);
        assertEquals(75, GameState.playerDrainAmount);

        GameState.playerDrainFlag = false;
        // With no hit chance the skill misses and no drain flag is set.
        cast(row(2, 4, new int[] { 5, 100, 21, 2500}), 0);
        assertFalse(GameState.playerDrainFlag);
    }

    @Test
    public void statChangesRaiseAlliesAndLowerOpponents()
    {
        hero(0);
        GameState.playerIndex = 1;
        // Effect 7 on an ally (mode 0) raises hero 1's attack by 20 as type 4 in enemyStatus*.
        cast(row(0, 7, new int[] { 5, 20}), 0);
        assertEquals(4, GameState.enemyStatusType[1][GameState.attackSlot]);
        assertEquals(20, GameState.enemyStatusValue[1][GameState.attackSlot]);
        // The same row on enemy 1 (mode 2) lowers its attack by 20 in playerStatus*.
        cast(row(2, 7, new int[] { 5, 20}), 0);
        assertEquals(4, GameState.playerStatusType[1][GameState.attackSlot]);
        assertEquals(-20, GameState.playerStatusValue[1][GameState.attackSlot]);
    }

    @Test
    public void dispelClearsTheStatusesItsParamsName()
    {
        // Kind 0 is the speed entry.
        GameState.enemyStatusType[1][0] = 4;
        GameState.enemyStatusValue[1][0] = 20;
        GameState.enemyStatusType[1][GameState.defenseSlot] = 4;
        GameState.enemyStatusType[1][GameState.hitSlot] = 4;
        hero(0);
        GameState.playerIndex = 1;
        // Params in columns 5 and 7 clear speed and defence; hit, not named, keeps type 4; slot 1
        // shows the dispel line.
        cast(row(0, 9, new int[] { 5, 1, 7, 1}), 0);
        assertEquals(0, GameState.enemyStatusType[1][0]);
        assertEquals(0, GameState.enemyStatusValue[1][0]);
        assertEquals(0, GameState.enemyStatusType[1][GameState.defenseSlot]);
        assertEquals(4, GameState.enemyStatusType[1][GameState.hitSlot]);
        assertEquals("\u9a71\u6563", GameState.statusLines[1]);

        // Param 8 clears the attack change; on an enemy (mode 2) the enemy's own entry goes.
        GameState.enemyStatusType[1][GameState.attackSlot] = 4;
        cast(row(0, 9, new int[] { 8, 1}), 0);
        assertEquals(0, GameState.enemyStatusType[1][GameState.attackSlot]);
        GameState.playerStatusType[1][GameState.hitSlot] = 4;
        // Param 9 on enemy 1 clears its hit entry and leaves hero 1's alone.
        cast(row(2, 9, new int[] { 9, 1}), 0);
        assertEquals(0, GameState.playerStatusType[1][GameState.hitSlot]);
        assertEquals(4, GameState.enemyStatusType[1][GameState.hitSlot]);
    }

    @Test
    public void reviveBringsBackTheDeadAndRebuildsTurnOrder()
    {
        GameState.heroDead[1] = true;
        // Hero 1 dead: two living heroes, indexes 0 and 2.
        GameState.turnOrder = new int[] { 2, 0, 2, -1};
        hero(0);
        GameState.playerIndex = 1;
        // Effect 10 revives with 50 + 10 × 2 = 70 at hero 0's level 2, and turnOrder is rebuilt
        // with all three.
        cast(row(0, 10, new int[] { 7, 50, 8, 10}), 0);
        assertFalse(GameState.heroDead[1]);
        assertArrayEquals(new int[] { 3, 0, 1, 2}, GameState.turnOrder);
        assertEquals(70, GameState.playerEffect1[1]);
        assertEquals("\u590d\u6d3b+70", GameState.statusLines[1]);

        GameState.heroDead[0] = true;
        GameState.heroDead[2] = true;
        GameState.turnOrder = new int[] { 1, 1, -1, -1};
        // Mode 1 revives every dead ally at once.
        cast(row(1, 10, new int[] { 7, 50}), 0);
        assertArrayEquals(new int[] { 3, 0, 1, 2}, GameState.turnOrder);
    }

    @Test
    public void percentageEffectsScaleABaseStat()
    {
        hero(0);
        GameState.playerIndex = 1;
        // Effect 11 on enemy 1 is expected to take a tenth of its maxHp: 60 × 15 / 10 = 90, so 9.
        cast(row(2, 11, new int[] { 7, 500, 8, 500, 9, 10000}), 0);
        assertFalse(GameState.missed[1]);
        assertEquals(GameState.enemyTeam[1].maxHp / 10, GameState.playerEffect1[1]);
        GameState.playerIndex = 2;
        // On ally hero 2 the same row gives a tenth of its baseAttack: 180 / 10 = 18.
        cast(row(0, 11, new int[] { 7, 500, 8, 500, 9, 10000}), 0);
        assertEquals(GameState.baseAttack[2] / 10, GameState.playerEffect1[2]);
    }

    @Test
    public void selfSacrificeHitsWithTheActorsHpAndRemovesIt()
    {
        enemy(1);
        GameState.enemyIndex = 2;
        // Enemy 1 with 50 hp sacrifices itself: hero 2 takes 50, and enemy 1 ends at 0 hp, knocked
        // out and fled.
        GameState.enemyTeam[1].hp = 50;
        cast(row(2, 12, new int[] { 9, 10000}), 1);
        assertEquals(50, GameState.enemyEffect1[2]);
        assertEquals("-50", GameState.statusLines[2]);
        assertTrue(GameState.enemyTeam[1].ko && GameState.enemyTeam[1].fled);
        assertEquals(0, GameState.enemyTeam[1].hp);

        enemy(0);
        // With no hit chance the blow misses, but the caster is still knocked out.
        cast(row(2, 12, new int[0]), 1);
        assertTrue(GameState.missed[2]);
        assertEquals(0, GameState.enemyEffect1[2]);
        assertTrue(GameState.enemyTeam[0].ko);
    }

    @Test
    public void summonPutsAFreshFighterIntoEachKnockedOutSlot()
    {
        // Slot 1 is knocked out with 0 hp, the slot a summon fills.
        GameState.enemyTeam[1].hp = 0;
        GameState.enemyTeam[1].ko = true;
        enemy(0);
        // Effect 17 puts a full-hp type 6 into slot 1 and counts one summon; living enemy 0 keeps
        // type 3.
        cast(row(1, 17, new int[0]), 1);
        Combatant summoned = GameState.enemyTeam[1];
        assertEquals(6, summoned.heroId);
        assertEquals(1, summoned.slot);
        assertFalse(summoned.ko);
        assertTrue(summoned.hp > 0 && summoned.hp == summoned.maxHp);
        assertEquals(1, GameState.reviveCount[0]);
        assertEquals(3, GameState.enemyTeam[0].heroId);
    }

    @Test
    public void itemsHealReviveScaleAndFillPools()
    {
        hero(0);
        GameState.playerIndex = 1;
        // Effect 0 adds column 4 (120) to hp and column 5 (30) to the second amount, each shown
        // with a plus sign.
        useItem(row(0, 0, new int[] { 4, 120, 5, 30}));
        assertEquals(120, GameState.playerEffect1[1]);
        assertEquals(30, GameState.playerEffect2[1]);
        assertEquals("+120", GameState.statusLines[1]);
        assertEquals("+30", GameState.valueLines[1]);

        GameState.heroDead[1] = true;
        GameState.turnOrder = new int[] { 2, 0, 2, -1};
        // Effect 1 revives hero 1 with 80 and rebuilds turnOrder.
        useItem(row(0, 1, new int[] { 4, 80}));
        assertFalse(GameState.heroDead[1]);
        assertArrayEquals(new int[] { 3, 0, 1, 2}, GameState.turnOrder);
        assertEquals("\u590d\u6d3b+80", GameState.statusLines[1]);

        // Effect 2 scales base stats: hero 1's attack 160 × 1500 / 10000 = 24 and speed 60 × 5000
        // / 10000 = 30.
        useItem(row(0, 2, new int[] { 4, 1500, 5, 5000}));
        assertEquals(GameState.baseAttack[1] * 1500 / 10000, GameState.playerEffect1[1]);
        assertEquals(GameState.baseSpeed[1] / 2, GameState.playerEffect2[1]);

        // Mode 10 reaches all three slots with 40, shown with no sign.
        useItem(row(10, 10, new int[] { 4, 40}));
        assertArrayEquals(new int[] { 40, 40, 40}, GameState.playerEffect1);
        assertEquals("40", GameState.statusLines[2]);

        // Effect 12 puts column 4 into poolValues.
        useItem(row(0, 12, new int[] { 4, 9}));
        assertEquals(9, GameState.poolValues[1]);
    }

    @Test
    public void itemBuffsLastThreeTurns()
    {
        // Status kinds per buff type: 3 attack and defence, 4 speed (kind 0) and dodge, 5 hit and
        // crit.
        byte[][] slots = { { GameState.attackSlot, GameState.defenseSlot}, { 0, GameState.dodgeSlot}, { GameState.hitSlot, GameState.critSlot}};
        hero(0);
        GameState.playerIndex = 2;
        for(int type = 3; type <= 5; ++type)
        {
            // Each buff lasts 3 turns as type 3; the first kind gets column 4 (20), the second
            // column 5 (15).
            useItem(row(0, type, new int[] { 4, 20, 5, 15}));
            for(int k = 0; k < 2; ++k)
            {
                assertEquals(3, GameState.enemyStatusType[2][slots[type - 3][k]]);
                assertEquals(3, GameState.enemyStatusTurns[2][slots[type - 3][k]]);
                assertEquals(20 - 5 * k, GameState.enemyStatusValue[2][slots[type - 3][k]]);
            }
        }
    }

    @Test
    public void itemCuresClearAllThreeStatusTables()
    {
        // Effects 6 to 9 cure these kinds, in this order.
        byte[] slots = { GameState.poisonSlot, GameState.awakeSlot, GameState.sealSlot, GameState.confusionSlot};
        hero(0);
        GameState.playerIndex = 1;
        for(int k = 0; k < slots.length; ++k)
        {
            // Type, value and turns are all set, so the asserts show each of the three tables
            // cleared.
            GameState.enemyStatusType[1][slots[k]] = 5;
            GameState.enemyStatusValue[1][slots[k]] = 9;
            GameState.enemyStatusTurns[1][slots[k]] = 2;
            useItem(row(0, 6 + k, new int[0]));
            assertEquals(0, GameState.enemyStatusType[1][slots[k]]);
            assertEquals(0, GameState.enemyStatusValue[1][slots[k]]);
            assertEquals(0, GameState.enemyStatusTurns[1][slots[k]]);
        }
    }
}
