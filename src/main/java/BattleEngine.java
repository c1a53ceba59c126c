/**
 * Resolves battle actions against the shared GameState: skills, items and plain attacks each fill
 * per-slot miss flags, effect values, status tables and display lines, which the rest of the
 * battle then reads. It also holds static menu, tip and message text and two numeric range tables.
 * A skill takes two calls. loadState caches the target mode and effect type, then applySkill
 * computes level-scaled figures from the skill parameter table, dispatches on those two cached
 * values and ends with a display pass through writeEffectLines. applyItem relies on the same
 * loadState cache, and performAttack resolves a normal hit. Every member is static, and
 * effectValue, secondaryEffectValue and missFlag carry one cast's numbers from applySkill into
 * applyDamage, so only one action can be in progress at a time.
 */
public final class BattleEngine {
    // UI text (menus, tips, strings) and range tables.
    static final String[] detailAndSwapLabels = {"\u8be6\u7ec6\u4fe1\u606f", "\u66f4\u6362\u88c5\u5907"};

    static final String[] tipTexts = {"\u53ca\u65f6\u66f4\u6362\u88c5\u5907\u4f1a\u4f7f\u6218\u6597\u53d8\u7684\u66f4\u52a0\u8f7b\u677e",
            "\u6218\u6597\u4e2d\u7684\u5546\u5e97\u53ef\u4ee5\u968f\u65f6\u8d2d\u4e70\u836f\u54c1",
            "\u4e0d\u540c\u7684\u4eba\u7269\u53ef\u4ee5\u5b66\u4e60\u76f8\u540c\u7684\u6280\u80fd\uff0c\u7ec4\u5408\u4f7f\u7528\u53ef\u4ee5\u5a01\u529b\u5927\u589e",
            "\u6309\u952e\u53d1\u52a8\u5251\u8bc0\u53ef\u4ee5\u5bf9\u654c\u4eba\u9020\u6210\u5f3a\u6709\u529b\u7684\u6740\u4f24",
            "\u6012\u6c14\u70b9\u6570\u548c\u5251\u8bc0\u53d1\u52a8\u7ea7\u6570\u76f8\u5bf9\u5e94"};

    /**
     * Unlike most of the menu tables this array is not final, so other code may replace it or its
     * entries; each entry begins with a heading that ends in a line-break escape.
     */
    static String[] creditLines = {"\u7b56\u5212\uff1a\n", "\u811a\u672c\uff1a\n", "\u6280\u672f\u652f\u6301\uff1a\n\u5f20\u4e09", "\u7f8e\u672f\uff1a\n", "\u539f\u753b&\u63d2\u753b\uff1a\n"};

    static String statusText = "";
    /**
     * One string whose sections are separated by embedded \n escapes, not an array of lines, so
     * whatever draws it has to break on those characters itself.
     */
    static String controlsHelp = "\u3010\u64cd\u4f5c\u4ecb\u7ecd\u3011\n\u65b9\u5411\u952e\u4e0a\uff08\u6570\u5b572\u952e\uff09:\n\u4eba\u7269\u5411\u4e0a\u79fb\u52a8\u6216\u83dc\u5355\u6307\u4ee4\u5411\u4e0a\n\u65b9\u5411\u952e\u4e0b\uff08\u6570\u5b578\u952e\uff09:\n\u4eba\u7269\u5411\u4e0b\u79fb\u52a8\u6216\u83dc\u5355\u6307\u4ee4\u5411\u4e0b\n\u65b9\u5411\u952e\u5de6\uff08\u6570\u5b574\u952e\uff09:\n\u4eba\u7269\u5411\u5de6\u79fb\u52a8\u6216\u83dc\u5355\u6307\u4ee4\u5411\u5de6\n\u65b9\u5411\u952e\u53f3\uff08\u6570\u5b576\u952e\uff09:\n\u4eba\u7269\u5411\u53f3\u79fb\u52a8\u6216\u83dc\u5355\u6307\u4ee4\u5411\u53f3\n\u786e\u5b9a\u952e\uff08\u6570\u5b575\u952e\uff09:\n\u5bf9\u8bdd\u6216\u786e\u8ba4\u9009\u62e9\n\u5de6\u529f\u80fd\u952e:\u89d2\u8272\u5c5e\u6027\u83dc\u5355\n\u53f3\u529f\u80fd\u952e:\u83dc\u5355\u8fd4\u56de";

    static String aboutText = "\u6e38\u620f\u5173\u4e8e\u4fe1\u606f\uff1a\n\u5ba2\u670d\u7535\u8bdd\uff1a010-12345678\n";

    /**
     * Six entries, of which the last three are empty strings, so any lookup with an index from 3
     * to 5 yields empty text rather than failing.
     */
    static String[] heroNames = {"\u6bb5\u5929\u9e9f", "\u7434\u9b42", "\u5510\u96ea", "", "", ""};

    static String[] battleCommandNames = {"\u653b\u51fb", "\u79d2\u6740", "\u6cd5\u672f", "\u7269\u54c1", "\u5546\u5e97", "\u9003\u8dd1"};

