/*
 * Runs a reading loop on its own thread that takes framed packets from the session's input stream
 * and passes each one to the session codec. A frame is a type byte and a 16-bit length.
 * Alternatively, a type byte of -32 is followed by the real type and a 32-bit length. Once
 * session.encrypted is set, every header and body byte goes through AppContext.decrypt. A frame of
 * type -27 is handled here instead: it installs the stream key for all later frames. When the
 * stream fails, a still-active session reports a lost connection or a failed connect, based on
 * time since connectStartedAt, and then closes.
 */
import java.io.IOException;

final class PacketReader
    implements Runnable
{

    private AppContext session;

    public final void run()
    {
        try
        {
            while(isNonZero(session.isRunning() ? 1 : 0))
            {
                byte type = session.input.readByte();
                if(isNonZero(session.encrypted ? 1 : 0))
                {
                    type = AppContext.decrypt(session, type);
                }
                int length;
                if(isEqual(type, -32))
                {
                    // extended header: the real type follows, then a 32-bit length
                    type = session.input.readByte();
                    if(isNonZero(session.encrypted ? 1 : 0))
                    {
                        type = AppContext.decrypt(session, type);
                    }
                    if(isNonZero(session.encrypted ? 1 : 0))
                    {
                        byte b0 = AppContext.decrypt(session, session.input.readByte());
                        byte b1 = AppContext.decrypt(session, session.input.readByte());
                        byte b2 = AppContext.decrypt(session, session.input.readByte());
                        byte b3 = AppContext.decrypt(session, session.input.readByte());
                        length = (b0 & 255) << 24 | (b1 & 255) << 16 | (b2 & 255) << 8 | b3 & 255;
                    } else
                    {
                        length = session.input.readInt();
                    }
                } else
                if(isNonZero(session.encrypted ? 1 : 0))
                {
                    byte high = session.input.readByte();
                    byte low = session.input.readByte();
                    length = (AppContext.decrypt(session, high) & 255) << 8 | AppContext.decrypt(session, low) & 255;
                } else
                {
                    length = session.input.readUnsignedShort();
                }
                // The first allocation is capped at 65535 bytes, so a large declared length is not
                // reserved all at once. grow enlarges the buffer only when it is full.
                byte buf[] = new byte[length < 65535 ? length : 65535];
                int read = 0;
                int off = 0;
                while(isNotEqual(read, -1) && isLess(off, length))
                {
                    if(off == buf.length)
                        buf = grow(buf, length);
                    if(isPositive(read = session.input.read(buf, off, buf.length - off)))
                    {
                        off += read;
                        // Only the first chunk of a frame satisfies off == read, so 5 is added
                        // once per frame. For example, a 100-byte body arriving in one read counts
                        // 105.
                        session.bytesReceived += isEqual(off, read) ? read + 5 : read;
                        int total = AppContext.getInstance().bytesReceived + AppContext.getInstance().bytesSent;
                        // Shows the combined traffic in kilobytes with one decimal digit. For
                        // example, a total of 2560 gives 2 and 512*10/1024 = 5, which produces
                        // "2.5Kb".
                        session.sizeText = new StringBuffer().append(total / 1024).append(".").append(total % 1024 * 10 / 1024).append("Kb").toString();
                    }
                }
                if(isNonZero(session.encrypted ? 1 : 0))
                {
                    // The body is decrypted only after the whole frame has been read, one byte at
                    // a time in stream order, after the header bytes above.
                    for(int i = 0; isLess(i, buf.length);)
                    {
                        buf[i] = AppContext.decrypt(session, buf[i]);
                        i++;
                    }
                }
                StreamPair packet = new StreamPair(type, buf);
                try
                {
                    // type -27 carries the stream key and switches decryption on
                    if(isEqual(packet.type, -27))
                    {
                        decodeBody(packet);
                    } else
                    {
                        session.codec.handle(packet);
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
        catch(Exception exception)
        {
            // the stream failed or closed: stop reading
        }
        if(isNonZero(session.active ? 1 : 0))
        {
            if(isNotNull(session.codec))
            {
                // compareLong is positive only when more than 500 ms have passed. So 800 ms
                // reports a lost connection, while 300 ms or exactly 500 ms reports a failed
                // connect.
                if(isPositive(compareLong(System.currentTimeMillis() - session.connectStartedAt, 500L)))
                    session.codec.onConnectionLost();
                else
                    session.codec.onConnectFailed();
            }
            if(isNotNull(session.socket))
                AppContext.closeStreams(session);
        }
    }

    PacketReader(AppContext session)
    {
        this.session = session;
    }
	private static boolean isNotNull(Object obj)
	{ return obj!=null; }

	private static boolean isEqual(int a, int b)
	{ return a == b; }

	private static boolean isNonZero(int val)
	{ return val != 0; }

	private static boolean isLess(int a, int b)
	{ return a < b; }

	private static boolean isNotEqual(int a, int b)
	{ return a != b; }

	private static boolean isPositive(int value)
	{ return value > 0; }

	private static int compareLong(long a, long b)
	{ return a<b?-1:a==b?0:1; }

	private static byte[] grow(byte[] buf, int length)
	{
		// Doubles the buffer unless doubling would reach the declared length, in which case it
		// jumps straight to that length. For example, a length of 200000 with a 65535 buffer grows
		// to 131070 and then to 200000.
		int size = buf.length > length - buf.length ? length : buf.length * 2;
		byte[] larger = new byte[size];
		System.arraycopy(buf, 0, larger, 0, buf.length);
		return larger;
	}


	/**
	 * Reads a one-byte key length and then that many key bytes from the packet body. The chaining
	 * XORs each byte with its already-chained predecessor, so raw bytes 1, 2, 4 become 1, 3, 7.
	 */
	private void decodeBody(StreamPair packet)
    {
        try
        {
            byte len = packet.getInput().readByte();

            session.streamKey = new byte[len];

            int r = 0;
            while(isLess(r, len))
            {
                session.streamKey[r] = packet.getInput().readByte();
                r++;
            }

            // chain the key: each byte is XORed with the one before it
            int n = 0;
            while(isLess(n, session.streamKey.length - 1))
            {
                session.streamKey[n + 1] ^= session.streamKey[n];
                n++;
            }

            // The flag is set only after the key is complete, so the next header byte that run
            // reads is the first one passed through decrypt.
            session.encrypted = true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

}
