/*
 * Checked exception type that declares no fields or constructors of its own.
 */
package app.vpn;

public final class VpnException extends Exception {
}
