/**
 * One fighter, built from a type of GameState's fighter tables (heroes 0..2, enemies 3..6), a
 * battle slot and a level; it starts with full hp.
 */
public final class Combatant
{
    int heroId;
    int slot;
    int hp;
    int maxHp;
    int attack;
    int defense;
    int dodge;
    int hitRate;
    int critRate;
    boolean ko;
    boolean fled;

    Combatant(int type, int index, int level)
    {
        this.heroId = type;
        this.slot = index;
        // hp, attack and defence grow by a tenth of the type's value for each level.
        this.maxHp = GameState.fighterHp[type] * (10 + level) / 10;
        this.hp = this.maxHp;
        this.attack = GameState.attackRates[type] * (10 + level) / 10;
        this.defense = GameState.defenseRates[type] * (10 + level) / 10;
        this.dodge = GameState.fighterDodge[type];
        this.hitRate = GameState.hitRates[type];
        this.critRate = GameState.critRates[type];
    }

    /**
     * Only the slot changes; hp, the stats and the ko and fled flags stay as they were.
     */
    void assignSlot(int index)
    {
        this.slot = index;
    }
}
