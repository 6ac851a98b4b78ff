// Stand-in for Firebase Authentication: anonymous sign-in always succeeds locally.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** A completed task; its listeners still run later on the main thread, as Tasks arranges. */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.<AuthResult>forResult(new AnonymousResult());
    }

    private static final class AnonymousResult implements AuthResult {
    }
}
