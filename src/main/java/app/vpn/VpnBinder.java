/*
 * Binder subclass that declares no members of its own.
 */
package app.vpn;

import android.os.Binder;

public final class VpnBinder extends Binder {
}
