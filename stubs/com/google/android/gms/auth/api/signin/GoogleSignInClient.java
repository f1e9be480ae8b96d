// Stand-in for the Google sign-in client: the sign-in intent names a stand-in account for the host to hand back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    static final String EXTRA_ACCOUNT = "account";
    static final String STAND_IN_ACCOUNT = "player@example.com";

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signedInAccount;
        if (account == null) {
            // 4: sign-in required.
            return Tasks.forException(new ApiException(new Status(4)));
        }
        return Tasks.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_ACCOUNT, STAND_IN_ACCOUNT);
    }
}
