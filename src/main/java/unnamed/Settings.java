package unnamed;

/**
 * The match settings and counters that GameState saves with a match. score and oversPerInnings are
 * the Match's own; the saved fields are the copies SoundFlags.pack makes of its other fields and
 * unpack puts back; the spare ones are saved and restored but carry nothing.
 */
public class Settings {
    public int ticks;
    public int speed;
    public int volume;
    public int difficulty;
    public int frameCount;
    public int gravity;
    public int cursorX;
    public int cursorY;
    public int hp;
    public int maxHp;
    public int mana;
    public int lives;
    public int score;
    public int bonus;
    public int xp;
    public int gold;
    public int keys;
    public byte mode;
    public boolean fullscreen;
    public boolean hintsOn;
    public boolean tutorialDone;
    public boolean autoSave;
    public boolean invert;
    public boolean pauseOnFocus;
    public boolean musicOn;
    public boolean soundOn;
    public boolean vibrateOn;
}
