/*
 * Holds the save flags and runs one playable stage. update() builds the level when needed, applies
 * the latched and held keys, moves the bullet and the enemies, and decides a win or a loss; draw()
 * paints from the same instance fields. The layout comes from selectedLevel, which must be set
 * before state 18 runs, and the enemies live in four parallel arrays with the same index. A win
 * unlocks the next stage in GameData's unlock arrays and calls save(), whose byte layout must stay
 * in step with the reader of the "Devil" store.
 */
package game;

import engine.Canvas;
import engine.GameState;
import engine.Hud;
import engine.InputState;
import engine.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * The save, and the level that state 18 plays: stage selectedLevel, which is group * 7 + stage.
 * The hero fights the stage's enemies, or on stage 6 of a group its boss, until none is left
 * (won) or its life is gone (lost). The level is built on its first update, and again once
 * GameState.restartLevel() or clearLevel() has dropped it.
 */
public final class GameFlags {
    /**
     * Read once when the class loads; save() sets it to true after writing.
     */
    public static boolean hasSave = ResourceLoader.load("Devil") != null;
    public static boolean dataReady;
    public static byte[] saveBytes;
    public static boolean inBossFight;
    public static int stageGroup;
    public static int selectedLevel;
    public static int checkpoint = -1;

    /**
     * The box that the hero is clamped to and that ends a bullet's flight.
     */
    private static final int LEFT = 10, RIGHT = 230, TOP = 40, BOTTOM = 300;
    /** A tick lasts at least 100 ms. */
    private static final int TICKS_PER_MINUTE = 600;
    /**
     * Ticks the win screen stays before state 14 follows.
     */
    private static final int RESULT_TICKS = 30;
    /**
     * Magic spent by one power attack, which hits every enemy for 30.
     */
    private static final int POWER_COST = 50;
    /**
     * Kind index of the boss; it also selects the last entry of draw()'s walks table.
     */
    private static final int BOSS = 5;

    private int group, stage;
    /**
     * facing is 1 or -1 and sets the bullet's direction; strikeTicks counts down the ticks for
     * which the sword's reach box is shown.
     */
    private int heroX, heroY, facing, life, magic, strikeTicks;
    /** bulletStep 0: no bullet in flight. */
    private int bulletX, bulletY, bulletStep;
    /**
     * One entry per enemy in each array; hp at or below 0 marks a dead enemy, which is skipped but
     * stays in the arrays.
     */
    private int[] enemyX, enemyY, enemyHp, enemyKind;
    private int enemiesLeft;
    private boolean won;

    public void update() {
        if (!GameState.levelReady) {
            // Building first means every later step of this tick sees fresh arrays and counters.
            build();
        }
        if (won) {
            // build() sets resultTimer to 0, so state 14 comes on the 30th update after the win.
            if (++MenuScreen.resultTimer == RESULT_TICKS) {
                clearLevel();
                MenuScreen.changeState(14);
            }
            return;
        }
        // 80 is the right soft key; leaving here keeps this tick out of the play time.
        if (InputState.isPressed(80)) {
            MenuScreen.changeState(21);
            return;
        }
        MenuScreen.playTime++;
        moveHero();
        if (strikeTicks > 0) {
            strikeTicks--;
        }
        if (InputState.isPressed(16)) {
            strike();
        }
        if (InputState.isPressed(128) && bulletStep == 0) {
            bulletX = heroX;
            bulletY = heroY;
            // The bullet moves 16 pixels per tick in the facing direction; the next shot waits
            // until this bullet ends.
            bulletStep = 16 * facing;
            GameController.playEffect(1);
        }
        if (InputState.isPressed(256) && magic >= POWER_COST) {
            magic -= POWER_COST;
            // hit() skips dead enemies, so only living ones take the 30.
            for (int i = 0; i < enemyHp.length; i++) {
                hit(i, 30);
            }
            GameController.playEffect(2);
        }
        // Magic refills by one each tick up to full, even on the tick it was spent.
        if (magic < GameData.fullMagic) {
            magic++;
        }
        moveBullet();
        moveEnemies();
        // The win is checked before the loss, so killing the last enemy on the tick the life runs
        // out still wins.
        if (enemiesLeft == 0) {
            win();
        } else if (life <= 0 || (selectedLevel == 4 || selectedLevel == 5) && MenuScreen.playTime >= TICKS_PER_MINUTE) {
            // Group 0's stages 4 and 5 are to be won within a minute.
            MenuScreen.changeState(22);
        }
    }

