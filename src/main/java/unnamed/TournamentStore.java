package unnamed;

/**
 * The tournament of the save, type of GameScreen2.tournament. It is a Header, so the save manager
 * stores it with the match: tableSize is the number of teams (8), slotTeams the team of each table
 * slot (slots 0-3 group A from teams 0-4, 4-7 group B from teams 5-9, -1 before the draw),
 * slotPoints their points, currentRound the round (0 drawn or not started, 1 groups, 2
 * semi-finals, 3 final, 4 over), teamPairs the fixtures of the round (pairCount of them) and
 * records per slot: played the matches played in the group, roundReached the last round reached.
 * A win is worth 2 points and a tie 1; each group plays three match days, every team meeting the
 * other three once; the two best of each group play the semi-finals (A1-B2, B1-A2).
 */
public class TournamentStore extends Header {
    static final int[][] MATCH_DAYS = { { 0, 1, 2, 3 }, { 0, 2, 1, 3 }, { 0, 3, 1, 2 } };
    public Standing[] entries = new Standing[0];

    public TournamentStore() {
        applyLayout(8);
    }

    /**
     * Starts the tournament in the given save slot afresh: counts, round and every team entry
     * reset, the team count kept. The game keeps one tournament, slot 0.
     */
    public void clearSlot(int slot) {
        reset();
    }

    public void applyLayout(int layout) {
        super.applyLayout(layout);
        java.util.Arrays.fill(slotTeams, -1);
        sync();
    }

    public void copyFrom(Header header) {
        super.copyFrom(header);
        sync();
    }

    public int getRound() {
        return currentRound;
    }

    /**
     * Moves to round: the groups start with their first match day, the semi-finals take the two best
     * of each group, the final the two semi-final winners; round 4 has no fixtures. A knockout round
     * without your team (out, or followed as another team once out) is decided at once: the team
     * with more group points wins, a tie to the first of the fixture.
     */
    public void setRound(int round) {
        currentRound = round;
        pairCount = 0;
        if (round == 1) {
            setMatchDay(0);
        } else if (round == 2) {
            Standing[] s = getStandings();
            addFixture(s[0].teamId, s[5].teamId);
            addFixture(s[4].teamId, s[1].teamId);
        } else if (round == 3) {
            int[] finalists = new int[2];
            int n = 0;
            for (int i = 0; i < tableSize; i++) {
                if (records[i].roundReached >= 3 && n < 2) {
                    finalists[n++] = slotTeams[i];
                }
            }
            addFixture(finalists[0], finalists[1]);
        }
        for (int i = 0; i < pairCount; i++) {
            records[slotOf(teamPairs[i].x)].roundReached = round;
            records[slotOf(teamPairs[i].y)].roundReached = round;
        }
        for (int i = 0; i < pairCount && round > 1 && (getOpponent() == -1 || GameScreen2.knockedOut); i++) {
            int a = teamPairs[i].x;
            int b = teamPairs[i].y;
            records[slotOf(slotPoints[slotOf(a)] >= slotPoints[slotOf(b)] ? a : b)].roundReached = round + 1;
        }
    }

    /**
     * 1 while the groups are shown, 2 for the two semi-finals, 3 for the final.
     */
    public int getMode() {
        return currentRound <= 1 ? 1 : Math.min(currentRound, 3);
    }

    /**
     * The record columns the save keeps from now on (records are saved while it is positive).
     */
    public void setStage(int stage) {
        recordCount = stage;
    }

    public int getTeamCount() {
        return tableSize;
    }

    public int getPairCount() {
        return pairCount;
    }

    public Position[] getPairs() {
        Position[] pairs = new Position[pairCount];
        for (int i = 0; i < pairCount; i++) {
            pairs[i] = new Position(this);
            pairs[i].setPosition(teamPairs[i].x, teamPairs[i].y);
        }
        return pairs;
    }

    /**
     * The opponent of your team (GameScreen2.userTeam) in this round's fixtures, -1 if it has none.
     */
    public int getOpponent() {
        Position pair = getFixture();
        return pair.x == GameScreen2.userTeam ? pair.y : pair.y == GameScreen2.userTeam ? pair.x : -1;
    }

    /**
     * The fixture of your team in this round, otherwise the round's first fixture ((-1, -1) if none).
     */
    public Position getFixture() {
        Position pair = new Position(this);
        for (int i = 0; i < pairCount; i++) {
            if (pair.x == -1 || teamPairs[i].x == GameScreen2.userTeam || teamPairs[i].y == GameScreen2.userTeam) {
                pair.setPosition(teamPairs[i].x, teamPairs[i].y);
                if (pair.x == GameScreen2.userTeam || pair.y == GameScreen2.userTeam) {
                    break;
                }
            }
        }
        return pair;
    }

