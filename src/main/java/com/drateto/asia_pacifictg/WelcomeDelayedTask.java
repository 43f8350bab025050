package com.drateto.asia_pacifictg;

import android.content.Intent;

/**
 * Runs after Welcome's delay on a start without slides: opens the home screen and closes Welcome,
 * as the slides' last page does on a first start.
 */
class WelcomeDelayedTask implements Runnable {
    final Welcome welcome;

    WelcomeDelayedTask(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        welcome.startActivity(new Intent(welcome, MainActivity.class));
        welcome.finish();
    }
}