    private void build() {
        // Level 9 gives group 1, stage 2.
        group = selectedLevel / 7;
        stage = selectedLevel % 7;
        // Seeding with the level number puts the enemies in the same places every time that level
        // is played.
        Random random = new Random(selectedLevel);
        heroX = 120;
        heroY = 250;
        facing = 1;
        life = GameData.fullLife;
        magic = GameData.fullMagic;
        strikeTicks = 0;
        bulletStep = 0;
        won = false;
        MenuScreen.playTime = 0;
        MenuScreen.killCount = 0;
        MenuScreen.resultTimer = 0;
        inBossFight = stage == 6;
        if (inBossFight) {
            // State 18 asked for the level's track before this build; the boss track replaces it.
            GameController.stopMusic();
        }
        // Level 9 gets 3 + 2 + 1 = 6 enemies; a boss stage gets one.
        int count = inBossFight ? 1 : 3 + stage + group;
        enemyX = new int[count];
        enemyY = new int[count];
        enemyHp = new int[count];
        enemyKind = new int[count];
        for (int i = 0; i < count; i++) {
            // The first stages bring the three small kinds, later ones the two big kinds too.
            enemyKind[i] = inBossFight ? BOSS : i % (stage < 3 ? 3 : 5);
            // x falls in 10 to 229 and y in 40 to 119, the top of the field.
            enemyX[i] = LEFT + random.nextInt(RIGHT - LEFT);
            enemyY[i] = TOP + random.nextInt(80);
            // On level 9 the small kinds start at 20 + 10 = 30 hp; the boss of group 1 starts at
            // 300 + 150 = 450.
            enemyHp[i] = inBossFight ? 300 + 150 * group : (enemyKind[i] < 3 ? 20 : 40) + 10 * group;
        }
        enemiesLeft = count;
        // Set last, so update() skips build() from now until restartLevel() or clearLevel().
        GameState.levelReady = true;
    }

    private void moveHero() {
        // Movement reads the held bitmask, not the latched key, so it goes on while a key stays
        // down and diagonal moves work.
        int held = InputState.held;
        if ((held & 1) != 0) {
            heroY = Math.max(TOP, heroY - 8);
        }
        if ((held & 2) != 0) {
            heroY = Math.min(BOTTOM, heroY + 8);
        }
        if ((held & 4) != 0) {
            heroX = Math.max(LEFT, heroX - 8);
            facing = -1;
        }
        if ((held & 8) != 0) {
            // Right is applied after left, so with both held the hero ends up facing right.
            heroX = Math.min(RIGHT, heroX + 8);
            facing = 1;
        }
    }

    /** The sword hits every enemy within its reach around the hero. */
    private void strike() {
        // Set to 2 so the reach box is drawn after this tick and the next, because update() counts
        // down before it strikes.
        strikeTicks = 2;
        for (int i = 0; i < enemyHp.length; i++) {
            // The reach is a square 40 pixels out from the hero on each axis, the same as the
            // 80-pixel box that draw() shows.
            if (Math.abs(enemyX[i] - heroX) <= 40 && Math.abs(enemyY[i] - heroY) <= 40) {
                hit(i, 10 + Settings.swordLevel);
            }
        }
        // The effect plays even when no enemy is in reach.
        GameController.playEffect(0);
    }

