package unnamed;

/**
 * The teams on the two sides of the next match, type of GameScreen2.rosterSet: side 0 is yours,
 * side 1 the opponent. Choosing a side's team loads its players from the team table (resource
 * 19456, GameScreen2.teamTable: row team * 11 + player, column 1 the name, column 2 the role).
 */
public class RosterSet {
    public int[] teams = { -1, -1 };
    public Roster[] rosters = { new Roster(), new Roster() };

    public void selectTeam(int side, int team) {
        teams[side] = team;
        rosters[side].load(team);
    }

    /**
     * One team's eleven players.
     */
    public static class Roster {
        public Entry[] entries = new Entry[0];

        void load(int team) {
            CsvTable table = GameView.getInstance().game.teamTable;
            entries = new Entry[11];
            for (int i = 0; i < 11; i++) {
                entries[i] = new Entry((byte[]) table.getCell(1, team * 11 + i), (byte[]) table.getCell(2, team * 11 + i));
            }
        }
    }

    /**
     * A player: the name without its ending 0 byte, and one flag for the role: 16 keeper, 128
     * all-rounder, 256 pace, 512 spin, 1024 batsman.
     */
    public static class Entry {
        static final String[] ROLES = { "WK", "ALL", "PACE", "SPIN", "BAT" };
        static final int[] FLAGS = { 16, 128, 256, 512, 1024 };
        public byte[] nameBytes = new byte[0];
        int flags;

        Entry(byte[] name, byte[] role) {
            if (name != null) {
                nameBytes = new byte[GameInput.textLength(name)];
                System.arraycopy(name, 0, nameBytes, 0, nameBytes.length);
            }
            String r = role == null ? "" : new String(role, 0, GameInput.textLength(role));
            for (int i = 0; i < ROLES.length; i++) {
                if (ROLES[i].equals(r)) {
                    flags = FLAGS[i];
                }
            }
        }

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    }
}
