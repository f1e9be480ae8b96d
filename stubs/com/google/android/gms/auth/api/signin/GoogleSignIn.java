// Stand-in for Google sign-in: an activity result carrying the sign-in intent signs its account in, process-wide.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    /**
     * Held in memory only; the SDK remembers the signed-in account across restarts.
     */
    static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /**
     * Ignores options, unlike the SDK.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT);
        if (email == null) {
            // 12501: sign-in cancelled.
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        signedInAccount = new GoogleSignInAccount(email);
        return Tasks.forResult(signedInAccount);
    }
}
