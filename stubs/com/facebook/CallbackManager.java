// Stand-in for the Facebook SDK's CallbackManager: routes an activity result to the login or share
// callback that was registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public class CallbackManager {

    /** What a login or share stand-in registers to read its own result. */
    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    private final SparseArray<ResultHandler> handlers = new SparseArray<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /**
     * Only the low 16 bits of the request code are looked at, so a result started from a fragment
     * is found both as the fragment gets it and as its activity forwards it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode & 0xffff);
        if (handler != null) {
            handler.onResult(resultCode, data);
        }
    }
}
