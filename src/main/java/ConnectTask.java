/*
 * Opens the client's socket connection on a background thread and wires its data streams into the
 * shared AppContext. The constructor builds a default address from an int table. run() uses either
 * that address or one made from AppContext's host and port. It then opens the socket, hands the
 * output stream to AppContext, keeps the input stream on the client and starts two reader threads
 * over it. Every flag, index and character here is read from the table, so the static initializer
 * must fill it before any constructor runs. On failure run() waits briefly and, unless the attempt
 * was marked abandoned, tears the client down.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
    /**
     * Table behind every numeric literal in the class; initConstants fills it once and it is only
     * read afterwards.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    private final String url;
    /**
     * Shared connection state; run() writes the socket, streams, reader thread, start time and
     * flags into it for the rest of the program.
     */
    private AppContext client;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Builds the default address in a char buffer sized by constants[0], filled slot by slot. Both
     * the slot indexes and the code points come from the table, and some code point entries are
     * reused for several slots. The resulting string is used only when no server setting is
     * present.
     */
    ConnectTask(AppContext parent) {
        client = parent;
        char[] c = new char[constants[0]];
        c[constants[1]] = (char) constants[2];
        c[constants[3]] = (char) constants[4];
        c[constants[5]] = (char) constants[6];
        c[constants[7]] = (char) constants[8];
        c[constants[9]] = (char) constants[10];
        c[constants[11]] = (char) constants[12];
        c[constants[13]] = (char) constants[14];
        c[constants[15]] = (char) constants[16];
        c[constants[17]] = (char) constants[16];
        c[constants[18]] = (char) constants[2];
        c[constants[19]] = (char) constants[20];
        c[constants[21]] = (char) constants[22];
        c[constants[23]] = (char) constants[24];
        c[constants[25]] = (char) constants[26];
        c[constants[27]] = (char) constants[28];
        c[constants[29]] = (char) constants[30];
        c[constants[31]] = (char) constants[26];
        c[constants[32]] = (char) constants[33];
        c[constants[34]] = (char) constants[35];
        c[constants[36]] = (char) constants[30];
        c[constants[37]] = (char) constants[26];
        c[constants[38]] = (char) constants[2];
        c[constants[39]] = (char) constants[4];
        c[constants[40]] = (char) constants[24];
        c[constants[41]] = (char) constants[42];
        c[constants[43]] = (char) constants[44];
        c[constants[45]] = (char) constants[26];
        c[constants[46]] = (char) constants[14];
        c[constants[47]] = (char) constants[22];
        c[constants[48]] = (char) constants[49];
        c[constants[50]] = (char) constants[49];
        c[constants[51]] = (char) constants[49];
        c[constants[52]] = (char) constants[49];
        url = new String(c);
    }

    public final void run() {
        // Assigned at the start of each attempt, before the helper thread starts, so the failure
        // branch below reads the value set during this attempt rather than one left from an
        // earlier run.
        AppContext.connectAbandoned = (constants[1] != 0);

        (new Thread(new DelayedDisconnect())).start();
        client.connecting = (constants[3] != 0);
        // constants[3] is " ".length(), so this gives the current thread priority 1, the lowest
        // value Thread accepts.
        Thread.currentThread().setPriority(constants[3]);

        client.active = (constants[3] != 0);

        try {
            // The Game-Server setting points the connection at the chosen server on this machine.
            String address = AppContext.serverSetting == null ? url : "socket://" + AppContext.host + ":" + AppContext.port;

            // The cast throws ClassCastException if Connector returns another connection type, and
            // the catch below treats that like any failed connect.
            client.socket = (SocketConnection) Connector.open(address);
            // Output goes through AppContext.setOutputStream, while input is stored directly on
            // the client. Both streams must exist before the reader threads below start.
            AppContext.setOutputStream(client, ((OutputConnection) client.socket).openDataOutputStream());
            client.input = ((InputConnection) client.socket).openDataInputStream();

            (new Thread(AppContext.createReader(client))).start();
            client.readerThread = new Thread(new PacketReader(client));
            client.readerThread.start();
            // Taken after the readers are running and before the first packet goes out.
            client.connectStartedAt = System.currentTimeMillis();

            // First packet of the session, a StreamPair built from one byte of the table; a send
            // failure also lands in the catch.
            AppContext.send(client, new StreamPair((byte) constants[53]));
            // The connecting flag is raised before the attempt and set again here only on success.
            // On failure it keeps its earlier value.
            client.connecting = (constants[1] != 0);

            System.out.println("Connect ok");

            return;
        } catch (Exception e) {

            try {
                // Half-second pause before cleanup; an interrupt only shortens it.
                Thread.sleep(500L);
            } catch (InterruptedException interruptedException) {
                // go on with the cleanup
            }

            // Cleanup runs only when the attempt was not marked abandoned and the client has a
            // codec; otherwise the client is left as it is.
            if (isZero(AppContext.connectAbandoned ? 1 : 0) && isNotNull(client.codec)) {
                client.disconnect();
                // Called only after disconnect has run, in the same branch.
                BytesCodec.onRetryFailed();
            }
            return;
        }
    }

    /**
     * Fills the 54-entry table from constant expressions; the entries built from " ".length(), "
     * ".length() and "   ".length() are 1, 2 and 3.
     */
    private static void initConstants() {
        constants = new int[54];
        constants[0] = 35 + 93 - 63 + 103 ^ 0 + 29 - -21 + 87;
        constants[1] = (0x13 ^ 0x59) & ~(0xc0 ^ 0x8a);
        constants[2] = 150 + 65 - 46 + 11 ^ 136 + 67 - 190 + 186;
        constants[3] = " ".length();
        constants[4] = 0xba ^ 0x86 ^ (0xe8 ^ 0xbb);
        constants[5] = "  ".length();
        constants[6] = 4 ^ 0x67;
        constants[7] = "   ".length();
        constants[8] = 0xf9 ^ 0x92;
        constants[9] = 0xe ^ 0xa;
        constants[10] = 0x1e ^ 0x7b;
        constants[11] = 0x28 ^ 0x2d;
        constants[12] = 0x3f ^ 0x52 ^ (0x81 ^ 0x98);
        constants[13] = 0xa1 ^ 0xa7;
        constants[14] = 0x64 ^ 0x5e;
        constants[15] = 0x13 ^ 0x57 ^ (0x65 ^ 0x26);
        constants[16] = 0xad ^ 0x82;
        constants[17] = 142 + 12 - 113 + 105 ^ 99 + 129 - 132 + 58;
        constants[18] = 5 ^ 0xc;
        constants[19] = 0x56 ^ 0x5c;
        constants[20] = 225 + 119 - 159 + 55 ^ 8 + 78 - -12 + 36;
        constants[21] = 97 + 176 - 259 + 177 ^ 61 + 82 - -15 + 22;
        constants[22] = 0x8d ^ 0xbc;
        constants[23] = 0xe ^ 2;
        constants[24] = 0x29 ^ 7;
        constants[25] = 0x45 ^ 0x48;
        constants[26] = 0xd2 ^ 0xbc;
        constants[27] = 5 ^ 0xb;
        constants[28] = 0x65 ^ 0x3f ^ (0xab ^ 0x99);
        constants[29] = 0x12 ^ 2 ^ (0x43 ^ 0x5c);
        constants[30] = 0x18 ^ 0x79;
        constants[31] = 140 + 50 - 123 + 88 ^ 75 + 60 - 19 + 23;
        constants[32] = 0x52 ^ 0x5c ^ (0x46 ^ 0x59);
        constants[33] = 0x12 ^ 0x75;
        constants[34] = 0x46 ^ 0x54;
        constants[35] = 16 + 162 - 154 + 146 ^ 64 + 148 - 115 + 98;
        constants[36] = 0x40 ^ 0x74 ^ (0xb6 ^ 0x91);
        constants[37] = 124 + 41 - 142 + 106 ^ 119 + 109 - 195 + 116;
        constants[38] = 107 + 139 - 239 + 135 ^ 96 + 123 - 148 + 84;
        constants[39] = 10 + 0 - -65 + 56 ^ 98 + 112 - 132 + 71;
        constants[40] = 0x26 ^ 0x31;
        constants[41] = 0x8c ^ 0x94;
        constants[42] = 0x57 ^ 0x59 ^ (0x60 ^ 8);
        constants[43] = 170 + 105 - 220 + 120 ^ 163 + 75 - 232 + 176;
        constants[44] = 0xfa ^ 0x8f;
        constants[45] = 0 ^ 0x1a;
        constants[46] = 0xb9 ^ 0xa2;
        constants[47] = 0x64 ^ 0x51 ^ (0x31 ^ 0x18);
        constants[48] = 0xb0 ^ 0xad;
        constants[49] = 72 + 24 - 53 + 110 ^ 62 + 37 - -19 + 55;
        constants[50] = 125 + 116 - 129 + 70 ^ 116 + 20 - 48 + 80;
        constants[51] = 0x2b ^ 0x34;
        constants[52] = 0x70 ^ 0x20 ^ (0x68 ^ 0x18);
        constants[53] = -(0x3b ^ 0 ^ (4 ^ 0x24));
    }
}
