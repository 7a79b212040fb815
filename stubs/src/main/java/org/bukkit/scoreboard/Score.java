// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

public class Score {
    private int score;

    Score() { }

    public int getScore() { return score; }

    public void setScore(int score) { this.score = score; }
}
