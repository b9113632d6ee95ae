// Stand-in for B4A's AsyncStreams: reads an InputStream and writes an OutputStream on background
// threads, and raises <EventName>_NewData / _Error / _Terminated on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private Session session;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        if (session != null)
            Close();
        session = new Session(ba, in, out, eventName.toLowerCase());
        session.start();
    }

    public boolean IsInitialized() {
        return session != null;
    }

    /** Queues the bytes; the writer thread sends them in the order of the calls. */
    public void Write(byte[] data) {
        if (session == null)
            throw new RuntimeException("AsyncStreams is not initialized.");
        session.toWrite.add(data.clone());
    }

    /** Stops both threads and closes the streams. No event is raised after this. */
    public void Close() {
        Session s = session;
        session = null;
        if (s != null)
            s.close();
    }

    /** One Initialize ... Close period; its events are dropped once it is closed. */
    private class Session {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final String event;
        final LinkedBlockingQueue<byte[]> toWrite = new LinkedBlockingQueue<byte[]>();
        volatile boolean closed;
        Thread reader;
        Thread writer;

        Session(BA ba, InputStream in, OutputStream out, String event) {
            this.ba = ba;
            this.in = in;
            this.out = out;
            this.event = event;
        }

        void start() {
            if (in != null) {
                reader = new Thread(new Runnable() {
                    public void run() {
                        read();
                    }
                }, "AsyncStreams reader");
                reader.setDaemon(true);
                reader.start();
            }
            if (out != null) {
                writer = new Thread(new Runnable() {
                    public void run() {
                        write();
                    }
                }, "AsyncStreams writer");
                writer.setDaemon(true);
                writer.start();
            }
        }

        private void read() {
            byte[] buffer = new byte[8192];
            try {
                while (!closed) {
                    int n = in.read(buffer);
                    if (n < 0) {
                        raise("_terminated", null);
                        return;
                    }
                    if (n > 0)
                        raise("_newdata", null, (Object) Arrays.copyOf(buffer, n));
                }
            } catch (IOException e) {
                raise("_error", e);
            }
        }

        private void write() {
            try {
                while (!closed) {
                    byte[] data = toWrite.take();
                    out.write(data);
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (IOException e) {
                raise("_error", e);
            }
        }

        private void raise(String name, final Exception error, final Object... args) {
            if (closed)
                return;
            final String full = event + name;
            BA.handler().post(new Runnable() {
                public void run() {
                    if (closed)
                        return;
                    if (error != null)
                        ba.setLastException(error);
                    ba.raiseEvent(AsyncStreams.this, full, args);
                }
            });
        }

        void close() {
            closed = true;
            if (reader != null)
                reader.interrupt();
            if (writer != null)
                writer.interrupt();
            try {
                if (in != null)
                    in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
