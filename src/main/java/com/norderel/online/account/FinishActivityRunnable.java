/*
 * AuthResultCallback posts this after launching ThirdLoginActivity; when it runs, it finishes the
 * activity held by that callback.
 */
package com.norderel.online.account;

class FinishActivityRunnable implements Runnable {
    final AuthResultCallback owner;

    FinishActivityRunnable(AuthResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
