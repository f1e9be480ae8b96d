// Stand-in for the Google Play Games score submission result: the leaderboard id and the score sent.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {

    private final String leaderboardId;
    private final long score;

    public ScoreSubmissionData(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
