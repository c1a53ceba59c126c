import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle screen. It starts a battle, shows the MenuLists and hands them the keys, runs the
 * BattleEngine method that a hero's choice names, applies its result to hp, and lets the enemies
 * answer, one action after each hero's.
 */
public final class Controller extends Canvas
{
    /**
     * Made once by GameMIDlet.startApp; a later startApp shows this same screen, so a battle in
     * progress outlasts a pause.
     */
    static Controller instance;

    // What the next key does: a hero chooses from the lists; an enemy acts; the next hero's turn
    // begins; a new battle starts.
    static final int COMMAND = 0;
    static final int HERO_DONE = 1;
    static final int ENEMY_DONE = 2;
    static final int OVER = 3;
    // What the open sub-list chooses.
    static final int ATTACK_TARGET = 0;
    static final int SKILL = 1;
    static final int ITEM = 2;
    static final int TARGET = 3;
    /**
     * The key code that closes an open sub-list; with only the command list open it does nothing.
     */
    static final int RIGHT_SOFT_KEY = -7;

    int phase;
    MenuList commandList;
    MenuList subList;
    int subKind;
    // The slot or the skill id behind each row of the sub-list.
    int[] subValues;
    int chosenId;
    boolean chosenIsItem;
    // Whether the last action's result lines stand beside the enemies or the heroes.
    boolean linesOnEnemies;

    Controller()
    {
        this.setFullScreenMode(true);
        GameState.screenWidth = this.getWidth();
        GameState.screenHeight = this.getHeight();
        GameState.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        GameState.cursorImages = new Image[] { blankImage(4, 24), blankImage(4, 24)};
        GameState.scrollArrows = new Image[] { blankImage(7, 6), blankImage(7, 6)};
        this.newBattle();
    }

