/*
 * Route carries a kind tag with a text and a number, and toString formats them by kind: kind 0
 * prints an address with its prefix length, kind 2 a billing response code with its debug message.
 * The address-and-mask constructor turns a dotted mask into a prefix length through ipToLong.
 */
package app.vpn;

import com.google.android.gms.internal.play_billing.BillingResponse;

import java.util.Locale;

public final class Route {

    public final int kind;
    public String text;
    public int number;


    public static long ipToLong(String ip) {
        String[] ipSegs = ip.split("\\.");
        long ipLong = Long.parseLong(ipSegs[0]) << 24;
        ipLong += Integer.parseInt(ipSegs[1]) << 16;
        ipLong += Integer.parseInt(ipSegs[2]) << 8;
        ipLong += Integer.parseInt(ipSegs[3]);
        return ipLong;

    }


    public static Route empty() {
        return new Route(0);
    }


    /**
     * The copy is built with the no-argument constructor, so its kind is 2 whatever this route's
     * kind.
     */
    public final Route copy() {
        Route r = new Route();
        r.text = this.text;
        r.number = this.number;
        return r;
    }


    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return String.format(Locale.ENGLISH, "%s/%d", text, Integer.valueOf(number));
            case 2:
                Integer code = number;
                return "Response Code: "
                        + (!BillingResponse.byCode.containsKey(code)
                        ? BillingResponse.RESPONSE_CODE_UNSPECIFIED
                        : (BillingResponse) BillingResponse.byCode.get(code)).toString()
                        + ", Debug Message: " + this.text;
            default:
                return super.toString();
        }
    }


    public Route(String address, String mask) {
        this.kind = 0;
        int zeros = 0;
        this.text = address;
        long netmask;
        // the extra 33rd bit makes sure the loop ends
        for (netmask = ipToLong(mask) + 4294967296L; (1L & netmask) == 0L; netmask >>= 1) {
            zeros++;
        }
        // a mask that is not all ones above its trailing zeros is taken as a single host
        if (netmask != 8589934591L >> zeros) {
            this.number = 32;
        } else {
            this.number = 32 - zeros;
        }
    }

    public Route(String address, int length) {
        this.kind = 0;
        this.number = length;
        this.text = address;
    }

    public Route(int i, String address) {
        this.kind = 3;
        this.number = i;
        this.text = address;
    }

    public Route() {
        this.kind = 2;
    }

    public Route(int i) {
        this.kind = 1;
        this.text = "";
    }
}