    private void moveBullet() {
        if (bulletStep == 0) {
            return;
        }
        // The bullet moves before it is tested, so it already travels on the tick it is fired.
        bulletX += bulletStep;
        if (bulletX < LEFT || bulletX > RIGHT) {
            bulletStep = 0;
            return;
        }
        for (int i = 0; i < enemyHp.length; i++) {
            // Hits the first living enemy within 15 pixels on both axes, in array order, so one
            // bullet harms only one enemy.
            if (enemyHp[i] > 0 && Math.abs(enemyX[i] - bulletX) < 16 && Math.abs(enemyY[i] - bulletY) < 16) {
                hit(i, 5 + Settings.gunLevel);
                bulletStep = 0;
                return;
            }
        }
    }

    /** Enemies walk at the hero and hurt it while they touch it. */
    private void moveEnemies() {
        for (int i = 0; i < enemyHp.length; i++) {
            if (enemyHp[i] <= 0) {
                continue;
            }
            int reach = enemyKind[i] == BOSS ? 32 : 20;
            // An enemy that touches the hero stops moving and drains life every tick: 3 + group
            // for the boss, 1 + group for the others.
            if (Math.abs(enemyX[i] - heroX) <= reach && Math.abs(enemyY[i] - heroY) <= reach) {
                life -= enemyKind[i] == BOSS ? 3 + group : 1 + group;
                continue;
            }
            // The boss, kind 5, walks at the big kinds' speed of 2.
            int step = enemyKind[i] < 3 ? 3 : 2;
            // The step is capped at the distance left, so an enemy never overshoots: at 100 with
            // the hero at 101 it moves by 1.
            enemyX[i] += enemyX[i] < heroX ? Math.min(step, heroX - enemyX[i]) : -Math.min(step, enemyX[i] - heroX);
            enemyY[i] += enemyY[i] < heroY ? Math.min(step, heroY - enemyY[i]) : -Math.min(step, enemyY[i] - heroY);
        }
    }

    /** A defeated enemy gives a red soul. */
    private void hit(int i, int harm) {
        if (enemyHp[i] <= 0) {
            return;
        }
        enemyHp[i] -= harm;
        // Only the drop through 0 counts, so each enemy lowers enemiesLeft once however often it
        // is hit.
        if (enemyHp[i] <= 0) {
            enemiesLeft--;
            MenuScreen.killCount++;
            Settings.redSouls++;
            // draw() shows this cached text, so it must be refreshed along with the count.
            GameData.redSoulsText = Settings.redSouls + "";
        }
    }

    /** Unlocks the next stage (after stage 6, the next group's first), gives a blue soul, saves. */
    private void win() {
        won = true;
        inBossFight = false;
        if (stage < 6) {
            // Stage 2 of group 1 sets group1Unlocked[3] to 1.
            unlocks(group)[stage + 1] = 1;
        } else if (group < 2) {
            // Winning group 2's stage 6 unlocks nothing more.
            unlocks(group + 1)[0] = 1;
        }
        Settings.blueSouls++;
        GameData.blueSoulsText = Settings.blueSouls + "";
        // Saves on every win, after the unlock and the soul, so both are kept.
        save();
    }

    private static int[] unlocks(int group) {
        return group == 0 ? GameData.group0Unlocked : group == 1 ? GameData.group1Unlocked : GameData.group2Unlocked;
    }