    /**
     * Your opponent in the next match; a tournament not started is drawn first: four of the five
     * teams of each group of the menu's Groups page (teams 0-4 and 5-9), yours always among them,
     * in random order, and the first match day of the groups. The
     * round stays 0 until the draw is shown (setRound(1)).
     */
    public int nextOpponent() {
        if (currentRound == 0 && pairCount == 0) {
            int[] teams = new int[10];
            for (int i = 0; i < teams.length; i++) {
                teams[i] = i;
            }
            for (int first = 0; first < teams.length; first += 5) {
                int out = first + GameScreen2.randomIndex(5);
                while (out == GameScreen2.userTeam) {
                    out = first + GameScreen2.randomIndex(5);
                }
                swap(teams, out, first + 4);
                for (int i = first + 3; i > first; i--) {
                    swap(teams, i, first + GameScreen2.randomIndex(i - first + 1));
                }
            }
            for (int i = 0; i < tableSize; i++) {
                slotTeams[i] = teams[i / 4 * 5 + i % 4];
                slotPoints[i] = 0;
                records[i].played = 0;
                records[i].roundReached = 1;
            }
            setStage(3);
            setMatchDay(0);
            sync();
        }
        return getOpponent();
    }

    /**
     * True once every match of the round is played, so the next round can be drawn; in round 0 once
     * the groups are drawn.
     */
    public boolean isRoundOver() {
        if (currentRound == 0) {
            return pairCount > 0;
        }
        if (currentRound == 1) {
            return records[0].played >= MATCH_DAYS.length;
        }
        for (int i = 0; i < pairCount; i++) {
            if (records[slotOf(teamPairs[i].x)].roundReached <= currentRound && records[slotOf(teamPairs[i].y)].roundReached <= currentRound) {
                return false;
            }
        }
        return currentRound > 1 && currentRound < 4;
    }

    /**
     * Your match of the round ended (result 0 lost, 1 tie, 2 won against opponent): it is recorded
     * and the other matches of the round are decided at random (one in ten a tie). In the groups
     * the next match day follows; in a knockout a tie goes to the team with more group points.
     */
    public void recordResult(int team, int opponent, int result) {
        for (int i = 0; i < pairCount; i++) {
            int a = teamPairs[i].x;
            int b = teamPairs[i].y;
            int r;
            if (a == team && b == opponent || a == opponent && b == team) {
                r = a == team ? result : 2 - result;
            } else {
                int roll = GameScreen2.randomIndex(10);
                r = roll == 0 ? 1 : (roll & 1) == 0 ? 2 : 0;
            }
            if (currentRound == 1) {
                slotPoints[slotOf(a)] += r;
                slotPoints[slotOf(b)] += 2 - r;
                records[slotOf(a)].played++;
                records[slotOf(b)].played++;
            } else {
                boolean first = r == 2 || r == 1 && slotPoints[slotOf(a)] >= slotPoints[slotOf(b)];
                records[slotOf(first ? a : b)].roundReached = currentRound + 1;
            }
        }
        if (currentRound == 1 && records[0].played < MATCH_DAYS.length) {
            setMatchDay(records[0].played);
        } else if (currentRound == 1) {
            pairCount = 0;
        }
        sync();
    }

    /**
     * The table: each group's four teams by points, best first (group A at 0-3, group B at 4-7).
     * Once the final is decided its winner counts 7 points more, above what any team can take
     * from the groups (6), so the better of the two group leaders is the champion.
     */
    public Standing[] getStandings() {
        Standing[] table = new Standing[tableSize];
        for (int i = 0; i < tableSize; i++) {
            table[i] = new Standing();
            table[i].teamId = slotTeams[i];
            table[i].points = slotPoints[i] + (records[i].roundReached > 3 ? 7 : 0);
        }
        for (int i = 1; i < tableSize; i++) {
            for (int j = i; j > 0 && j % 4 != 0 && table[j].points > table[j - 1].points; j--) {
                Standing s = table[j];
                table[j] = table[j - 1];
                table[j - 1] = s;
            }
        }
        return table;
    }

    void setMatchDay(int day) {
        pairCount = 0;
        for (int group = 0; group < tableSize; group += 4) {
            int[] order = MATCH_DAYS[day];
            addFixture(slotTeams[group + order[0]], slotTeams[group + order[1]]);
            addFixture(slotTeams[group + order[2]], slotTeams[group + order[3]]);
        }
    }

    void addFixture(int a, int b) {
        teamPairs[pairCount].x = a;
        teamPairs[pairCount].y = b;
        pairCount++;
    }

    int slotOf(int team) {
        for (int i = 0; i < tableSize; i++) {
            if (slotTeams[i] == team) {
                return i;
            }
        }
        return 0;
    }

    /**
     * entries: the table as getStandings gives it.
     */
    void sync() {
        entries = getStandings();
    }

    static void swap(int[] values, int i, int j) {
        int v = values[i];
        values[i] = values[j];
        values[j] = v;
    }
}
