/*
 * Validates a login by passing three strings to the controller's apiClient2.validateLogin on the
 * calling thread, then gives the resulting login code to the web activity's finishWithLoginCode.
 */
package app.ui.handlers;

import app.error.MessageServerException;
import com.rensator.messenger.WebActivity;

public class WebFetchRunnable implements Runnable {

    public final WebActivity activity;
    /**
     * The three values are handed to validateLogin in the order first, second, third.
     */
    public final String first;
    public final String second;
    public final String third;

    public WebFetchRunnable(final WebActivity activity,
                            final String first,
                            final String second,
                            final String third) {

        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void run() {
        String loginCode = null;
        try {
            loginCode = this.activity.controller.apiClient2.validateLogin(this.first, this.second, this.third);
        } catch (final MessageServerException e) {
            // a failed request leaves the login code empty
        }

        // A null code, an empty one, or one left unset by a server error all become "", so
        // finishWithLoginCode always receives a non-null string.
        if(loginCode == null || loginCode.isEmpty()) {
            loginCode = "";
        }

        this.activity.finishWithLoginCode(loginCode);
    }
}
