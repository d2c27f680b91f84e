// Stand-in for the packet codec's byte helper (tencent.tls.tools): big-endian reads and
// writes of 8, 16 and 32 bits, under the names app/net/packet calls.
package tencent.tls.tools;

public class f_2 {

    /** Reads an unsigned 16-bit value. */
    public static int a(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 8) | (buf[off + 1] & 0xff);
    }

    /** Writes a 16-bit value. */
    public static void a(byte[] buf, int off, int v) {
        buf[off] = (byte) (v >>> 8);
        buf[off + 1] = (byte) v;
    }

    /** Reads a 32-bit value. */
    public static int b(byte[] buf, int off) {
        return (a(buf, off) << 16) | a(buf, off + 2);
    }

    /** Writes a 32-bit value. */
    public static void b(byte[] buf, int off, long v) {
        a(buf, off, (int) (v >>> 16));
        a(buf, off + 2, (int) v);
    }

    /** Writes an 8-bit value. */
    public static void c(byte[] buf, int off, int v) {
        buf[off] = (byte) v;
    }
}
