// Stand-in for Google Mobile Ads internals: a video player's audio focus handler.
package com.google.android.gms.internal.ads;

public class ak1 {
    /** The last focus state passed to c (1 gained, 2 lost for now, 3 may duck). */
    public int focusState;
    /** The last player command passed to b (1 play, 0 pause, -1 stop). */
    public int playerCommand;
    public boolean released;

    /** Gives up audio focus. */
    public void a() {
        released = true;
    }

    public void b(int command) {
        playerCommand = command;
    }

    public void c(int state) {
        focusState = state;
    }
}
