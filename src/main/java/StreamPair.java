/*
 * Wraps either an in-memory reader over received bytes or an in-memory buffer for writing, tagged
 * with a one-byte type. The data constructor also passes the packet to BattleState.onPacket before
 * any reads. The type-only constructor sets up the writer, whose bytes getOutputBytes returns.
 * close shuts whichever streams exist and ignores IO errors.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamPair {
   private DataInputStream input;
   private ByteArrayOutputStream outBuffer = null;
   private ByteArrayInputStream inBuffer;
   private DataOutputStream output = null;
   public byte type;

   public StreamPair(byte type, byte[] data) {
      this.inBuffer = null;
      this.input = null;
      this.type = type;
      this.inBuffer = new ByteArrayInputStream(data);
      this.input = new DataInputStream(this.inBuffer);
      // BattleState gets the full raw array at construction, however much the caller later reads
      // through getInput.
      BattleState.onPacket(type, data);
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   public final DataInputStream getInput() {
      return this.input;
   }

   public final byte[] getOutputBytes() {
      // Needs an instance built with the type-only constructor; otherwise outBuffer is null.
      return this.outBuffer.toByteArray();
   }

   public StreamPair(byte type) {
      this.inBuffer = null;
      this.input = null;
      this.type = type;
      this.outBuffer = new ByteArrayOutputStream();
      this.output = new DataOutputStream(this.outBuffer);
   }

   public final void close() {
      try {
         if(isNotNull(this.input)) {
            this.input.close();
         }

         // The two sides are closed independently; a reader-only instance returns here after
         // closing its input.
         if(!isNotNull(this.output)) {
            return;
         }

         this.output.close();
      } catch (IOException e) {
         // ignored
      }

   }

   /**
    * Leaves both sides null, so getInput and getOutput return null and type stays 0.
    */
   public StreamPair() {
      this.inBuffer = null;
      this.input = null;
   }

   public final DataOutputStream getOutput() {
      return this.output;
   }
}
