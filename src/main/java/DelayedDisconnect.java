final class DelayedDisconnect implements Runnable {

   /**
    * Waits 20 seconds, then closes the session only if its connect is still pending. An interrupt just
    * ends the wait early.
    */
   public final void run() {
      try {
         Thread.sleep(20000L);
      } catch (InterruptedException e) {
         // continue with the check below
      }

      if (AppContext.session.connecting) {
         try {
            AppContext.session.socket.close();
         } catch (Exception e) {
            // the connection may already be closed
         }

         AppContext.connectAbandoned = true;
         AppContext.session.connecting = false;
         AppContext.session.active = false;
         // The listener is told last, after every flag is updated.
         AppContext.session.codec.onConnectTimeout();
      }

   }
}