    static final String[] pauseMenuItems = {"\u8fd4\u56de\u6e38\u620f", "\u8bfb\u53d6\u5b58\u6863", "\u97f3\u4e50\uff1a  ", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355"};
    /**
     * Same entries as pauseMenuItems with one extra entry inserted at index 1, so every choice
     * after the first sits one index higher here than in the pause menu; code handling both menus
     * cannot share index constants past 0.
     */
    static final String[] saveMenuItems = {"\u8fd4\u56de\u6e38\u620f", "\u4fdd\u5b58\u6e38\u620f", "\u8bfb\u53d6\u5b58\u6863", "\u97f3\u4e50\uff1a  ", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355"};
    static final String[] saveSlotNames = {"\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c", "\u5b58\u6863\u4e09", "\u5b58\u6863\u56db"};
    static final String[] yesNoOptions = {"\u662f", "\u5426"};
    static final String[] itemActionNames = {"\u4f7f\u7528", "\u51fa\u552e", "\u8fd4\u56de"};
    /**
     * sellActionNames equals itemActionNames without its first entry, and useActionNames holds
     * only that first entry, so the three arrays offer subsets of one action list.
     */
    static final String[] sellActionNames = {"\u51fa\u552e", "\u8fd4\u56de"};
    static final String[] useActionNames = {"\u4f7f\u7528"};
    static final String[] shopMenuItems = {"\u5546\u5e97", "\u8d2d\u4e70\u91d1\u5e01", "\u8d2d\u4e70\u591a\u500d\u7ecf\u9a8c", "\u836f\u54c1\u5927\u793c\u5305"};
    static final String[] shopGoldPackNames = {"\u8d2d\u4e705000\u91d1\u5e01"};
    static final String[] shopDoubleExpNames = {"\u8d2d\u4e70\u53cc\u500d\u7ecf\u9a8c"};
    static final String[] itemCategoryNames = {"\u88c5\u5907", "\u6d88\u8017"};
    static final String[] equipSlotNames = {"\u6b66\u5668", "\u5934\u76d4", "\u94e0\u7532", "\u9774\u5b50", "\u9970\u54c1"};
    static final String[] herbNames = {"\u836f\u6750", "\u4e39\u4e38"};

    /**
     * Seventeen entries; the entries at indices 7 and 8 are identical, as are those at 13 and 15,
     * so each pair shows the same text whichever index is chosen.
     */
    static final String[] eventMessages = {"\u7acb\u5373\u83b7\u5f975000\u6e38\u620f\u5e01\u3002",
            "\u53ef\u4f7f\u961f\u4f0d\u4e2d\u7684\u6240\u6709\u89d2\u8272\u7b49\u7ea7\u7acb\u5373\u63d0\u53475\u7ea7\u3002",
            "\u6218\u6597\u80dc\u5229\u540e\u6240\u6709\u961f\u5458\u5747\u83b7\u5f97\u53cc\u500d\u7ecf\u9a8c\u3002",
            "\u81ea\u52a8\u5403\u836f\uff1a\u6ca1\u90a3\u4e48\u591a\u65f6\u95f4\u5403\u836f\u56de\u590d\uff1f\u81ea\u52a8\u5403\u836f\uff0c\u4e0d\u5360\u7528\u56de\u5408\u6570\uff0c\u8f7b\u677e\u5b89\u5168\uff0c\u7aed\u529b\u6740\u654c\uff01",
            "\u83b7\u5f9710\u4e2a\u91d1\u75ae\u836f\uff0c10\u4e2a\u63d0\u795e\u971c\uff0c5\u4e2a\u8865\u5fc3\u4e39\uff0c2\u4e2a\u5927\u8865\u4e39\uff0c2\u4e2a\u864e\u9aa8\u971c\uff0c1\u4e2a\u5343\u5e74\u7075\u829d\u3002",
            "\u83b7\u5f9730000\u4e24\u91d1\u94b1\uff01", "\u83b7\u5f974\u500d\u7ecf\u9a8c",
            "\u91d1\u94b1\u4e0d\u8db3\uff01\u83b7\u5f975000\u6e38\u620f\u5e01\u3002",
            "\u91d1\u94b1\u4e0d\u8db3\uff01\u83b7\u5f975000\u6e38\u620f\u5e01\u3002",
            "\u836f\u54c1\u4e0d\u8db3\uff01\u83b7\u5f9710\u4e2a\u91d1\u75ae\u836f\uff0c10\u4e2a\u63d0\u795e\u971c\uff0c5\u4e2a\u8865\u5fc3\u4e39\uff0c2\u4e2a\u5927\u8865\u4e39\uff0c2\u4e2a\u864e\u9aa8\u971c\uff0c1\u4e2a\u5343\u5e74\u7075\u829d\u3002",
            "\u539f\u5730\u590d\u6d3b\uff0c\u8840\u84dd\u5168\u6ee1\uff0c\u7ee7\u7eed\u6218\u6597\u3002",
            "\u81ea\u52a8\u5403\u836f", "\u602a\u7269\u79d2\u79d2\u79d2", "\u6b63\u7248\u9a8c\u8bc1\u3002",
            "\u4eba\u7269\u7b49\u7ea7\u4e0d\u8db3\uff01", "\u6b63\u7248\u9a8c\u8bc1\u3002", "\u5f00\u5b9d\u7bb1"};

    /**
     * Five {low, high} pairs that cover 0 to 98 with no gap or overlap: each low is one above the
     * previous high (35 to 36, 45 to 46, 65 to 66, 84 to 85).
     */
    static final int[][] levelRanges = {{0, 35}, {36, 45}, {46, 65}, {66, 84}, {85, 98}};
    /**
     * Two {low, high} pairs that, unlike levelRanges, leave a gap: nothing from 21 to 25 falls
     * inside either pair.
     */
    static final int[][] statRanges = {{0, 20}, {26, 43}};

    // Damage bookkeeping reused while resolving effects.
    private static boolean missFlag;
    /**
     * Set once per applySkill call from the level-scaled pairs of parameters 5/6 and 7/8, then
     * copied into per-slot tables by applyDamage and the status and buff branches; each call
     * overwrites them, so they hold only the latest cast.
     */
    private static int effectValue;
    private static int secondaryEffectValue;

    /**
     * Caches the skill's id, target mode (column 1), effect type (column 2) and display name. Call
     * this before applySkill or applyItem, because both of them switch on the cached
     * effectType and targetMode.
     */
    static void loadState(int skillIndex) {
        GameState.skillId = skillIndex;
        GameState.targetMode = GameState.getSkillValue(skillIndex, 1);
        GameState.effectType = GameState.getSkillValue(skillIndex, 2);
        GameState.message = GameState.skillNames[GameState.skillId];
    }

    // Applies the selected skill; mode 0 derives the level from the skill cost.
    static void applySkill(int mode) {
        // Assigned from the actor flags for the team-wide loops of the status and dispel cases; it
        // stays null unless actorIsPlayer or actorIsEnemy is set, so those loops need one of the
        // two flags to be true.
        Combatant[] targets = null;
        // The empty string means no status chosen yet for the fall-through chain of cases 2, 3,
        // 14, 15 and 16: the case the switch enters sets name and slot, and the later cases see a
        // non-empty name and keep them.
        String statusName = "";
        byte statusSlot = 0;
        // Every per-slot effect entry of both sides is zeroed before the switch, because each
        // branch writes only the slots it targets while writeEffectLines prints any non-zero
        // entry; the fixed indexes 0 to 2 mean three slots per side.
        GameState.playerEffect1[2] = 0;
        GameState.playerEffect1[1] = 0;
        GameState.playerEffect1[0] = 0;
        GameState.enemyEffect1[2] = 0;
        GameState.enemyEffect1[1] = 0;
        GameState.enemyEffect1[0] = 0;
        GameState.playerEffect2[2] = 0;
        GameState.playerEffect2[1] = 0;
        GameState.playerEffect2[0] = 0;
        GameState.enemyEffect2[2] = 0;
        GameState.enemyEffect2[1] = 0;
        GameState.enemyEffect2[0] = 0;
        // Miss flags are cleared for the same reason; a stale true left from an earlier action
        // would make writeEffectLines replace that slot's line with the miss text.
        GameState.missed[2] = false;
        GameState.missed[1] = false;
        GameState.missed[0] = false;
        // Fresh arrays filled with empty strings, because every label below is added with
        // StringBuffer.append, and appending a null String reference writes the four letters null
        // into the text.
        GameState.statusLines = new String[3];
        GameState.valueLines = new String[3];
        for (int j = 0; j < GameState.statusLines.length; j++) {
            GameState.statusLines[j] = "";
            GameState.valueLines[j] = "";
        }
        int level;
        // Mode 0 derives the level from the cost of the selected skill in the active hero's own
        // skill list.
        if (mode == 0) {
            // Stays 0 when the selected skill is not in the active hero's list, so that hero's
            // first cost entry is used; if the skill appears twice, the last match wins because
            // the loop runs to the end.
            int matchIdx = 0;
            for (int k = 0; k < GameState.skillIds[GameState.playerTeam[GameState.activeIndex].heroId].length; k++) {
                if (GameState.selectedSkill == GameState.skillIds[GameState.playerTeam[GameState.activeIndex].heroId][k]) {
                    matchIdx = k;
                }
            }
            // Integer division by 15 then clampLevel: a cost of 47 gives 3, a cost of 90 gives 6
            // which is clamped to 5, and a cost of 14 gives 0.
            int k = GameState.skillCosts[GameState.playerTeam[GameState.activeIndex].heroId][matchIdx] / 15;
            // chargeLevel is reset only on this mode 0 path; the other mode leaves it untouched.
            GameState.chargeLevel = 0;
            level = clampLevel(k);
        } else {
            // Other modes take battleLevel as it is; it does not pass through clampLevel, so a
            // value above 5 scales every parameter pair further than mode 0 ever can.
            level = GameState.battleLevel;
        }
        // Prints the cached target mode and effect type to standard output; the output has no
        // effect on the results computed below.
        System.out.println(new StringBuffer().append(" usemigicmubiao ").append(GameState.targetMode).toString());
        System.out.println(new StringBuffer().append("usemigictype=").append(GameState.effectType).toString());
        // These pairs are read by selectedSkill, while effectType and targetMode came from the
        // index given to loadState, so both must name the same skill for the branch and its
        // numbers to match. Each pair is base plus level times scale: base 30, scale 12 and level
        // 3 give 30 + 36 = 66.
        int atkBonus = GameState.getSkillParam(GameState.selectedSkill, 5);
        int atkScale = GameState.getSkillParam(GameState.selectedSkill, 6);
        effectValue = atkBonus + level * atkScale;
        // Parameters 7 and 8 form the second figure the same way, stored in secondaryEffectValue
        // and shown in valueLines by the display pass.
        int hitBonus = GameState.getSkillParam(GameState.selectedSkill, 7);
        int hitScale = GameState.getSkillParam(GameState.selectedSkill, 8);
        secondaryEffectValue = hitBonus + level * hitScale;
        // Parameters 9 and 10 feed one roll, and missFlag is true when that roll fails. Because it
        // is rolled once here, every slot written through applyDamage during this call gets the
        // same hit or miss result.
        int critBonus = GameState.getSkillParam(GameState.selectedSkill, 9);
        int critScale = GameState.getSkillParam(GameState.selectedSkill, 10);
        missFlag = !GameState.roll(critBonus + level * critScale);
        // Parameters 21 and 22 give the status strength in the status cases and the drain ratio in
        // case 4, where it is divided by 10000.
        int effectAmount = GameState.getSkillParam(GameState.selectedSkill, 21) + level * GameState.getSkillParam(GameState.selectedSkill, 22);
        // Parameters 23 and 24 feed one roll for the whole cast; in the status cases a successful
        // roll here stops the status from being applied to any target, and no other case reads it.
        boolean resisted = GameState.roll(GameState.getSkillParam(GameState.selectedSkill, 23) + level * GameState.getSkillParam(GameState.selectedSkill, 24));
        // Only case 9 writes and reads this; it holds the single target chosen for modes 0 and 2
        // of the dispel.
        int targetSlot = 0;
        // Dispatches on the effect type cached by loadState; an effect type with no case here
        // writes nothing, and only the reset above and the display pass after the switch take
        // effect.
        switch (GameState.effectType) {
            // Plain effect: single-target modes 0, 2 and 4 write one slot, while modes 1 and 3
            // loop. A hero actor writes the player effect tables and an enemy actor the enemy
            // tables, each through applyDamage with the same shared numbers.
            case 0:
                if (GameState.targetMode == 0 || GameState.targetMode == 2 || GameState.targetMode == 4) {
                    if (GameState.actorIsPlayer) {
                        applyDamage(GameState.playerIndex, false);
                    } else if (GameState.actorIsEnemy) {
                        applyDamage(GameState.enemyIndex, true);
                    }
                }
                // Mode 1 with a hero actor loops over the player team's indexes; with an enemy
                // actor the loop length comes from enemyTeam while each slot index is read from
                // the playerTeam entry at the same position.
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            applyDamage(idx, false);
                        }
                    } else if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            applyDamage(GameState.playerTeam[idx].slot, true);
                        }
                    }
                }
                // Mode 3 with a hero actor leaves the switch through the break after its loop, so
                // the enemy-actor branch is not tested in the same call.
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            applyDamage(idx, false);
                        }
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            applyDamage(GameState.playerTeam[idx].slot, true);
                        }
                    }
                }
                break;
            // Status cases share one body through fall-through: entering at case 2 picks
            // poisonSlot, and the tests in cases 3 to 16 find a non-empty name and leave it.
            // Entering at case 15 picks stunSlot and falls into case 16, where the seal pick is
            // skipped for the same reason.
            case 2:
                statusSlot = GameState.poisonSlot;
                statusName = "\u4e2d\u6bd2";
            case 3:
                // compareTo returning 0 means statusName still equals the empty string, so no
                // earlier case in the chain has chosen a status.
                if (statusName.compareTo("") == 0) {
                    statusSlot = GameState.awakeSlot;
                    statusName = "\u7729\u6655";
                }
            case 14:
                if (statusName.compareTo("") == 0) {
                    statusSlot = GameState.confusionSlot;
                    statusName = "\u6df7\u4e71";
                }
            case 15:
                if (statusName.compareTo("") == 0) {
                    statusSlot = GameState.stunSlot;
                    statusName = "\u660f\u8ff7";
                }
            case 16:
                if (statusName.compareTo("") == 0) {
                    statusSlot = GameState.sealSlot;
                    statusName = "\u5c01\u9501";
                }
                // Mode 0 removes the chosen status from one member of the actor's own side: the
                // type and value at statusSlot are zeroed and effectValue is recorded so the
                // display pass prints a figure for that slot.
                if (GameState.targetMode == 0) {
                    if (GameState.actorIsPlayer) {
                        int playerTarget = GameState.playerIndex;
                        // A hero's own side lives in the enemy tables, as clearEffect's rule
                        // describes, so a hero actor writes enemyEffect1 and enemyStatus entries
                        // here, indexed by playerIndex.
                        GameState.enemyEffect1[playerTarget] = effectValue;
                        GameState.enemyStatusType[playerTarget][statusSlot] = 0;
                        GameState.enemyStatusValue[playerTarget][statusSlot] = 0;
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        // The label is appended, not assigned, so a slot touched by several steps
                        // of one cast shows all of their labels in order.
                        lines[playerTarget] = sb.append(lines[playerTarget]).append("\u89e3\u9664").append(statusName).toString();
                        GameState.message = new StringBuffer().append(statusName).append("\u6548\u679c\u88ab\u89e3\u9664\u4e86\uff01")
                                .toString();
                    } else if (GameState.actorIsEnemy) {
                        int enemyTarget = GameState.enemyIndex;
                        // An enemy actor's own side lives in the player tables, so the same
                        // removal writes playerEffect1 and the playerStatus entries at enemyIndex.
                        GameState.playerEffect1[enemyTarget] = effectValue;
                        GameState.playerStatusType[enemyTarget][statusSlot] = 0;
                        GameState.playerStatusValue[enemyTarget][statusSlot] = 0;
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u89e3\u9664").append(statusName).toString();
                        GameState.message = new StringBuffer().append(statusName).append("\u6548\u679c\u88ab\u89e3\u9664\u4e86\uff01")
                                .toString();
                    }
                }
                // Mode 1 repeats the removal for every member of the actor's own team, one index
                // at a time.
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        targets = GameState.playerTeam;
                    } else if (GameState.actorIsEnemy) {
                        targets = GameState.enemyTeam;
                    }
                    for (int idx = 0; idx < targets.length; idx++) {
                        if (GameState.actorIsPlayer) {
                            GameState.enemyEffect1[idx] = effectValue;
                            GameState.enemyStatusType[idx][statusSlot] = 0;
                            GameState.enemyStatusValue[idx][statusSlot] = 0;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            lines[idx] = sb.append(lines[idx]).append("\u89e3\u9664").append(statusName).toString();
                            GameState.message = new StringBuffer().append(statusName).append("\u6548\u679c\u88ab\u89e3\u9664\u4e86\uff01")
                                    .toString();
                        } else if (GameState.actorIsEnemy) {
                            GameState.playerEffect1[idx] = effectValue;
                            GameState.playerStatusType[idx][statusSlot] = 0;
                            GameState.playerStatusValue[idx][statusSlot] = 0;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            lines[idx] = sb.append(lines[idx]).append("\u89e3\u9664").append(statusName).toString();
                        }
                    }
                    // The message is assigned once more after the loop, so it is set even when the
                    // chosen team array has no entries and the loop body never runs.
                    GameState.message = new StringBuffer().append(statusName).append("\u6548\u679c\u88ab\u89e3\u9664\u4e86\uff01").toString();
                }
                // Mode 2 inflicts the status on one opponent: type 5 is stored with effectAmount
                // cast to byte, so only -128 to 127 survive unchanged; 300 is stored as 44 and 200
                // as -56. Nothing is stored when isAlive fails or when the resistance roll above
                // succeeded.
                if (GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        int playerTarget = GameState.playerIndex;
                        // effectValue is recorded even when the status does not land, so the
                        // display pass still prints a figure for this opponent.
                        GameState.playerEffect1[playerTarget] = effectValue;
                        if (GameState.isAlive(playerTarget) && !resisted) {
                            GameState.playerStatusType[playerTarget][statusSlot] = 5;
                            GameState.playerStatusValue[playerTarget][statusSlot] = (byte) effectAmount;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append(statusName).toString();
                            GameState.message = new StringBuffer().append("\u76ee\u6807").append(statusName).append("\u4e86\uff01").toString();
                        }
                    } else if (GameState.actorIsEnemy) {
                        int enemyTarget = GameState.enemyIndex;
                        GameState.enemyEffect1[enemyTarget] = effectValue;
                        if (GameState.isAlive(enemyTarget) && !resisted) {
                            GameState.enemyStatusType[enemyTarget][statusSlot] = 5;
                            GameState.enemyStatusValue[enemyTarget][statusSlot] = (byte) effectAmount;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append(statusName).toString();
                            GameState.message = new StringBuffer().append("\u76ee\u6807").append(statusName).append("\u4e86\uff01").toString();
                        }
                    }
                }
                // Mode 3 does the same for every opponent: a hero actor loops over enemyTeam and
                // writes the player tables, an enemy actor loops over playerTeam and writes the
                // enemy tables.
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        targets = GameState.enemyTeam;
                    } else if (GameState.actorIsEnemy) {
                        targets = GameState.playerTeam;
                    }
                    for (int idx = 0; idx < targets.length; idx++) {
                        if (GameState.actorIsPlayer) {
                            GameState.playerEffect1[idx] = effectValue;
                            if (GameState.isAlive(idx) && !resisted) {
                                GameState.playerStatusType[idx][statusSlot] = 5;
                                GameState.playerStatusValue[idx][statusSlot] = (byte) effectAmount;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append(statusName).toString();
                                GameState.message = new StringBuffer().append("\u76ee\u6807").append(statusName).append("\u4e86\uff01")
                                        .toString();
                            }
                        } else if (GameState.actorIsEnemy) {
                            GameState.enemyEffect1[idx] = effectValue;
                            if (GameState.isAlive(idx) && !resisted) {
                                GameState.enemyStatusType[idx][statusSlot] = 5;
                                GameState.enemyStatusValue[idx][statusSlot] = (byte) effectAmount;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append(statusName).toString();
                                GameState.message = new StringBuffer().append("\u76ee\u6807").append(statusName).append("\u4e86\uff01")
                                        .toString();
                            }
                        }
                    }
                }
                break;
            // Drain: each target receives the plain effect through applyDamage, and each hit also
            // credits the actor with effect1 times effectAmount over 10000; 400 damage with
            // effectAmount 2500 gives 400 * 2500 / 10000 = 100.
            case 4:
                if (GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        int playerTarget;
                        applyDamage(playerTarget = GameState.playerIndex, false);
                        // The credit depends on the shared miss result just copied into missed, so
                        // a missed cast drains nothing.
                        if (!GameState.missed[playerTarget]) {
                            GameState.playerDrainFlag = true;
                            // The single-target form assigns the amount, replacing whatever
                            // playerDrainAmount held before.
                            GameState.playerDrainAmount = GameState.playerEffect1[playerTarget] * effectAmount / 10000;
                        }
                    } else if (GameState.actorIsEnemy) {
                        int slot;
                        // An enemy actor's single target is addressed through the slot field of
                        // playerTeam[enemyIndex], both for applyDamage and for the miss check that
                        // follows.
                        applyDamage(slot = GameState.playerTeam[GameState.enemyIndex].slot, true);
                        if (!GameState.missed[slot]) {
                            GameState.enemyDrainFlag = true;
                            GameState.enemyDrainAmount = GameState.enemyEffect1[slot] * effectAmount / 10000;
                        }
                    }
                }
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            applyDamage(idx, false);
                            if (!GameState.missed[idx]) {
                                GameState.playerDrainFlag = true;
                                // The team-wide form adds with +=, so the total builds on whatever
                                // playerDrainAmount held before this call, since this method does
                                // not zero it; targets that missed add nothing.
                                GameState.playerDrainAmount += GameState.playerEffect1[idx] * effectAmount / 10000;
                            }
                        }
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            int slot;
                            applyDamage(slot = GameState.playerTeam[idx].slot, true);
                            if (!GameState.missed[slot]) {
                                GameState.enemyEffect1[slot] = effectValue;
                                GameState.enemyEffect2[slot] = secondaryEffectValue;
                                GameState.enemyDrainFlag = true;
                                // Same accumulation for an enemy actor: enemyDrainAmount grows by
                                // one share per hit target and is not reset here.
                                GameState.enemyDrainAmount += GameState.enemyEffect1[slot] * effectAmount / 10000;
                            }
                        }
                    }
                }
                break;
            // Modes 0 and 2 hit one target and modes 1 and 3 share the team loop below; any other
            // mode, including 4, leaves through the break with nothing written.
            case 6:
                if (GameState.targetMode == 0 || GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        applyDamage(GameState.playerIndex, false);
                    } else if (GameState.actorIsEnemy) {
                        applyDamage(GameState.playerTeam[GameState.enemyIndex].slot, true);
                    }
                }
                if (GameState.targetMode != 1 && GameState.targetMode != 3) {
                    break;
                }
                // On the team path a hero actor loops over enemyTeam even in mode 1, and an enemy
                // actor over the slot fields of playerTeam, so in this case modes 1 and 3 behave
                // the same.
                if (GameState.actorIsPlayer) {
                    for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                        applyDamage(idx, false);
                    }
                    break;
                }
                if (GameState.actorIsEnemy) {
                    for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                        applyDamage(GameState.playerTeam[idx].slot, true);
                    }
                }
                break;
            // Attack, hit and critical modifiers, each stored as status type 4. Each part is gated
            // only by its base parameter (5, 7 or 9) being positive, not by its scale, so base 0
            // with scale 100 changes nothing for that stat at any level. Modes 0 and 1 store
            // positive values on the actor's own side, modes 2 and 3 negated values on the
            // opposing side.
            case 7:
                if (GameState.targetMode == 0) {
                    if (GameState.actorIsPlayer) {
                        if (atkBonus > 0) {
                            // A hero's own-side entry is indexed by the hero's slot field, not by
                            // playerIndex, while an enemy actor's own-side entry uses enemyIndex
                            // directly.
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.attackSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.attackSlot] = effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u589e\u52a0").toString();
                            // Every part overwrites the message, so the last positive part decides
                            // the text, while statusLines collects every label for the slot.
                            GameState.message = "\u76ee\u6807\u653b\u51fb\u589e\u52a0\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.hitSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.hitSlot] = secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u547d\u4e2d\u589e\u52a0\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.critSlot] = 4;
                            // The critical amount is the same base-plus-level figure that fed the
                            // miss roll above, computed again here.
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.critSlot] = critBonus + level * critScale;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u81f4\u547d\u589e\u52a0\uff01";
                        }
                    } else if (GameState.actorIsEnemy) {
                        if (atkBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][GameState.attackSlot] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][GameState.attackSlot] = effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u653b\u51fb\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u653b\u51fb\u589e\u52a0\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][GameState.hitSlot] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][GameState.hitSlot] = secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u547d\u4e2d\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u547d\u4e2d\u589e\u52a0\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][GameState.critSlot] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][GameState.critSlot] = critBonus + level * critScale;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u81f4\u547d\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u81f4\u547d\u589e\u52a0\uff01";
                        }
                    }
                }
                // Mode 2 stores negated figures on the opponent: with effectValue 66 the
                // opponent's attack entry becomes -66.
                if (GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        if (atkBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][GameState.attackSlot] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][GameState.attackSlot] = -effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u653b\u51fb\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u653b\u51fb\u964d\u4f4e\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][GameState.hitSlot] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][GameState.hitSlot] = -secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u547d\u4e2d\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u547d\u4e2d\u964d\u4f4e\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][GameState.critSlot] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][GameState.critSlot] = -(critBonus + level * critScale);
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u81f4\u547d\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u81f4\u547d\u964d\u4f4e\uff01";
                        }
                    } else if (GameState.actorIsEnemy) {
                        if (atkBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.attackSlot] = 4;
                            // Recomputes parameter 5 plus level times atkScale, which is the same
                            // number as effectValue, then negates it.
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.attackSlot] = -(GameState.getSkillParam(GameState.selectedSkill, 5) + level * atkScale);
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u653b\u51fb\u964d\u4f4e\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.hitSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.hitSlot] = -secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u547d\u4e2d\u964d\u4f4e\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.critSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.critSlot] = -(critBonus + level * critScale);
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u81f4\u547d\u964d\u4f4e\uff01";
                        }
                    }
                }
                // Mode 1 buffs the actor's whole team: a hero actor loops over playerTeam and
                // indexes by each slot field, an enemy actor loops over enemyTeam and indexes by
                // position.
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.attackSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.attackSlot] = effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u653b\u51fb\u589e\u52a0\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.hitSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.hitSlot] = secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u547d\u4e2d\u589e\u52a0\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.critSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.critSlot] = critBonus + level * critScale;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u81f4\u547d\u589e\u52a0\uff01";
                            }
                        }
                    } else if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.playerStatusType[idx][GameState.attackSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.attackSlot] = effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u653b\u51fb\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u653b\u51fb\u589e\u52a0\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.playerStatusType[idx][GameState.hitSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.hitSlot] = secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u547d\u4e2d\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u547d\u4e2d\u589e\u52a0\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.playerStatusType[idx][GameState.critSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.critSlot] = critBonus + level * critScale;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u81f4\u547d\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u81f4\u547d\u589e\u52a0\uff01";
                            }
                        }
                    }
                }
                // Mode 3 debuffs every opponent with negated figures; the hero-actor branch leaves
                // the switch through its own break after the loop.
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.playerStatusType[idx][GameState.attackSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.attackSlot] = -effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u653b\u51fb\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u653b\u51fb\u964d\u4f4e\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.playerStatusType[idx][GameState.hitSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.hitSlot] = -secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u547d\u4e2d\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u547d\u4e2d\u964d\u4f4e\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.playerStatusType[idx][GameState.critSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.critSlot] = -(critBonus + level * critScale);
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u81f4\u547d\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u81f4\u547d\u964d\u4f4e\uff01";
                            }
                        }
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.attackSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.attackSlot] = -effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u653b\u51fb\u964d\u4f4e\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.hitSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.hitSlot] = -secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u547d\u4e2d\u964d\u4f4e\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.critSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.critSlot] = -(critBonus + level * critScale);
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u81f4\u547d\u964d\u4f4e\uff01";
                            }
                        }
                    }
                }
                break;
            // Same layout as case 7 for three other entries: the first part writes status index 0
            // directly, the second dodgeSlot and the third defenseSlot, still gated by parameters
            // 5, 7 and 9 and stored as type 4.
            case 8:
                if (GameState.targetMode == 0) {
                    if (GameState.actorIsPlayer) {
                        if (atkBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][0] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][0] = effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u8eab\u6cd5\u589e\u52a0\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.dodgeSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.dodgeSlot] = secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u95ea\u907f\u589e\u52a0\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.defenseSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.defenseSlot] = critBonus + level * critScale;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u9632\u5fa1\u589e\u52a0\uff01";
                        }
                    } else if (GameState.actorIsEnemy) {
                        if (atkBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][0] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][0] = effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u8eab\u6cd5\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u8eab\u6cd5\u589e\u52a0\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][GameState.dodgeSlot] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][GameState.dodgeSlot] = secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u95ea\u907f\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u95ea\u907f\u589e\u52a0\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.playerStatusType[GameState.enemyIndex][GameState.defenseSlot] = 4;
                            GameState.playerStatusValue[GameState.enemyIndex][GameState.defenseSlot] = critBonus + level * critScale;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int enemyTarget = GameState.enemyIndex;
                            lines[enemyTarget] = sb.append(lines[enemyTarget]).append("\u9632\u5fa1\u589e\u52a0").toString();
                            GameState.message = "\u76ee\u6807\u9632\u5fa1\u589e\u52a0\uff01";
                        }
                    }
                }
                // Mode 2 negates all three figures on one opponent, exactly as case 7 does for its
                // entries.
                if (GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        if (atkBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][0] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][0] = -effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u8eab\u6cd5\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u8eab\u6cd5\u964d\u4f4e\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][GameState.dodgeSlot] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][GameState.dodgeSlot] = -secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u95ea\u907f\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u95ea\u907f\u964d\u4f4e\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.playerStatusType[GameState.playerIndex][GameState.defenseSlot] = 4;
                            GameState.playerStatusValue[GameState.playerIndex][GameState.defenseSlot] = -(critBonus + level * critScale);
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int playerTarget = GameState.playerIndex;
                            lines[playerTarget] = sb.append(lines[playerTarget]).append("\u9632\u5fa1\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u9632\u5fa1\u964d\u4f4e\uff01";
                        }
                    } else if (GameState.actorIsEnemy) {
                        if (atkBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][0] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][0] = -effectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u8eab\u6cd5\u964d\u4f4e\uff01";
                        }
                        if (hitBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.dodgeSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.dodgeSlot] = -secondaryEffectValue;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u95ea\u907f\u964d\u4f4e\uff01";
                        }
                        if (critBonus > 0) {
                            GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.defenseSlot] = 4;
                            GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.defenseSlot] = -(critBonus + level * critScale);
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u964d\u4f4e").toString();
                            GameState.message = "\u76ee\u6807\u9632\u5fa1\u964d\u4f4e\uff01";
                        }
                    }
                }
                // Mode 1 applies the three positive figures to every member of the actor's own
                // team.
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][0] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][0] = effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u8eab\u6cd5\u589e\u52a0\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.dodgeSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.dodgeSlot] = secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u95ea\u907f\u589e\u52a0\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.defenseSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.defenseSlot] = critBonus + level * critScale;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u9632\u5fa1\u589e\u52a0\uff01";
                            }
                        }
                    } else if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.playerStatusType[idx][0] = 4;
                                GameState.playerStatusValue[idx][0] = effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u8eab\u6cd5\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u8eab\u6cd5\u589e\u52a0\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.playerStatusType[idx][GameState.dodgeSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.dodgeSlot] = secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u95ea\u907f\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u95ea\u907f\u589e\u52a0\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.playerStatusType[idx][GameState.defenseSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.defenseSlot] = critBonus + level * critScale;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u9632\u5fa1\u589e\u52a0").toString();
                                GameState.message = "\u76ee\u6807\u9632\u5fa1\u589e\u52a0\uff01";
                            }
                        }
                    }
                }
                // Mode 3 applies negated figures to every opponent; a hero actor's branch ends in
                // its own break.
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.playerStatusType[idx][0] = 4;
                                GameState.playerStatusValue[idx][0] = -effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u8eab\u6cd5\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u8eab\u6cd5\u964d\u4f4e\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.playerStatusType[idx][GameState.dodgeSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.dodgeSlot] = -secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u95ea\u907f\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u95ea\u907f\u964d\u4f4e\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.playerStatusType[idx][GameState.defenseSlot] = 4;
                                GameState.playerStatusValue[idx][GameState.defenseSlot] = -(critBonus + level * critScale);
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                lines[idx] = sb.append(lines[idx]).append("\u9632\u5fa1\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u9632\u5fa1\u964d\u4f4e\uff01";
                            }
                        }
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            if (atkBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][0] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][0] = -effectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u8eab\u6cd5\u964d\u4f4e\uff01";
                            }
                            if (hitBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.dodgeSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.dodgeSlot] = -secondaryEffectValue;
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u95ea\u907f\u964d\u4f4e\uff01";
                            }
                            if (critBonus > 0) {
                                GameState.enemyStatusType[GameState.playerTeam[idx].slot][GameState.defenseSlot] = 4;
                                GameState.enemyStatusValue[GameState.playerTeam[idx].slot][GameState.defenseSlot] = -(critBonus + level * critScale);
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[idx].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u964d\u4f4e").toString();
                                GameState.message = "\u76ee\u6807\u9632\u5fa1\u964d\u4f4e\uff01";
                            }
                        }
                    }
                }
                break;
            // Dispel: each positive param clears one status slot on the target.
            case 9:
                // Modes 0 and 2 resolve a single targetSlot: mode 0 picks the actor's own member
                // (a hero's slot field, or enemyIndex for an enemy), mode 2 the opposing one
                // (playerIndex, or the slot of playerTeam[enemyIndex]).
                if (GameState.targetMode == 0 || GameState.targetMode == 2) {
                    if (GameState.targetMode == 0) {
                        if (GameState.actorIsPlayer) {
                            targetSlot = GameState.playerTeam[GameState.playerIndex].slot;
                        } else if (GameState.actorIsEnemy) {
                            targetSlot = GameState.enemyIndex;
                        }
                    } else if (GameState.targetMode == 2) {
                        if (GameState.actorIsPlayer) {
                            targetSlot = GameState.playerIndex;
                        } else if (GameState.actorIsEnemy) {
                            targetSlot = GameState.playerTeam[GameState.enemyIndex].slot;
                        }
                    }
                    // clearEffect writes the status tables of the side that the target mode names.
                    if (atkBonus > 0) {
                        // The six parameters each gate one entry: 5 clears index 0, 6 dodgeSlot, 7
                        // defenseSlot, 8 attackSlot, 9 hitSlot and 10 critSlot, so a skill with
                        // only parameters 5 and 9 positive clears index 0 and hitSlot.
                        clearEffect(targetSlot, 0);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int playerTarget = GameState.playerIndex;
                        lines[playerTarget] = sb.append(lines[playerTarget]).append("\u9632\u5fa1\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u9632\u5fa1\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (atkScale > 0) {
                        clearEffect(targetSlot, GameState.dodgeSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u8eab\u6cd5\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (hitBonus > 0) {
                        clearEffect(targetSlot, GameState.defenseSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u95ea\u907f\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (hitScale > 0) {
                        clearEffect(targetSlot, GameState.attackSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u653b\u51fb\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (critBonus > 0) {
                        clearEffect(targetSlot, GameState.hitSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u547d\u4e2d\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (critScale > 0) {
                        clearEffect(targetSlot, GameState.critSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u81f4\u547d\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    // Replaces the whole status line at this index with one fixed label,
                    // discarding the per-entry labels appended above for the same index.
                    GameState.statusLines[GameState.playerTeam[GameState.playerIndex].slot] = "\u9a71\u6563";
                }
                // Modes 1 and 3 go on to the team loop below; every other mode has finished its
                // work at this point.
                if (GameState.targetMode != 1 && GameState.targetMode != 3) {
                    break;
                }
                // The loop length comes from the actor's own team in both modes, while clearEffect
                // picks the table from the mode, so in mode 3 the opposing side's entries at those
                // same indexes are cleared.
                if (GameState.actorIsPlayer) {
                    targets = GameState.playerTeam;
                } else if (GameState.actorIsEnemy) {
                    targets = GameState.enemyTeam;
                }
                for (int idx = 0; idx < targets.length; idx++) {
                    if (atkBonus > 0) {
                        clearEffect(idx, 0);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int playerTarget = GameState.playerIndex;
                        lines[playerTarget] = sb.append(lines[playerTarget]).append("\u9632\u5fa1\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u9632\u5fa1\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (atkScale > 0) {
                        clearEffect(idx, GameState.dodgeSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u8eab\u6cd5\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u8eab\u6cd5\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (hitBonus > 0) {
                        clearEffect(idx, GameState.defenseSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u95ea\u907f\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (hitScale > 0) {
                        clearEffect(idx, GameState.attackSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u653b\u51fb\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (critBonus > 0) {
                        clearEffect(idx, GameState.hitSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u547d\u4e2d\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    if (critScale > 0) {
                        clearEffect(idx, GameState.critSlot);
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u81f4\u547d\u9a71\u6563").toString();
                        GameState.message = "\u76ee\u6807\u81f4\u547d\u6539\u53d8\u9a71\u6563\uff01";
                    }
                    // Assigned inside the loop to the same index each time, so after the loop that
                    // line holds only this fixed label.
                    GameState.statusLines[GameState.playerTeam[GameState.playerIndex].slot] = "\u9a71\u6563";
                }
                break;
            // Revival ignores the actor flags. Mode 0 revives the member at playerIndex if dead,
            // mode 1 every dead member, and the second figure is recorded for each target dead or
            // alive.
            case 10:
                if (GameState.targetMode == 0) {
                    if (GameState.heroDead[GameState.playerTeam[GameState.playerIndex].heroId]) {
                        // System.gc only asks the runtime to reclaim memory; it has no bearing on
                        // the battle state that follows.
                        System.gc();
                        // The revived hero's actionCount restarts at 0 before the dead flag is
                        // cleared.
                        GameState.actionCount[GameState.playerIndex] = 0;
                        GameState.heroDead[GameState.playerTeam[GameState.playerIndex].heroId] = false;
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u590d\u6d3b").toString();
                        int living = 0;
                        // Rebuild the turn order from the heroes still alive.
                        for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                            // turnOrder[0] holds the number of living heroes and turnOrder[1..n]
                            // their team indexes in team order, with -1 in unused entries, so it
                            // needs at least playerTeam.length + 1 entries; three heroes with
                            // index 1 still dead give {2, 0, 2, -1}.
                            GameState.turnOrder[hero + 1] = -1;
                            if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                living++;
                            }
                        }
                        // The count is written only after the first pass has set every entry to
                        // -1, so the second pass can fill from index 1 without stale indexes left
                        // behind.
                        GameState.turnOrder[0] = living;
                        int next = 1;
                        for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                            if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                GameState.turnOrder[next++] = hero;
                            }
                        }
                    }
                    // Written whether or not the hero was dead, so a living target also gets the
                    // pair 7/8 figure shown by the display pass.
                    GameState.playerEffect1[GameState.playerIndex] = secondaryEffectValue;
                }
                if (GameState.targetMode == 1) {
                    for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                        if (GameState.heroDead[GameState.playerTeam[idx].heroId]) {
                            GameState.actionCount[idx] = 0;
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[idx].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u590d\u6d3b").toString();
                            GameState.heroDead[GameState.playerTeam[idx].heroId] = false;
                            // The order is rebuilt inside the loop after each revival; the last
                            // rebuild sees every revival, so the final turnOrder matches what one
                            // rebuild after the loop would give.
                            int living = 0;
                            for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                                GameState.turnOrder[hero + 1] = -1;
                                if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                    living++;
                                }
                            }
                            GameState.turnOrder[0] = living;
                            int next = 1;
                            for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                                if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                    GameState.turnOrder[next++] = hero;
                                }
                            }
                        }
                        // Parameters 7 and 8 scaled by level, recomputed here; it equals
                        // secondaryEffectValue.
                        GameState.playerEffect1[idx] = GameState.getSkillParam(GameState.selectedSkill, 7) + level * GameState.getSkillParam(GameState.selectedSkill, 8);
                    }
                }
                // The message is set for every target mode, even when no team member was dead.
                GameState.message = "\u76ee\u6807\u590d\u6d3b\uff01";
                break;
            // Percentage effect with no level scaling: the value is a base figure times (parameter
            // 7 + parameter 8) / 10000, so maxHp 2000 with 2000 and 500 gives 2000 * 2500 / 10000
            // = 500. Hits use !roll(parameter 9 + parameter 10), also without level, and second
            // figures are zeroed.
            case 11:
                if (GameState.targetMode == 0) {
                    if (GameState.actorIsPlayer) {
                        // A hero actor in mode 0 is the one place in this case that reuses
                        // missFlag, which does include the level; every other branch rolls afresh.
                        GameState.missed[GameState.playerIndex] = missFlag;
                        // The base figure is a baseAttack entry or an enemyTeam member's maxHp,
                        // chosen per mode and actor as written in each branch.
                        GameState.playerEffect1[GameState.playerIndex] = GameState.baseAttack[GameState.playerIndex] * (hitBonus + hitScale) / 10000;
                        GameState.playerEffect2[GameState.playerIndex] = 0;
                    } else if (GameState.actorIsEnemy) {
                        GameState.missed[GameState.playerTeam[GameState.enemyIndex].slot] = !GameState.roll(critBonus + critScale);
                        GameState.enemyEffect1[GameState.playerTeam[GameState.enemyIndex].slot] = GameState.enemyTeam[GameState.enemyIndex].maxHp * (hitBonus + hitScale) / 10000;
                        GameState.enemyEffect2[GameState.playerTeam[GameState.enemyIndex].slot] = 0;
                    }
                }
                if (GameState.targetMode == 2) {
                    if (GameState.actorIsPlayer) {
                        GameState.missed[GameState.playerIndex] = !GameState.roll(critBonus + critScale);
                        GameState.playerEffect1[GameState.playerIndex] = GameState.enemyTeam[GameState.playerIndex].maxHp * (hitBonus + hitScale) / 10000;
                        GameState.playerEffect2[GameState.playerIndex] = 0;
                    } else if (GameState.actorIsEnemy) {
                        GameState.missed[GameState.playerTeam[GameState.enemyIndex].slot] = !GameState.roll(critBonus + critScale);
                        GameState.enemyEffect1[GameState.playerTeam[GameState.enemyIndex].slot] = GameState.baseAttack[GameState.playerTeam[GameState.enemyIndex].slot] * (hitBonus + hitScale) / 10000;
                        GameState.enemyEffect2[GameState.playerTeam[GameState.enemyIndex].slot] = 0;
                    }
                }
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            // Each target gets its own roll in the team-wide modes, unlike
                            // applyDamage, where one roll covers every target.
                            GameState.missed[idx] = !GameState.roll(critBonus + critScale);
                            GameState.playerEffect1[idx] = GameState.baseAttack[idx] * (hitBonus + hitScale) / 10000;
                            GameState.playerEffect2[idx] = 0;
                        }
                    } else if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            GameState.missed[GameState.playerTeam[idx].slot] = !GameState.roll(critBonus + critScale);
                            GameState.enemyEffect1[GameState.playerTeam[idx].slot] = GameState.enemyTeam[idx].maxHp * (hitBonus + hitScale) / 10000;
                            GameState.enemyEffect2[GameState.playerTeam[idx].slot] = 0;
                        }
                    }
                }
                if (GameState.targetMode == 3) {
                    if (GameState.actorIsPlayer) {
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            GameState.missed[idx] = !GameState.roll(critBonus + critScale);
                            GameState.playerEffect1[idx] = GameState.enemyTeam[idx].maxHp * (hitBonus + hitScale) / 10000;
                            GameState.playerEffect2[idx] = 0;
                        }
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            GameState.missed[GameState.playerTeam[idx].slot] = !GameState.roll(critBonus + critScale);
                            GameState.enemyEffect1[GameState.playerTeam[idx].slot] = GameState.baseAttack[idx] * (hitBonus + hitScale) / 10000;
                            GameState.enemyEffect2[GameState.playerTeam[idx].slot] = 0;
                        }
                    }
                }
                break;
            // Only an enemy actor writes damage here, equal to its own current hp, or marks a miss
            // when missFlag is set; the three lines after the two ifs run for every actor and
            // mode.
            case 12:
                if (GameState.targetMode == 2 && GameState.actorIsEnemy) {
                    if (!missFlag) {
                        GameState.enemyEffect1[GameState.enemyIndex] = GameState.enemyTeam[GameState.actorIndex].hp;
                        GameState.message = "\u88ab\u51fb\u4e2d\u4e86\uff01";
                    } else {
                        GameState.missed[GameState.enemyIndex] = true;
                    }
                }
                if (GameState.targetMode == 3 && GameState.actorIsEnemy) {
                    for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                        if (!missFlag) {
                            GameState.enemyEffect1[idx] = GameState.enemyTeam[GameState.actorIndex].hp;
                            GameState.message = "\u88ab\u51fb\u4e2d\u4e86\uff01";
                        } else {
                            GameState.missed[idx] = true;
                        }
                    }
                }
                // Knocked out, fled and hp 0 are set after hp has been read into the damage above;
                // zeroing hp first would make that damage 0.
                GameState.enemyTeam[GameState.actorIndex].ko = true;
                GameState.enemyTeam[GameState.actorIndex].fled = true;
                GameState.enemyTeam[GameState.actorIndex].hp = 0;
                break;
            // Each knocked-out enemy is replaced by a new Combatant at its index and given that
            // index as its slot; reviveCount[0] grows by one per replacement, so two knocked-out
            // enemies add 2.
            case 17:
                for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                    if (GameState.enemyTeam[idx].ko) {
                        GameState.enemyTeam[idx] = new Combatant(6, idx, 5);
                        GameState.enemyTeam[idx].assignSlot(idx);
                        GameState.reviveCount[0]++;
                    }
                }
                break;
        }
        // Display pass. Modes 2 and 3 print negated figures through writeEffectLines, modes 0, 1
        // and 4 print signed ones, and any other target mode prints nothing here.
        if (GameState.targetMode != 0 && GameState.targetMode != 1 && GameState.targetMode != 4) {
            if (GameState.targetMode == 2 || GameState.targetMode == 3) {
                if (GameState.actorIsPlayer) {
                    if (GameState.targetMode == 2) {
                        writeEffectLines(GameState.playerIndex, true, true);
                    }
                    if (GameState.targetMode == 3) {
                        // Mode 3 with a hero actor prints every enemy not knocked out, then
                        // returns, so the enemy-actor branch is never reached.
                        for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                            if (!GameState.enemyTeam[idx].ko) {
                                writeEffectLines(idx, true, true);
                            }
                        }
                        return;
                    }
                } else if (GameState.actorIsEnemy) {
                    if (GameState.targetMode == 2) {
                        // An enemy actor's single target is printed from the enemy tables at the
                        // slot field of playerTeam[enemyIndex].
                        writeEffectLines(GameState.playerTeam[GameState.enemyIndex].slot, true, false);
                    }
                    if (GameState.targetMode == 3) {
                        // Only heroes not marked dead are printed, each at its slot field.
                        for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                            if (!GameState.heroDead[GameState.playerTeam[idx].heroId]) {
                                writeEffectLines(GameState.playerTeam[idx].slot, true, false);
                            }
                        }
                    }
                }
            }
        } else {
            if (GameState.actorIsPlayer) {
                // A hero actor in mode 1 prints each living hero by team index; modes 0 and 4
                // print playerIndex only.
                if (GameState.targetMode != 0 && GameState.targetMode != 4) {
                    for (int idx = 0; idx < GameState.playerTeam.length; idx++) {
                        if (!GameState.heroDead[GameState.playerTeam[idx].heroId]) {
                            writeEffectLines(idx, false, true);
                        }
                    }
                    return;
                }
                writeEffectLines(GameState.playerIndex, false, true);
                return;
            }
            if (GameState.actorIsEnemy) {
                // Effect type 17 replaces enemies and writes no effect values, so nothing is
                // printed when an enemy actor uses it.
                if (GameState.effectType == 17) {
                    return;
                }
                if (GameState.targetMode != 0 && GameState.targetMode != 4) {
                    // An enemy actor in mode 1 prints every enemy not knocked out; modes 0 and 4
                    // print enemyIndex only.
                    for (int idx = 0; idx < GameState.enemyTeam.length; idx++) {
                        if (!GameState.enemyTeam[idx].ko) {
                            writeEffectLines(idx, false, false);
                        }
                    }
                    return;
                }
                writeEffectLines(GameState.enemyIndex, false, false);
                return;
            }
        }
    }

    /**
     * Frees one status entry on the target's side: the playerStatus tables (the enemies) for a
     * hero's skill on opponents or an enemy's on its own side, else the enemyStatus tables.
     */
    private static void clearEffect(int slot, int statusIndex) {
        // A hero actor in mode 2 or 3, or an enemy actor in mode 0 or 1, clears the playerStatus
        // tables; the other two combinations clear the enemyStatus tables. Only actorIsPlayer is
        // read, so an actor with neither flag set is treated as an enemy.
        boolean opponents = GameState.targetMode == 2 || GameState.targetMode == 3;
        if (GameState.actorIsPlayer == opponents) {
            // Only the type and value entries are zeroed; the matching Turns tables, which
            // applyItem resets, keep their counts.
            GameState.playerStatusType[slot][statusIndex] = 0;
            GameState.playerStatusValue[slot][statusIndex] = 0;
            return;
        }
        GameState.enemyStatusType[slot][statusIndex] = 0;
        GameState.enemyStatusValue[slot][statusIndex] = 0;
    }

    /**
     * Copies the shared numbers of the current cast into one slot: missFlag into missed,
     * effectValue into Effect1 and secondaryEffectValue into Effect2, of the enemy tables when
     * enemy is true and of the player tables otherwise. Because missFlag is rolled once in
     * applySkill, every slot written during one cast shares one miss result.
     */
    private static void applyDamage(int slot, boolean enemy) {
        GameState.missed[slot] = missFlag;
        if (enemy) {
            GameState.enemyEffect1[slot] = effectValue;
            GameState.enemyEffect2[slot] = secondaryEffectValue;
            return;
        }
        GameState.playerEffect1[slot] = effectValue;
        GameState.playerEffect2[slot] = secondaryEffectValue;
    }

    // Writes the signed effect values of one slot into the status and value lines.
    private static void writeEffectLines(int slot, boolean negative, boolean playerSide) {
        // A miss assigns rather than appends, so labels added earlier for this slot are dropped,
        // and no figures are printed for it.
        if (GameState.missed[slot]) {
            GameState.statusLines[slot] = "\u672a\u547d\u4e2d";
            return;
        }
        int[] effects1;
        int[] effects2;
        // playerSide picks which pair of effect tables is read; the slot index means the same
        // position in either pair.
        if (playerSide) {
            effects1 = GameState.playerEffect1;
            effects2 = GameState.playerEffect2;
        } else {
            effects1 = GameState.enemyEffect1;
            effects2 = GameState.enemyEffect2;
        }
        // Not negated: positive figures get a plus prefix, negative figures print with their own
        // minus sign (the empty append adds nothing), and zero adds nothing.
        if (!negative) {
            if (effects1[slot] > 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.statusLines;
                lines[slot] = sb.append(lines[slot]).append("+").append(effects1[slot]).toString();
            } else if (effects1[slot] < 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.statusLines;
                lines[slot] = sb.append(lines[slot]).append("").append(effects1[slot]).toString();
            }
            // The second figure goes to valueLines, not statusLines; the returns in this block
            // only skip the remaining checks on that same figure.
            if (effects2[slot] > 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.valueLines;
                lines[slot] = sb.append(lines[slot]).append("+").append(effects2[slot]).toString();
                return;
            }
            if (effects2[slot] < 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.valueLines;
                lines[slot] = sb.append(lines[slot]).append("").append(effects2[slot]).toString();
                return;
            }
        } else {
            // Negated: 120 prints as -120 and -30 as +30, so damage stored as a positive number is
            // shown with a minus.
            if (effects1[slot] > 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.statusLines;
                lines[slot] = sb.append(lines[slot]).append("-").append(effects1[slot]).toString();
            } else if (effects1[slot] < 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.statusLines;
                lines[slot] = sb.append(lines[slot]).append("+").append(-effects1[slot]).toString();
            }
            if (effects2[slot] > 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.valueLines;
                lines[slot] = sb.append(lines[slot]).append("-").append(effects2[slot]).toString();
                return;
            }
            if (effects2[slot] < 0) {
                StringBuffer sb = new StringBuffer();
                String[] lines = GameState.valueLines;
                lines[slot] = sb.append(lines[slot]).append("+").append(-effects2[slot]).toString();
            }
        }
    }

    /**
     * Applies an item using the effect type and target mode cached by loadState. Unlike applySkill
     * it clears only the miss flags and display lines, not the effect tables, and its display pass
     * prints whatever the effect tables hold for the slots it shows.
     */
    static void applyItem(int index) {
        GameState.missed[2] = false;
        GameState.missed[1] = false;
        GameState.missed[0] = false;
        GameState.statusLines = new String[3];
        GameState.valueLines = new String[3];
        for (int j = 0; j < GameState.statusLines.length; j++) {
            GameState.statusLines[j] = "";
            GameState.valueLines[j] = "";
        }
        // Columns 4 and 5 of the entry cached as skillId, not the selectedSkill parameters that
        // applySkill reads.
        int value1 = GameState.getSkillValue(GameState.skillId, 4);
        int value2 = GameState.getSkillValue(GameState.skillId, 5);
        switch (GameState.effectType) {
            // Flat amounts written to the player tables at playerIndex in mode 0 or at each team
            // index in mode 1, with no actor check.
            case 0:
                if (GameState.targetMode == 0) {
                    GameState.playerEffect1[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                    }
                }
                break;
            // Like case 0, but a dead target is revived first and the turn order is rebuilt, using
            // the same layout as applySkill case 10.
            case 1:
                if (GameState.targetMode == 0) {
                    // Unlike applySkill case 10, reviving here leaves the hero's actionCount as it
                    // was.
                    if (GameState.heroDead[GameState.playerTeam[GameState.playerIndex].heroId]) {
                        // Assigned rather than appended; the lines were emptied at the top of the
                        // method, so nothing earlier is lost.
                        GameState.statusLines[GameState.playerTeam[GameState.playerIndex].slot] = "\u590d\u6d3b";
                        System.gc();
                        GameState.heroDead[GameState.playerTeam[GameState.playerIndex].heroId] = false;
                        int living = 0;
                        for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                            GameState.turnOrder[hero + 1] = -1;
                            if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                living++;
                            }
                        }
                        GameState.turnOrder[0] = living;
                        int next = 1;
                        for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                            if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                GameState.turnOrder[next++] = hero;
                            }
                        }
                    }
                    GameState.playerEffect1[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        if (GameState.heroDead[GameState.playerTeam[j].heroId]) {
                            GameState.statusLines[GameState.playerTeam[j].slot] = "\u590d\u6d3b";
                            GameState.heroDead[GameState.playerTeam[j].heroId] = false;
                            int living = 0;
                            for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                                GameState.turnOrder[hero + 1] = -1;
                                if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                    living++;
                                }
                            }
                            GameState.turnOrder[0] = living;
                            int next = 1;
                            for (int hero = 0; hero < GameState.playerTeam.length; hero++) {
                                if (!GameState.heroDead[GameState.playerTeam[hero].heroId]) {
                                    GameState.turnOrder[next++] = hero;
                                }
                            }
                        }
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                    }
                }
                break;
            // Percentages of the hero's own base stats indexed by heroId: baseAttack 800 with
            // value1 1500 gives 800 * 1500 / 10000 = 120, and integer division drops any
            // remainder.
            case 2:
                if (GameState.targetMode == 0) {
                    GameState.playerEffect1[GameState.playerIndex] = GameState.baseAttack[GameState.playerTeam[GameState.playerIndex].heroId] * value1 / 10000;
                    GameState.playerEffect2[GameState.playerIndex] = GameState.baseSpeed[GameState.playerTeam[GameState.playerIndex].heroId] * value2 / 10000;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        GameState.playerEffect1[j] = GameState.baseAttack[GameState.playerTeam[j].heroId] * value1 / 10000;
                        GameState.playerEffect2[j] = GameState.baseSpeed[GameState.playerTeam[j].heroId] * value2 / 10000;
                    }
                }
                break;
            // Each effect type picks two status entries: 3 takes attackSlot and defenseSlot, 4
            // index 0 and dodgeSlot, 5 hitSlot and critSlot. A positive value writes status type 3
            // with a 3-turn counter on the user's own side; zero or negative leaves the entry
            // untouched.
            case 3:
            case 4:
            case 5:
                byte attrSlot = 0;
                byte attrSlot2 = 0;
                if (GameState.effectType == 3) {
                    attrSlot = GameState.attackSlot;
                    attrSlot2 = GameState.defenseSlot;
                }
                if (GameState.effectType == 4) {
                    attrSlot = 0;
                    attrSlot2 = GameState.dodgeSlot;
                }
                if (GameState.effectType == 5) {
                    attrSlot = GameState.hitSlot;
                    attrSlot2 = GameState.critSlot;
                }
                if (GameState.targetMode == 0) {
                    if (value1 > 0) {
                        if (attrSlot == GameState.attackSlot) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u63d0\u5347").toString();
                        }
                        if (attrSlot == 0) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u901f\u5ea6\u63d0\u5347").toString();
                        }
                        if (attrSlot == GameState.hitSlot) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u63d0\u5347").toString();
                        }
                        // Type 3 with a turn counter of 3, whereas the skill buffs in applySkill
                        // use type 4 and set no counter.
                        GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][attrSlot] = 3;
                        GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][attrSlot] = 3;
                        GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][attrSlot] = value1;
                    }
                    if (value2 > 0) {
                        if (attrSlot2 == GameState.defenseSlot) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u63d0\u5347").toString();
                        }
                        if (attrSlot2 == GameState.dodgeSlot) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u63d0\u5347").toString();
                        }
                        if (attrSlot2 == GameState.critSlot) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[GameState.playerIndex].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u66b4\u51fb\u63d0\u5347").toString();
                        }
                        GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][attrSlot2] = 3;
                        GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][attrSlot2] = 3;
                        GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][attrSlot2] = value2;
                    }
                }
                // Mode 1 repeats the two writes for every team member, each addressed through its
                // slot field.
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        if (value1 > 0) {
                            if (attrSlot == GameState.attackSlot) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u653b\u51fb\u63d0\u5347").toString();
                            }
                            if (attrSlot == 0) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u901f\u5ea6\u63d0\u5347").toString();
                            }
                            if (attrSlot == GameState.hitSlot) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u547d\u4e2d\u63d0\u5347").toString();
                            }
                            GameState.enemyStatusType[GameState.playerTeam[j].slot][attrSlot] = 3;
                            GameState.enemyStatusTurns[GameState.playerTeam[j].slot][attrSlot] = 3;
                            GameState.enemyStatusValue[GameState.playerTeam[j].slot][attrSlot] = value1;
                        }
                        if (value2 > 0) {
                            if (attrSlot2 == GameState.defenseSlot) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u9632\u5fa1\u63d0\u5347").toString();
                            }
                            if (attrSlot2 == GameState.dodgeSlot) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u95ea\u907f\u63d0\u5347").toString();
                            }
                            if (attrSlot2 == GameState.critSlot) {
                                StringBuffer sb = new StringBuffer();
                                String[] lines = GameState.statusLines;
                                int slot = GameState.playerTeam[j].slot;
                                lines[slot] = sb.append(lines[slot]).append("\u66b4\u51fb\u63d0\u5347").toString();
                            }
                            GameState.enemyStatusType[GameState.playerTeam[j].slot][attrSlot2] = 3;
                            GameState.enemyStatusTurns[GameState.playerTeam[j].slot][attrSlot2] = 3;
                            GameState.enemyStatusValue[GameState.playerTeam[j].slot][attrSlot2] = value2;
                        }
                    }
                }
                break;
            // Clears poisonSlot including its turn counter. A hero actor clears its own side's
            // enemyStatus entry at its slot field; an enemy actor writes the enemy effect tables
            // at the slot of playerTeam[enemyIndex] and clears playerStatus at enemyIndex.
            case 6:
                if (GameState.targetMode == 0) {
                    if (GameState.actorIsPlayer) {
                        GameState.playerEffect1[GameState.playerIndex] = value1;
                        GameState.playerEffect2[GameState.playerIndex] = value2;
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.playerIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u89e3\u6bd2").toString();
                        GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.poisonSlot] = 0;
                        GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][GameState.poisonSlot] = 0;
                        GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.poisonSlot] = 0;
                    } else if (GameState.actorIsEnemy) {
                        GameState.enemyEffect1[GameState.playerTeam[GameState.enemyIndex].slot] = value1;
                        GameState.enemyEffect2[GameState.playerTeam[GameState.enemyIndex].slot] = value2;
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[GameState.enemyIndex].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u89e3\u6bd2").toString();
                        GameState.playerStatusType[GameState.enemyIndex][GameState.poisonSlot] = 0;
                        GameState.playerStatusTurns[GameState.enemyIndex][GameState.poisonSlot] = 0;
                        GameState.playerStatusValue[GameState.enemyIndex][GameState.poisonSlot] = 0;
                    }
                }
                if (GameState.targetMode == 1) {
                    if (GameState.actorIsPlayer) {
                        for (int j = 0; j < GameState.playerTeam.length; j++) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            lines[j] = sb.append(lines[j]).append("\u89e3\u6bd2").toString();
                            GameState.playerEffect1[j] = value1;
                            GameState.playerEffect2[j] = value2;
                            GameState.enemyStatusType[GameState.playerTeam[j].slot][GameState.poisonSlot] = 0;
                            GameState.enemyStatusTurns[GameState.playerTeam[j].slot][GameState.poisonSlot] = 0;
                            GameState.enemyStatusValue[GameState.playerTeam[j].slot][GameState.poisonSlot] = 0;
                        }
                        // The hero-actor loop ends in a break, so the enemy-actor branch is not
                        // tested in the same call.
                        break;
                    }
                    if (GameState.actorIsEnemy) {
                        for (int j = 0; j < GameState.enemyTeam.length; j++) {
                            StringBuffer sb = new StringBuffer();
                            String[] lines = GameState.statusLines;
                            int slot = GameState.playerTeam[j].slot;
                            lines[slot] = sb.append(lines[slot]).append("\u89e3\u6bd2").toString();
                            GameState.enemyEffect1[GameState.playerTeam[j].slot] = value1;
                            GameState.enemyEffect2[GameState.playerTeam[j].slot] = value2;
                            GameState.playerStatusType[j][GameState.poisonSlot] = 0;
                            GameState.playerStatusTurns[j][GameState.poisonSlot] = 0;
                            GameState.playerStatusValue[j][GameState.poisonSlot] = 0;
                        }
                    }
                }
                break;
            // Clears awakeSlot, modes 0 and 1 only and with no actor check; in mode 0 the label
            // goes to playerIndex while the entry cleared is at the hero's slot field.
            case 7:
                if (GameState.targetMode == 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("\u6e05\u9192").toString();
                    GameState.playerEffect1[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                    GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.awakeSlot] = 0;
                    GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][GameState.awakeSlot] = 0;
                    GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.awakeSlot] = 0;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[j].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u6e05\u9192").toString();
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                        GameState.enemyStatusType[GameState.playerTeam[j].slot][GameState.awakeSlot] = 0;
                        GameState.enemyStatusTurns[GameState.playerTeam[j].slot][GameState.awakeSlot] = 0;
                        GameState.enemyStatusValue[GameState.playerTeam[j].slot][GameState.awakeSlot] = 0;
                    }
                }
                break;
            // Same pattern as case 7 for sealSlot: figures recorded, then type, turns and value
            // cleared on the user's own side.
            case 8:
                if (GameState.targetMode == 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("\u89e3\u9664\u5c01\u9501").toString();
                    GameState.playerEffect1[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                    GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.sealSlot] = 0;
                    GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][GameState.sealSlot] = 0;
                    GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.sealSlot] = 0;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[j].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u89e3\u9664\u5c01\u9501").toString();
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                        GameState.enemyStatusType[GameState.playerTeam[j].slot][GameState.sealSlot] = 0;
                        GameState.enemyStatusTurns[GameState.playerTeam[j].slot][GameState.sealSlot] = 0;
                        GameState.enemyStatusValue[GameState.playerTeam[j].slot][GameState.sealSlot] = 0;
                    }
                }
                break;
            // Same pattern again for confusionSlot, for one member or the whole team.
            case 9:
                if (GameState.targetMode == 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("\u89e3\u9664\u6df7\u4e71").toString();
                    GameState.playerEffect1[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                    GameState.enemyStatusType[GameState.playerTeam[GameState.playerIndex].slot][GameState.confusionSlot] = 0;
                    GameState.enemyStatusTurns[GameState.playerTeam[GameState.playerIndex].slot][GameState.confusionSlot] = 0;
                    GameState.enemyStatusValue[GameState.playerTeam[GameState.playerIndex].slot][GameState.confusionSlot] = 0;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        int slot = GameState.playerTeam[j].slot;
                        lines[slot] = sb.append(lines[slot]).append("\u89e3\u9664\u6df7\u4e71").toString();
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                        GameState.enemyStatusType[GameState.playerTeam[j].slot][GameState.confusionSlot] = 0;
                        GameState.enemyStatusTurns[GameState.playerTeam[j].slot][GameState.confusionSlot] = 0;
                        GameState.enemyStatusValue[GameState.playerTeam[j].slot][GameState.confusionSlot] = 0;
                    }
                }
                break;
            // Only modes 9 and 10 with a hero actor write figures; mode 9 leaves through its own
            // break, so mode 10 is not tested in the same call.
            case 10:
                if (GameState.targetMode == 9) {
                    if (GameState.actorIsPlayer) {
                        GameState.playerEffect1[GameState.playerIndex] = value1;
                        GameState.playerEffect2[GameState.playerIndex] = value2;
                    }
                    break;
                }
                if (GameState.targetMode == 10 && GameState.actorIsPlayer) {
                    // Loops over the enemy team's length but writes the player tables, the tables
                    // that hold the enemies' side.
                    for (int j = 0; j < GameState.enemyTeam.length; j++) {
                        GameState.playerEffect1[j] = value1;
                        GameState.playerEffect2[j] = value2;
                    }
                }
                break;
            // value1 goes to poolValues instead of playerEffect1, so the display pass prints
            // value2 and whatever playerEffect1 already holds at that index.
            case 12:
                if (GameState.targetMode == 0) {
                    GameState.poolValues[GameState.playerIndex] = value1;
                    GameState.playerEffect2[GameState.playerIndex] = value2;
                }
                if (GameState.targetMode == 1) {
                    for (int j = 0; j < GameState.playerTeam.length; j++) {
                        GameState.poolValues[j] = value1;
                        GameState.playerEffect2[j] = value2;
                    }
                }
                break;
        }
        // Effect type 10 uses modes 9 and 10, which the generic block below ignores, so its
        // figures are printed here instead, with no plus prefix: 50 prints as 50 and -50 as -50.
        if (GameState.effectType == 10) {
            if (GameState.targetMode == 9) {
                if (GameState.playerEffect1[GameState.playerIndex] > 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("").append(GameState.playerEffect1[GameState.playerIndex]).toString();
                } else if (GameState.playerEffect1[GameState.playerIndex] < 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("").append(GameState.playerEffect1[GameState.playerIndex]).toString();
                }
                if (GameState.playerEffect2[GameState.playerIndex] > 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.valueLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("").append(GameState.playerEffect2[GameState.playerIndex]).toString();
                } else if (GameState.playerEffect2[GameState.playerIndex] < 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.valueLines;
                    int playerTarget = GameState.playerIndex;
                    lines[playerTarget] = sb.append(lines[playerTarget]).append("").append(GameState.playerEffect2[GameState.playerIndex]).toString();
                }
            } else if (GameState.targetMode == 10) {
                for (int j = 0; j < GameState.enemyTeam.length; j++) {
                    if (GameState.playerEffect1[j] > 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect1[j]).toString();
                    } else if (GameState.playerEffect1[j] < 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect1[j]).toString();
                    }
                    if (GameState.playerEffect2[j] > 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.valueLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect2[j]).toString();
                    } else if (GameState.playerEffect2[j] < 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.valueLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect2[j]).toString();
                    }
                }
            }
        }
        // Generic display for modes 0 and 1: positives get a plus prefix, negatives keep their own
        // sign and zeros add nothing. Mode 0 writes the line at the hero's slot field but reads
        // the figure at playerIndex; mode 1 uses the team index for both.
        if (GameState.targetMode == 0 || GameState.targetMode == 1) {
            if (GameState.targetMode == 0) {
                if (GameState.playerEffect1[GameState.playerIndex] > 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int slot = GameState.playerTeam[GameState.playerIndex].slot;
                    lines[slot] = sb.append(lines[slot]).append("+").append(GameState.playerEffect1[GameState.playerIndex]).toString();
                } else if (GameState.playerEffect1[GameState.playerIndex] < 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.statusLines;
                    int slot = GameState.playerTeam[GameState.playerIndex].slot;
                    lines[slot] = sb.append(lines[slot]).append("").append(GameState.playerEffect1[GameState.playerIndex]).toString();
                }
                if (GameState.playerEffect2[GameState.playerIndex] > 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.valueLines;
                    int slot = GameState.playerTeam[GameState.playerIndex].slot;
                    lines[slot] = sb.append(lines[slot]).append("+").append(GameState.playerEffect2[GameState.playerIndex]).toString();
                    return;
                }
                if (GameState.playerEffect2[GameState.playerIndex] < 0) {
                    StringBuffer sb = new StringBuffer();
                    String[] lines = GameState.valueLines;
                    int slot = GameState.playerTeam[GameState.playerIndex].slot;
                    lines[slot] = sb.append(lines[slot]).append("").append(GameState.playerEffect2[GameState.playerIndex]).toString();
                    return;
                }
            } else {
                // Runs over every team member, so members the item did not change are printed from
                // whatever their entries already hold.
                for (int j = 0; j < GameState.playerTeam.length; j++) {
                    if (GameState.playerEffect1[j] > 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        lines[j] = sb.append(lines[j]).append("+").append(GameState.playerEffect1[j]).toString();
                    } else if (GameState.playerEffect1[j] < 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.statusLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect1[j]).toString();
                    }
                    if (GameState.playerEffect2[j] > 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.valueLines;
                        lines[j] = sb.append(lines[j]).append("+").append(GameState.playerEffect2[j]).toString();
                    } else if (GameState.playerEffect2[j] < 0) {
                        StringBuffer sb = new StringBuffer();
                        String[] lines = GameState.valueLines;
                        lines[j] = sb.append(lines[j]).append("").append(GameState.playerEffect2[j]).toString();
                    }
                }
            }
        }
    }

    // Resolves a normal attack: mode 0 for a hero attacking, mode 1 for an enemy attacking.
    static void performAttack(int mode, boolean enemy) {
        // Clears the critical flag, the miss flags and both sides' effect figures first, so only
        // this attack's numbers remain; doubleAttack, sharedDamage and carryDamage are not reset
        // here.
        GameState.criticalHit = false;
        GameState.missed[2] = false;
        GameState.missed[1] = false;
        GameState.missed[0] = false;
        GameState.playerEffect1[2] = 0;
        GameState.playerEffect1[1] = 0;
        GameState.playerEffect1[0] = 0;
        GameState.enemyEffect1[2] = 0;
        GameState.enemyEffect1[1] = 0;
        GameState.enemyEffect1[0] = 0;
        GameState.enemyEffect2[2] = 0;
        GameState.enemyEffect2[1] = 0;
        GameState.enemyEffect2[0] = 0;
        GameState.playerEffect2[2] = 0;
        GameState.playerEffect2[1] = 0;
        GameState.playerEffect2[0] = 0;
        // Mode 0: the attacker is playerTeam[activeIndex]. With enemy false the target is
        // enemyTeam[playerIndex] and damage goes to playerEffect1; with enemy true the target is
        // playerTeam[enemyIndex] and damage goes to enemyEffect1.
        if (mode == 0) {
            int playerTarget;
            int dodge;
            int defense;
            if (!enemy) {
                playerTarget = GameState.playerIndex;
                // An enemy target's buffs come from the playerStatus tables, the ones that hold
                // the enemies' side.
                dodge = GameState.enemyTeam[playerTarget].dodge + GameState.playerStatusValue[playerTarget][GameState.dodgeSlot];
                defense = GameState.enemyTeam[playerTarget].defense + GameState.playerStatusValue[playerTarget][GameState.defenseSlot];
            } else {
                playerTarget = GameState.enemyIndex;
                dodge = GameState.playerTeam[playerTarget].dodge + GameState.enemyStatusValue[playerTarget][GameState.dodgeSlot];
                // For a hero target, dodge reads enemyStatus at enemyIndex while defense reads it
                // at the hero's slot field, and base defense comes from defenseRates rather than
                // the Combatant.
                defense = GameState.defenseRates[GameState.playerTeam[playerTarget].heroId] + GameState.enemyStatusValue[GameState.playerTeam[playerTarget].slot][GameState.defenseSlot];
            }
            // Hit chance is the attacker's hit rate plus its hit buff, scaled by the share the
            // target does not dodge: 9000 against dodge 1000 gives 9000 * 9000 / 10000 = 8100.
            if (GameState.roll((GameState.hitRates[GameState.playerTeam[GameState.activeIndex].heroId] + GameState.enemyStatusValue[GameState.playerTeam[GameState.activeIndex].slot][GameState.hitSlot]) * (10000 - dodge) / 10000)) {
                int damage;
                // Stores attackValue as a side effect, then damage = attack / 2 - defense / 4 - 10
                // + nextInt() % 20; an int remainder by 20 lies in -19 to 19, so attack 200
                // against defense 80 gives 70 plus that spread, 51 to 89.
                if ((damage = (GameState.attackValue = GameState.attackRates[GameState.playerTeam[GameState.activeIndex].heroId] + GameState.enemyStatusValue[GameState.playerTeam[GameState.activeIndex].slot][GameState.attackSlot]) / 2 - defense / 4 - 10 + GameState.rng.nextInt() % 20) <= 0) {
                    // Non-positive damage is replaced by 1 or 2, since the absolute value of
                    // nextInt() % 2 is 0 or 1.
                    damage = Math.abs(GameState.rng.nextInt() % 2) + 1;
                }
                // roll(5000) runs only when the hero's first skill-chance entry is positive,
                // because && stops early, so heroes without that entry draw no extra random
                // number.
                if (GameState.skillChances[GameState.playerTeam[GameState.activeIndex].heroId][0] > 0 && GameState.roll(5000)) {
                    GameState.carryDamage[playerTarget] = GameState.skillChances[GameState.playerTeam[GameState.activeIndex].heroId][0];
                }
                // Here the critical check comes after the floor, so a floored hit of 2 can become
                // 4; damage << 1 doubles the value.
                if (GameState.roll(GameState.critRates[GameState.playerTeam[GameState.activeIndex].heroId] + GameState.enemyStatusValue[GameState.playerTeam[GameState.activeIndex].slot][GameState.critSlot])) {
                    GameState.criticalHit = true;
                    damage <<= 1;
                }
                if (enemy) {
                    GameState.enemyEffect1[playerTarget] = damage;
                    return;
                }
                GameState.playerEffect1[playerTarget] = damage;
                return;
            }
            // Miss: only the flag is set, and the effect entries stay at the 0 written above.
            GameState.missed[playerTarget] = true;
            return;
        }
        // Mode 1: the attacker is enemyTeam[actorIndex], whose hit, attack and critical buffs come
        // from the playerStatus tables at actorIndex. With enemy false the target is
        // playerTeam[enemyIndex], with enemy true it is enemyTeam[playerIndex].
        if (mode == 1) {
            int enemyTarget;
            int dodge;
            int defense;
            if (!enemy) {
                enemyTarget = GameState.enemyIndex;
                Combatant target;
                dodge = (target = GameState.playerTeam[enemyTarget]).dodge + GameState.enemyStatusValue[enemyTarget][GameState.dodgeSlot];
                defense = GameState.defenseRates[target.heroId] + GameState.enemyStatusValue[target.slot][GameState.defenseSlot];
            } else {
                enemyTarget = GameState.playerIndex;
                dodge = GameState.enemyTeam[enemyTarget].dodge + GameState.playerStatusValue[enemyTarget][GameState.dodgeSlot];
                defense = GameState.enemyTeam[enemyTarget].defense + GameState.playerStatusValue[enemyTarget][GameState.defenseSlot];
            }
            if (GameState.roll((GameState.enemyTeam[GameState.actorIndex].hitRate + GameState.playerStatusValue[GameState.actorIndex][GameState.hitSlot]) * (10000 - dodge) / 10000)) {
                GameState.enemyAttackValue = GameState.enemyTeam[GameState.actorIndex].attack + GameState.playerStatusValue[GameState.actorIndex][GameState.attackSlot];
                // eventChances[4] ignores defense for this hit and eventChances[5] doubles the
                // attack value; both are rolled before the damage formula uses them.
                if (GameState.roll(GameState.eventChances[4])) {
                    defense = 0;
                }
                if (GameState.roll(GameState.eventChances[5])) {
                    GameState.enemyAttackValue <<= 1;
                }
                GameState.roll(GameState.eventChances[1]);
                // Shifts replace the divisions of mode 0. They agree for non-negative values, but
                // on a negative value >> rounds toward negative infinity, so -5 >> 1 is -3 where
                // -5 / 2 is -2.
                int damage = (GameState.enemyAttackValue >> 1) - (defense >> 2) - 10 + GameState.rng.nextInt() % 20;
                if (GameState.halfDamage[enemyTarget] && !enemy) {
                    // A target flagged for half damage takes half of the damage just computed.
                    damage >>= 1;
                }
                // In this mode the critical doubling comes before the floor, the reverse of mode
                // 0, and the floor gives 1 to 10 because the absolute value of nextInt() % 10 is 0
                // to 9.
                if (GameState.roll(GameState.enemyTeam[GameState.actorIndex].critRate + GameState.playerStatusValue[GameState.actorIndex][GameState.critSlot])) {
                    GameState.criticalHit = true;
                    damage <<= 1;
                }
                if (damage <= 0) {
                    damage = Math.abs(GameState.rng.nextInt() % 10) + 1;
                }
                // sharedDamage receives half the damage as it stands at this point, e.g. 45 >> 1 =
                // 22; it is only ever set here, never cleared.
                if (!enemy && GameState.roll(GameState.skillChances[GameState.playerTeam[GameState.enemyIndex].heroId][GameState.shareChanceIndex])) {
                    GameState.sharedDamage = damage >> 1;
                }
                // Poison only lands when the hero's poison guard entry is zero or below. Its
                // strength is a quarter of the attack value.
                if (!enemy && GameState.skillChances[GameState.playerTeam[GameState.enemyIndex].heroId][GameState.poisonGuardIndex] <= 0 && GameState.roll(GameState.eventChances[0])) {
                    GameState.enemyStatusType[GameState.playerTeam[GameState.enemyIndex].slot][GameState.poisonSlot] = 5;
                    GameState.enemyStatusValue[GameState.playerTeam[GameState.enemyIndex].slot][GameState.poisonSlot] = GameState.enemyAttackValue >> 2;
                }
                // Both branches write enemyDrainFlag, so a flag left from an earlier attack does
                // not carry over; the drained amount is damage divided by a figure from
                // randomRange(2, battleLevel).
                if (GameState.roll(GameState.eventChances[2])) {
                    GameState.enemyDrainAmount = damage / GameState.randomRange(2, GameState.battleLevel);
                    GameState.enemyDrainFlag = true;
                } else {
                    GameState.enemyDrainFlag = false;
                }
                // The steal takes randomRange(6, battleLevel) but never more than the hero holds:
                // with 30 money and a draw of 50, 30 is taken and the money drops to 0. The else
                // branch clears stealFlag, including when the target is an enemy.
                if (!enemy && GameState.roll(GameState.eventChances[6])) {
                    if ((GameState.stealAmount = GameState.randomRange(6, GameState.battleLevel)) > GameState.heroMoney[GameState.playerTeam[GameState.enemyIndex].heroId]) {
                        GameState.stealAmount = GameState.heroMoney[GameState.playerTeam[GameState.enemyIndex].heroId];
                    }
                    GameState.heroMoney[GameState.playerTeam[GameState.enemyIndex].heroId] -= GameState.stealAmount;
                    GameState.stealFlag = true;
                } else {
                    GameState.stealFlag = false;
                }
                if (!enemy) {
                    // eventChances[3] turns the hit into a team-wide one: all three enemyEffect1
                    // entries get the same damage and both doubleAttack and doubleHit are set. A
                    // single hit clears doubleHit but leaves doubleAttack as it was.
                    if (GameState.roll(GameState.eventChances[3])) {
                        GameState.enemyEffect1[2] = damage;
                        GameState.enemyEffect1[1] = damage;
                        GameState.enemyEffect1[0] = damage;
                        GameState.doubleAttack = true;
                        GameState.doubleHit = true;
                        return;
                    }
                    GameState.enemyEffect1[enemyTarget] = damage;
                    GameState.doubleHit = false;
                    return;
                }
                // An enemy target takes the damage in playerEffect1; the team-wide, steal, poison
                // and share rules above apply only to hero targets.
                GameState.playerEffect1[enemyTarget] = damage;
                return;
            }
            // Marks the miss on the target's slot. The effect values cleared above stay at 0.
            GameState.missed[enemyTarget] = true;
        }
    }

    /**
     * Keeps a level within 0 to 5: -3 gives 0, 7 gives 5 and 4 stays 4; applySkill uses it for the
     * cost-derived level of mode 0.
     */
    static int clampLevel(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 5) {
            return 5;
        }
        return value;
    }
}
