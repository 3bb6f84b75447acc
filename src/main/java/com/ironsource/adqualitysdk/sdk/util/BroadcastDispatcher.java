/*
 * Routes intents to in-process receivers without going through the system, in the manner of a
 * local broadcast manager. Receivers are indexed two ways: by receiver (its filters) and by action
 * (its receiver/filter entries). dispatchIntent matches an intent against the entries for its
 * action and queues a PendingDispatch. It then posts message 1 to a main-looper handler. The
 * handler calls dispatchPending, which drains the queue and calls each matched receiver's
 * onReceive on the main thread. The filtersByReceiver monitor guards both maps and the pending
 * list, and one shared instance comes from getInstance.
 */
package com.ironsource.adqualitysdk.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.measurement.y1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class BroadcastDispatcher {
    private static int branchCounter = 1;
    /**
     * Seed mixed into every character by decodeKeyed, scaled by the character's position after the
     * four-character key.
     */
    private static long keyedSeed;
    /**
     * Source characters for decodeChars; each call reads the slice from offset to offset plus
     * length, so that slice must lie inside this array.
     */
    private static char[] charTable;
    private static long charSeed;
    private static BroadcastDispatcher instance;
    private static final Object lock;
    private static int branchState;
    private final Context appContext;
    /**
     * Receiver to the filters it registered; its monitor also guards receiversByAction and
     * pendingBroadcasts, so all three change together.
     */
    private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> filtersByReceiver =
            new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
    /**
     * Action string to the entries whose filters list that action; dispatchIntent looks intents up
     * here by action alone.
     */
    private final HashMap<String, ArrayList<ReceiverEntry>> receiversByAction =
            new HashMap<String, ArrayList<ReceiverEntry>>();
    /**
     * Bound to the main looper, so queued broadcasts reach receivers on the main thread whatever
     * thread called dispatchIntent.
     */
    private final Handler handler;
    /**
     * Broadcasts matched but not yet delivered; filled by dispatchIntent and emptied by
     * drainPending, both under the filtersByReceiver lock.
     */
    private final ArrayList<PendingDispatch> pendingBroadcasts = new ArrayList<PendingDispatch>();
    /**
     * When false, dispatchIntent returns false before any lookup; disable clears it.
     */
    private boolean enabled = true;

    static {
        // Runs before lock is assigned, so the decode tables are in place before any instance
        // exists.
        initDecodeTables();
        lock = new Object();
        int step = branchCounter + 117;
        branchState = step % 128;
    }

    private BroadcastDispatcher(Context context) {
        this.appContext = context;
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is the only code this dispatcher posts; any other message goes to the
                // default Handler handling.
                if (msg.what == 1) {
                    dispatchPending(BroadcastDispatcher.this);
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Replaces the table and both seeds, so any later call changes what every following decode
     * produces.
     */
    public static void initDecodeTables() {
        charTable = new char[]{};
        charSeed = 290070486053496250L;
        keyedSeed = 8886557054698050990L;
    }

    /**
     * Lazily creates the single instance under lock; later calls return it and ignore their
     * context argument.
     */
    public static BroadcastDispatcher getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Keeps the application context rather than the caller's, so the long-lived
                // instance does not retain an activity or service.
                instance = new BroadcastDispatcher(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Static entry point used by the handler to empty the dispatcher's pending queue.
     */
    public static void dispatchPending(BroadcastDispatcher dispatcher) {
        int step = branchCounter + 113;
        branchState = step % 128;
        int parity = step % 2 != 0 ? 87 : 26;
        dispatcher.drainPending();
        if (parity != 26) {
            throw null;
        }
        step = branchCounter + 9;
        branchState = step % 128;
    }

    // Decodes a string constant from charTable
    private static String decodeChars(char key, int length, int offset) {
        // DecodeState.index is a shared static counter, so the lock keeps concurrent decodes from
        // advancing each other's position. Each output character is table[offset + i] XOR (i *
        // charSeed) XOR key, narrowed to 16 bits.
        synchronized (DecodeState.lock) {
            char[] value = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                value[DecodeState.index] = (char) (charTable[offset + DecodeState.index] ^ (DecodeState.index * charSeed) ^ key);
                DecodeState.index++;
            }

            return new String(value);
        }
    }

    // Decodes a string constant keyed by keyedSeed
    private static String decodeKeyed(String encoded, int offset) {
        // A null input reaches prepare as a null array instead of failing here.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (KeyedDecodeState.lock) {
            char[] value = KeyedDecodeState.prepare(keyedSeed, chars, offset);
            // The first four characters of the prepared array serve as the key and are skipped by
            // the loop.
            KeyedDecodeState.index = 4;
            while (KeyedDecodeState.index < value.length) {
                KeyedDecodeState.offset = KeyedDecodeState.index - 4;
                int index = KeyedDecodeState.index;
                // For index 6, the character is XORed with value[2] and with 2 * keyedSeed, then
                // narrowed to a char.
                value[index] = (char) (value[index] ^ value[index % 4] ^ KeyedDecodeState.offset * keyedSeed);
                KeyedDecodeState.index++;
            }
            // Drops the four key characters; for example, a prepared array of 10 characters yields
            // a 6-character string.
            return new String(value, 4, value.length - 4);
        }
    }

    public synchronized void enable() {
        int step = branchState + 121;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            enabled = false;
        } else {
            enabled = true;
        }
    }

    public synchronized void disable() {
        int step = branchState + 61;
        branchCounter = step % 128;
        // The flag is cleared before receivers are removed, so dispatchIntent calls that begin
        // afterwards return false at once.
        enabled = false;
        unregisterAll();
        step = branchState + 101;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    private void unregisterAll() {
        synchronized (filtersByReceiver) {
            // Iterates over a copy because unregisterReceiver removes keys from filtersByReceiver
            // while the loop runs. The lock is reentrant, so the nested synchronized block on the
            // same thread does not block.
            for (BroadcastReceiver receiver : new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>(filtersByReceiver).keySet()) {
                unregisterReceiver(receiver);
            }
        }
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (filtersByReceiver) {
            // Removing the receiver first makes a second call for the same receiver return here
            // without touching receiversByAction.
            ArrayList<IntentFilter> filters = filtersByReceiver.remove(receiver);
            if (filters == null) {
                return;
            }
            for (int i = 0; i < filters.size(); i++) {
                IntentFilter filter = filters.get(i);
                // Each action of each filter names a list in receiversByAction that may hold
                // entries for this receiver.
                for (int action = 0; action < filter.countActions(); action++) {
                    String act = filter.getAction(action);
                    ArrayList<ReceiverEntry> entries = receiversByAction.get(act);
                    if (entries != null) {
                        for (int e = 0; e < entries.size(); e++) {
                            // Matches on identity, so equal but distinct receiver objects are left
                            // alone.
                            if (entries.get(e).receiver == receiver) {
                                entries.remove(e);
                                // Stepping back keeps the element that shifted into slot e after
                                // the removal from being skipped.
                                e--;
                            }
                        }

                        // Actions with no entries left are dropped so lookups for them return
                        // null.
                        if (entries.size() <= 0) {
                            receiversByAction.remove(act);
                        }
                    }
                }
            }
        }
    }

    public boolean dispatchIntent(Intent intent) {
        char tagKey = (char) (48 - AndroidCharacter.getMirror('0'));
        float maxVolume = AudioTrack.getMaxVolume();
        // The decoded string is passed as the log tag to IntentFilter.match below.
        String tag = decodeChars(tagKey, 22 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), TextUtils.indexOf("", "", 0))
                .intern();
        if (!enabled) {
            return false;
        }
        // One lock covers reading receiversByAction, toggling queued flags and appending to
        // pendingBroadcasts, so registration changes cannot interleave with a match pass.
        synchronized (filtersByReceiver) {
            String action = intent.getAction();
            // Resolves the MIME type through the content resolver, so the type matching in
            // filter.match sees the type implied by a content URI.
            String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // Requesting resolution logging only selects the extra string-building branches below;
            // it does not change which entries match or what is returned.
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                decodeKeyed("", Color.green(0)).intern();
                decodeKeyed("", TextUtils.indexOf("", "", 0)).intern();
                decodeKeyed("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern();
                intent.toString();
            }
            // Only entries registered for this exact action are considered; with none, the method
            // returns false.
            ArrayList<ReceiverEntry> entries = receiversByAction.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    decodeKeyed("", View.resolveSize(0, 0)).intern();
                    entries.toString();
                }
                ArrayList<ReceiverEntry> dispatched = null;
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverEntry entry = entries.get(i);
                    if (debug) {
                        decodeChars((char) (KeyEvent.keyCodeFromString("") + 24194),
                                ExpandableListView.getPackedPositionChild(0L) + 25, ImageFormat.getBitsPerPixel(0) + 22)
                                .intern();
                        Objects.toString(entry.filter);
                    }
                    // An entry already queued in this pass is not matched again, so an entry
                    // listed twice for one action is delivered once.
                    if (entry.queued) {
                        if (debug) {
                            char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 2022);
                            int length = View.getDefaultSize(0, 0) + 31;
                            float queuedVolume = AudioTrack.getMaxVolume();
                            decodeChars(key, length, (queuedVolume > 0.0F ? 1 : queuedVolume == 0.0F ? 0 : -1) + 44).intern();
                        }
                    } else {
                        int match = entry.filter.match(action, type, scheme, data, categories, tag);
                        // IntentFilter.match returns a non-negative match category on success and
                        // a negative NO_MATCH_* constant otherwise.
                        if (match >= 0) {
                            if (debug) {
                                decodeChars((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        27 - TextUtils.getOffsetAfter("", 0), android.os.Process.getGidForName("") + 77)
                                        .intern();
                                Integer.toHexString(match);
                            }
                            if (dispatched == null) {
                                dispatched = new ArrayList<ReceiverEntry>();
                            }
                            dispatched.add(entry);
                            entry.queued = true;
                        } else if (debug) {
                            // Branches on which negative NO_MATCH_* code came back; the branches
                            // do not alter the dispatch.
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY: {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    decodeKeyed("", complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1).intern();
                                    break;
                                }
                                case IntentFilter.NO_MATCH_ACTION: {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    decodeKeyed("", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1).intern();
                                    break;
                                }
                                case IntentFilter.NO_MATCH_DATA:
                                    decodeKeyed("", KeyEvent.getDeadChar(0, 0)).intern();
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    decodeKeyed("", Color.red(0)).intern();
                                    break;
                                default: {
                                    char key = (char) (13104 - Color.green(0));
                                    int length = 14 - KeyEvent.keyCodeFromString("");
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    decodeChars(key, length,
                                            104 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
                                    break;
                                }
                            }
                            decodeKeyed("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern();
                        }
                    }
                }

                if (dispatched != null) {
                    // Resets the queued markers set during this pass so the entries can match
                    // later intents.
                    for (int i = 0; i < dispatched.size(); i++) {
                        dispatched.get(i).queued = false;
                    }
                    pendingBroadcasts.add(new PendingDispatch(intent, dispatched));
                    // One posted message is enough because drainPending empties every queued
                    // broadcast, including ones added after the message was sent.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1);
                    }
                    // True means at least one receiver was queued; delivery happens later on the
                    // main thread, not during this call.
                    return true;
                }
            }
            return false;
        }
    }

    private void drainPending() {
        // Repeats until the queue is empty, so broadcasts queued by receivers during delivery are
        // handled in the same drain.
        while (true) {
            PendingDispatch[] pending;
            synchronized (filtersByReceiver) {
                int count = pendingBroadcasts.size();
                if (count <= 0) {
                    return;
                }

                // Copies and clears the queue under the lock, then delivers without holding it, so
                // other threads can dispatch or unregister while receivers run.
                pending = new PendingDispatch[count];
                pendingBroadcasts.toArray(pending);
                pendingBroadcasts.clear();
            }

            for (int i = 0; i < pending.length; i++) {
                PendingDispatch dispatch = pending[i];
                // Receivers get intents in queue order, and within one intent in the order their
                // entries were registered for its action.
                for (int r = 0; r < dispatch.matches.size(); r++) {
                    // Receivers get the stored application context, not the context of whoever
                    // dispatched.
                    dispatch.matches.get(r).receiver.onReceive(appContext, dispatch.intent);
                }
            }
        }
    }

    /**
     * One matched intent with its entries; the list is built fresh by dispatchIntent and not
     * shared with receiversByAction.
     */
    public static final class PendingDispatch {
        final Intent intent;
        final ArrayList<ReceiverEntry> matches;

        public PendingDispatch(Intent intent, ArrayList<ReceiverEntry> matches) {
            this.intent = intent;
            this.matches = matches;
        }
    }

    /**
     * Pairs a registered receiver with one of its filters; the same receiver can appear in several
     * entries.
     */
    public static final class ReceiverEntry {
        private static int toStringIndex;
        private static int toStringCounter = 1;
        private static char[] toStringKeys = {};
        private static long toStringSeed = 1984554851551405071L;
        IntentFilter filter;
        BroadcastReceiver receiver;
        /**
         * Per-pass marker used only inside dispatchIntent's match loop and reset before that
         * method returns.
         */
        boolean queued;

        private static String decodeChars(char key, int length, int offset) {
            // Same XOR scheme as the outer decodeChars, using this class's own key table and seed,
            // under the shared DecodeState lock.
            synchronized (DecodeState.lock) {
                char[] value = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    value[DecodeState.index] = (char) (key ^ (DecodeState.index * toStringSeed) ^ toStringKeys[offset + DecodeState.index]);
                    DecodeState.index++;
                }

                return new String(value);
            }
        }

        @Override
        public String toString() {
            // Builds a label from two decoded strings around the receiver and filter, each
            // appended through its own toString.
            StringBuilder builder = new StringBuilder(128)
                    .append(decodeChars((char) (7121 - (ViewConfiguration.getScrollBarSize() >> 8)),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 9, View.MeasureSpec.getSize(0)).intern())
                    .append(receiver)
                    .append(decodeChars((char) TextUtils.getTrimmedLength(""),
                            ExpandableListView.getPackedPositionChild(0L) + 9, 8 - TextUtils.lastIndexOf("", '0', 0)).intern())
                    .append(filter);
            char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
            int length = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The returned text is whatever y1_2.h produces from a further decoded string and the
            // builder.
            String result = y1_2.h(decodeChars(key, length, 18 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), builder);
            int step = toStringCounter + 5;
            toStringIndex = step % 128;
            return result;
        }
    }
}
