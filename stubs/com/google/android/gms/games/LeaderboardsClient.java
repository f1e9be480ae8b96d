// Stand-in for the Google Play Games leaderboards client: keeps each leaderboard's best score in this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {

    static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    // Scores may be submitted from the game thread, hence the concurrent map.
    private static final Map<String, Long> bestScores = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
        return Tasks.forResult(new ScoreSubmissionData(leaderboardId, score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
