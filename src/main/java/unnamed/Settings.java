package unnamed;

/**
 * The match settings and counters that GameState saves with a match. score and oversPerInnings are
 * the Match's own; the saved fields are the copies SoundFlags.pack makes of its other fields and
 * unpack puts back; the spare ones are saved and restored but carry nothing.
 */
public class Settings {
    public int savedFlags;
    public int savedBattingTeam;
    public int savedBowlingTeam;
    public int oversPerInnings;
    public int savedOvers;
    public int savedBalls;
    public int savedStriker;
    public int savedNonStriker;
    public int savedNextBatter;
    public int savedUserTeam;
    public int savedBowler;
    public int savedWickets;
    public int score;
    public int savedExtras;
    public int savedTarget;
    public int savedPreviousBowler;
    public int savedResult;
    public byte spareByte;
    public boolean savedChasing;
    public boolean savedFreeHit;
    public boolean spareFlag1;
    public boolean savedInProgress;
    public boolean savedBowlerChanged;
    public boolean spareFlag2;
    public boolean spareFlag3;
    public boolean spareFlag4;
    public boolean spareFlag5;
}