    public void draw() {
        // Anchor 3 is HCENTER | VCENTER, so the hero is centred on its position; transform 2
        // mirrors it when it faces left.
        Hud.drawImage(MenuScreen.ninu, heroX, heroY, facing < 0 ? 2 : 0, 3);
        if (strikeTicks > 0) {
            Hud.drawRect(heroX - 40, heroY - 40, 80, 80, -1);
        }
        if (bulletStep != 0) {
            Hud.fillRect(bulletX - 3, bulletY - 1, 6, 3, -256);
        }
        // The rows follow enemyKind: 0 to 2 are the small kinds, 3 and 4 the big ones, and 5 the
        // group's boss image.
        Canvas[][] walks = {MenuScreen.enemyFrames1, MenuScreen.enemyFrames2, MenuScreen.enemyFrames3,
                MenuScreen.bigEnemyFrames1, MenuScreen.bigEnemyFrames2, {MenuScreen.bossImages[group]}};
        for (int i = 0; i < enemyHp.length; i++) {
            if (enemyHp[i] > 0) {
                Canvas[] walk = walks[enemyKind[i]];
                // Frames advance every second paint and are offset by i, so the enemies walk out
                // of step.
                Hud.drawImage(walk[(GameState.frameCount / 2 + i) % walk.length], enemyX[i], enemyY[i], 0, 3);
            }
        }
        Hud.fillRect(10, 8, 80, 6, -6750208);
        // The width scales with the life left: half of fullLife fills 40 of the 80 pixels, and
        // negative life draws nothing.
        Hud.fillRect(10, 8, Math.max(life, 0) * 80 / GameData.fullLife, 6, -16751104);
        Hud.fillRect(10, 18, 80, 6, -6750208);
        Hud.fillRect(10, 18, magic * 80 / GameData.fullMagic, 6, -16776961);
        Hud.drawImage(MenuScreen.redGhostUi, 140, 6, 0, 20);
        // 2050 is 2048 | 2: the top at y, the text starting at x.
        Hud.drawNumber(MenuScreen.numberFont, GameData.redSoulsText, 160, 8, 2050);
        Hud.drawImage(MenuScreen.blueGhostUi, 190, 6, 0, 20);
        Hud.drawNumber(MenuScreen.numberFont, GameData.blueSoulsText, 210, 8, 2050);
        // The stage's mission shows for its first 30 ticks.
        if (MenuScreen.playTime < 30) {
            String[][] missions = {MenuScreen.group0Missions, MenuScreen.group1Missions, MenuScreen.group2Missions};
            // 2049 is 2048 | 1: centred on x, with the top at y.
            Hud.drawText(MenuScreen.font, missions[group][stage], 120, 150, 2049, -1);
        }
        if (won) {
            Hud.drawImage(MenuScreen.completeImage, 120, 120, 0, 3);
            // playTime counts ticks and is shown divided by ten, rounded down.
            Hud.drawText(MenuScreen.font, MenuScreen.resultLabels[0] + " " + MenuScreen.playTime / 10, 120, 160, 2049, -1);
            Hud.drawText(MenuScreen.font, MenuScreen.resultLabels[1] + " " + MenuScreen.killCount, 120, 180, 2049, -1);
        }
    }

    /** Writes the record store "Devil" in the order that GameController.loadSaveData reads it. */
    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Fourteen ints in a fixed order come first, then the three unlock arrays, each
            // written as its length and then its values, the form that DataReader.readIntArray
            // reads.
            int[] values = {Settings.redSouls, Settings.blueSouls, Settings.lifeMax, Settings.lifeExp, Settings.magicExp,
                    Settings.lifeLevel, Settings.swordLevel, Settings.gunLevel, GameController.swordUpgrades[0],
                    GameController.gunUpgrades[0], Settings.magicMax, Settings.magicLevel, GameData.lifeBar,
                    GameData.magicBar};
            for (int i = 0; i < values.length; i++) {
                out.writeInt(values[i]);
            }
            for (int group = 0; group < 3; group++) {
                int[] unlocked = unlocks(group);
                out.writeInt(unlocked.length);
                for (int i = 0; i < unlocked.length; i++) {
                    out.writeInt(unlocked[i]);
                }
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("Devil", true);
            // The first save adds record 1, and later saves overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
            // Reached only when every write succeeded; on any exception the error is printed and
            // hasSave keeps its value.
            hasSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the level, so that it is built anew when state 18 next runs. */
    public static void clearLevel() {
        // Has the same effect as GameState.restartLevel(): the next update() builds the level
        // again.
        GameState.levelReady = false;
    }
}