    // The art is missing: a transparent placeholder of that size.
    private static Image blankImage(int width, int height)
    {
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    final void newBattle()
    {
        newTeams();
        GameState.battleLevel = 8;
        // Must follow newTeams, because it reads the new teams and heroDead. With all heroes
        // alive, turnOrder becomes {3, 0, 1, 2}.
        rebuildTurnOrder();
        // The first enemy to act is the one in slot 0.
        GameState.actorIndex = 2;
        // turnOrder[1] is the first living hero.
        this.startHeroTurn(GameState.turnOrder[1]);
    }

    // Heroes 0..2 and enemy types 3..5 in slots 0..2, at full hp, with no status.
    static void newTeams()
    {
        GameState.playerTeam = new Combatant[3];
        GameState.enemyTeam = new Combatant[3];
        for(int i = 0; i < 3; ++i)
        {
            GameState.playerTeam[i] = new Combatant(i, i, 5);
            GameState.enemyTeam[i] = new Combatant(3 + i, i, 5);
        }

        // Fresh status tables, so no status outlasts a battle. turnOrder is left for the caller to
        // rebuild.
        GameState.heroDead = new boolean[3];
        GameState.playerStatusType = new int[3][GameState.statusKinds];
        GameState.playerStatusValue = new int[3][GameState.statusKinds];
        GameState.playerStatusTurns = new int[3][GameState.statusKinds];
        GameState.enemyStatusType = new int[3][GameState.statusKinds];
        GameState.enemyStatusValue = new int[3][GameState.statusKinds];
        GameState.enemyStatusTurns = new int[3][GameState.statusKinds];
    }

    private void startHeroTurn(int hero)
    {
        GameState.activeIndex = hero;
        GameState.message = BattleEngine.heroNames[hero];
        // With no sub-list, keys and painting go to the new command list.
        this.subList = null;
        this.commandList = new MenuList(null, BattleEngine.battleCommandNames, 6, 132, 3, 1, 96);
        this.phase = COMMAND;
    }

    protected void keyPressed(int keyCode)
    {
        // Outside COMMAND any key only moves the battle on; the lists get no keys.
        if(this.phase == HERO_DONE)
        {
            this.enemyTurn();
        }
        else if(this.phase == ENEMY_DONE)
        {
            // The next living hero after the one who acted last, in turnOrder.
            int next = GameState.turnOrder[1];
            // turnOrder holds the living heroes in rising order. Scanning down and keeping each
            // larger index ends on the smallest one above activeIndex; with none above, next stays
            // the first. Living {0, 2}: after 0 comes 2, and after 2 comes 0. The hero who acted
            // last need not still be alive.
            for(int k = GameState.turnOrder[0]; k >= 1; --k)
            {
                if(GameState.turnOrder[k] > GameState.activeIndex)
                {
                    next = GameState.turnOrder[k];
                }
            }

            this.startHeroTurn(next);
        }
        else if(this.phase == OVER)
        {
            this.newBattle();
        }
        else if(keyCode == RIGHT_SOFT_KEY)
        {
            if(this.subList != null)
            {
                this.subList = null;
                this.commandList.show();
            }
        }
        else
        {
            // Digit keys keep their codes, which start at 48. Other keys become 1..5 by game
            // action, with fire as 5 as isSelectKey expects, or pass on unchanged.
            int key = keyCode;
            if(keyCode < KEY_NUM0 || keyCode > KEY_NUM9)
            {
                switch(this.getGameAction(keyCode))
                {
                    case UP:
                        key = 1;
                        break;
                    case DOWN:
                        key = 2;
                        break;
                    case LEFT:
                        key = 3;
                        break;
                    case RIGHT:
                        key = 4;
                        break;
                    case FIRE:
                        key = 5;
                        break;
                }
            }

            (this.subList != null ? this.subList : this.commandList).handleKey(key);
        }

        this.repaint();
    }

    void onListSelected(MenuList list, int index)
    {
        // A negative index selects nothing.
        if(index < 0)
        {
            return;
        }

        if(list == this.commandList)
        {
            // Entries 0 (attack), 2 (skills) and 3 (items) have code; the others do nothing.
            if(index == 0)
            {
                this.openTargets(ATTACK_TARGET, true);
            }
            else if(index == 2)
            {
                // The skill list is the active hero's, found by heroId.
                this.openList(SKILL, GameState.skillIds[GameState.playerTeam[GameState.activeIndex].heroId]);
            }
            else if(index == 3)
            {
                this.openList(ITEM, GameState.itemIds);
            }

            return;
        }

        // subValues lines up with the rows: a slot for a target list, a skill or item id
        // otherwise.
        int value = this.subValues[index];
        if(this.subKind == ATTACK_TARGET)
        {
            this.attack(value);
        }
        else if(this.subKind == TARGET)
        {
            this.use(value);
        }
        else
        {
            this.chosenId = value;
            this.chosenIsItem = this.subKind == ITEM;
            // Column 1 is the target mode: 0 and 4 pick any hero, 2 picks a living enemy. Any
            // other mode offers no choice and passes the actor's own slot.
            int mode = GameState.getSkillValue(value, 1);
            if(mode == 0 || mode == 4)
            {
                this.openTargets(TARGET, false);
            }
            else if(mode == 2)
            {
                this.openTargets(TARGET, true);
            }
            else
            {
                this.use(GameState.activeIndex);
            }
        }
    }

    // A list of the living enemies, or of all heroes (the dead too, who may be revived).
    private void openTargets(int kind, boolean enemies)
    {
        int[] targets = slots(enemies, enemies);
        String[] names = new String[targets.length];
        for(int i = 0; i < targets.length; ++i)
        {
            names[i] = GameState.fighterNames[(enemies ? GameState.enemyTeam : GameState.playerTeam)[targets[i]].heroId];
        }

        this.openList(kind, targets, names);
    }

    private void openList(int kind, int[] ids)
    {
        String[] names = new String[ids.length];
        for(int i = 0; i < ids.length; ++i)
        {
            names[i] = GameState.skillNames[ids[i]];
        }

        this.openList(kind, ids, names);
    }

    private void openList(int kind, int[] values, String[] names)
    {
        this.subKind = kind;
        this.subValues = values;
        this.subList = new MenuList(null, names, 6, 132, 3, 1, 96);
    }

    private void attack(int enemy)
    {
        beginAction(true);
        GameState.message = new StringBuffer().append(BattleEngine.heroNames[GameState.activeIndex]).append(BattleEngine.battleCommandNames[0]).toString();
        // enemyStatus* lie on the heroes, indexed by the hero's slot.
        if(GameState.enemyStatusType[GameState.playerTeam[GameState.activeIndex].slot][GameState.confusionSlot] != 0)
        {
            // A confused hero hits one of the team.
            GameState.enemyIndex = randomLiving(false);
            BattleEngine.performAttack(0, true);
            this.finishAttack(false);
            return;
        }

        // For a hero's action, playerIndex is the target, here an enemy slot.
        GameState.playerIndex = enemy;
        BattleEngine.performAttack(0, false);
        this.finishAttack(true);
    }

    private void use(int target)
    {
        beginAction(true);
        // A hero slot or an enemy slot, depending on the target mode.
        GameState.playerIndex = target;
        if(this.chosenIsItem)
        {
            BattleEngine.loadState(this.chosenId);
            BattleEngine.applyItem(0);
        }
        else
        {
            // Only a skill sets selectedSkill; an item leaves the last value in place.
            GameState.selectedSkill = this.chosenId;
            BattleEngine.loadState(this.chosenId);
            BattleEngine.applySkill(0);
        }

        this.finishSkill();
    }

    private void enemyTurn()
    {
        // Some enemy is alive, or the battle would be over.
        int actor = GameState.actorIndex;
        // Starts after the last actor, so the enemies take turns 0, 1, 2 and skip any that are
        // knocked out.
        do
        {
            actor = (actor + 1) % 3;
        }
        while(GameState.enemyTeam[actor].ko);

        GameState.actorIndex = actor;
        beginAction(false);
        // Chosen before the cast roll, so a casting enemy aims at this hero too.
        GameState.enemyIndex = randomLiving(false);
        int skill = GameState.fighterSkills[GameState.enemyTeam[actor].heroId];
        // castChance 3000 out of 10000 is 30%; a type with -1 always attacks.
        if(skill >= 0 && GameState.roll(GameState.castChance))
        {
            GameState.selectedSkill = skill;
            BattleEngine.loadState(skill);
            BattleEngine.applySkill(1);
            this.finishSkill();
            return;
        }

        GameState.message = new StringBuffer().append(GameState.fighterNames[GameState.enemyTeam[actor].heroId]).append(BattleEngine.battleCommandNames[0]).toString();
        // playerStatus* lie on the enemies, so this is the acting enemy's own confusion. The cast
        // roll comes first, so confusion only changes a plain attack.
        if(GameState.playerStatusType[actor][GameState.confusionSlot] != 0)
        {
            // A confused enemy hits one of its own side.
            GameState.playerIndex = randomLiving(true);
            BattleEngine.performAttack(1, true);
            this.finishAttack(true);
            return;
        }

        BattleEngine.performAttack(1, false);
        this.finishAttack(false);
    }

    // Sets the acting side and clears what an earlier action left behind.
    private void beginAction(boolean hero)
    {
        GameState.actorIsPlayer = hero;
        GameState.actorIsEnemy = !hero;
        GameState.playerDrainFlag = false;
        GameState.playerDrainAmount = 0;
        GameState.enemyDrainFlag = false;
        GameState.enemyDrainAmount = 0;
        // applyItem writes only the slots it uses: no earlier value may be applied again.
        for(int i = 0; i < 3; ++i)
        {
            GameState.playerEffect1[i] = 0;
            GameState.enemyEffect1[i] = 0;
        }

        this.subList = null;
    }

    // An attack: the enemy in slot i loses playerEffect1[i], the hero in slot i enemyEffect1[i].
    private void finishAttack(boolean onEnemies)
    {
        // Both arrays are applied below, whatever onEnemies says. beginAction zeroed them, so only
        // the side the attack wrote changes; onEnemies only picks which numbers are shown.
        int[] shown = onEnemies ? GameState.playerEffect1 : GameState.enemyEffect1;
        // New lines for each action, so none is left over from the last one.
        GameState.statusLines = new String[] { "", "", ""};
        GameState.valueLines = new String[] { "", "", ""};
        for(int i = 0; i < 3; ++i)
        {
            // A missed slot changes no hp on either side and shows only that fixed string.
            if(GameState.missed[i])
            {
                GameState.statusLines[i] = "\u672a\u547d\u4e2d";
                continue;
            }

            changeHp(true, i, -GameState.playerEffect1[i]);
            changeHp(false, i, -GameState.enemyEffect1[i]);
            // Zero, as on a slot nobody hit, leaves the line empty.
            if(shown[i] > 0)
            {
                GameState.statusLines[i] = new StringBuffer().append('-').append(shown[i]).toString();
            }
        }

        this.linesOnEnemies = onEnemies;
        this.endAction();
    }

    // A skill or item: the actor's arrays take hp from the other side for target modes 2 and 3,
    // and give it to the actor's own side for the others.
    private void finishSkill()
    {
        boolean opponents = GameState.targetMode == 2 || GameState.targetMode == 3;
        // A hero using mode 2 or 3 takes hp from the enemies; a hero using mode 0 or 1 gives it to
        // the heroes. An enemy actor works the other way round.
        boolean enemySide = GameState.actorIsPlayer == opponents;
        int[] values = GameState.actorIsPlayer ? GameState.playerEffect1 : GameState.enemyEffect1;
        for(int i = 0; i < 3; ++i)
        {
            if(!GameState.missed[i])
            {
                // changeHp skips fallen fighters, so a heal here never revives.
                changeHp(enemySide, i, opponents ? -values[i] : values[i]);
            }
        }

        this.linesOnEnemies = enemySide;
        this.endAction();
    }

    private void endAction()
    {
        // Drain heals the acting hero or enemy after the hits and before the win checks.
        if(GameState.playerDrainFlag)
        {
            changeHp(false, GameState.activeIndex, GameState.playerDrainAmount);
        }

        if(GameState.enemyDrainFlag)
        {
            changeHp(true, GameState.actorIndex, GameState.enemyDrainAmount);
        }

        // Victory is checked first, so if both sides fall in one action, the heroes win.
        if(slots(true, true).length == 0)
        {
            GameState.message = "\u6211\u65b9\u80dc\u5229\uff01";
            this.phase = OVER;
        }
        else if(GameState.turnOrder[0] == 0)
        {
            GameState.message = "\u6211\u65b9\u5168\u706d\uff01";
            this.phase = OVER;
        }
        else
        {
            // On the next key, an enemy answers a hero; after an enemy, the next hero's turn
            // begins.
            this.phase = GameState.actorIsPlayer ? HERO_DONE : ENEMY_DONE;
        }
    }

    // Changes the hp of a living fighter, within 0..maxHp; at 0 an enemy is ko and a hero dead.
    private static void changeHp(boolean enemySide, int slot, int amount)
    {
        Combatant fighter = enemySide ? GameState.enemyTeam[slot] : GameState.playerTeam[slot];
        // Zero, or a fighter already fallen, changes nothing.
        if(amount == 0 || (enemySide ? fighter.ko : GameState.heroDead[fighter.heroId]))
        {
            return;
        }

        // hp 10 with -25 gives 0; hp 230 of 240 with +30 gives 240.
        fighter.hp = Math.max(0, Math.min(fighter.maxHp, fighter.hp + amount));
        if(fighter.hp == 0)
        {
            if(enemySide)
            {
                fighter.ko = true;
            }
            else
            {
                // A hero's death is kept in heroDead by heroId, never in ko, and drops the hero
                // from turnOrder at once.
                GameState.heroDead[fighter.heroId] = true;
                rebuildTurnOrder();
            }
        }
    }

    // turnOrder[0] is the count of living heroes, then their team indexes, then -1.
    private static void rebuildTurnOrder()
    {
        int count = 0;
        for(int i = 0; i < GameState.playerTeam.length; ++i)
        {
            // The -1 is written before the index, and ++count never passes i + 1, so no living
            // index is overwritten and the tail stays -1. With hero 1 dead: {2, 0, 2, -1}.
            // turnOrder has four entries, so this allows three heroes.
            GameState.turnOrder[i + 1] = -1;
            if(!GameState.heroDead[GameState.playerTeam[i].heroId])
            {
                GameState.turnOrder[++count] = i;
            }
        }

        GameState.turnOrder[0] = count;
    }

    // The slots of one side, all of them or the living only.
    private static int[] slots(boolean enemies, boolean livingOnly)
    {
        int[] found = new int[3];
        int count = 0;
        for(int i = 0; i < 3; ++i)
        {
            if(!livingOnly || (enemies ? !GameState.enemyTeam[i].ko : !GameState.heroDead[GameState.playerTeam[i].heroId]))
            {
                found[count++] = i;
            }
        }

        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }

    private static int randomLiving(boolean enemies)
    {
        // There must be a living fighter, since nextInt(0) throws IllegalArgumentException.
        // Callers run only while both sides still stand.
        int[] living = slots(enemies, true);
        return living[GameState.rng.nextInt(living.length)];
    }

    protected void paint(Graphics graphics)
    {
        graphics.setColor(1581128);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setFont(GameState.font);
        for(int i = 0; i < 3; ++i)
        {
            // Enemies are drawn at y 4, 20 and 36, heroes at 56, 72 and 88, and the message at 106
            // and 119, two lines at most.
            this.drawFighter(graphics, true, i, 4 + 16 * i);
            this.drawFighter(graphics, false, i, 56 + 16 * i);
        }

        graphics.setColor(16777215);
        String[] lines = GameState.wrapText(GameState.message, this.getWidth() - 8);
        for(int line = 0; line < lines.length && line < 2; ++line)
        {
            graphics.drawString(lines[line], 4, 106 + 13 * line, Graphics.TOP | Graphics.LEFT);
        }

        // The lists show only while a hero chooses.
        if(this.phase == COMMAND)
        {
            (this.subList != null ? this.subList : this.commandList).paint(graphics);
        }
    }

    // One row: name and hp (a living enemy, or a hero), the turn marker, and the result lines.
    private void drawFighter(Graphics graphics, boolean enemySide, int slot, int y)
    {
        Combatant fighter = enemySide ? GameState.enemyTeam[slot] : GameState.playerTeam[slot];
        // An enemy is marked while its action's result shows; a hero is marked from its turn until
        // the enemy answers.
        boolean turn = enemySide ? this.phase == ENEMY_DONE && slot == GameState.actorIndex : this.phase < ENEMY_DONE && slot == GameState.activeIndex;
        graphics.setColor(turn ? 16766720 : 16777215);
        // changeHp sets ko only on enemies, so a dead hero's row stays, at 0 hp.
        if(!fighter.ko)
        {
            graphics.drawString(new StringBuffer().append(turn ? "> " : "  ").append(GameState.fighterNames[fighter.heroId]).append(' ').append(fighter.hp).append('/').append(fighter.maxHp).toString(), 4, y, Graphics.TOP | Graphics.LEFT);
        }

        // Result lines stay up until the next hero's turn.
        if(this.phase != COMMAND && this.linesOnEnemies == enemySide)
        {
            graphics.setColor(16756832);
            graphics.drawString(new StringBuffer().append(GameState.statusLines[slot]).append(' ').append(GameState.valueLines[slot]).toString(), this.getWidth() - 4, y, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
