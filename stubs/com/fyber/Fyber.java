// Stand-in for the Fyber SDK's Fyber class: only its settings' dialog texts are used.
package com.fyber;

public final class Fyber {

    public static final class Settings {

        /**
         * The texts of the SDK's dialogs, each carried by its identifier.
         */
        public enum UIStringIdentifier {
            RV_REDIRECT_DIALOG_MESSAGE_MARKET("You are about to leave the video and open the store. Continue?"),
            RV_REDIRECT_DIALOG_MESSAGE_DEFAULT("You are about to leave the video and open a web page. Continue?");

            public final String text;

            UIStringIdentifier(String text) {
                this.text = text;
            }
        }
    }
}
