/*
 * Joins the non-empty arrays among data1 to data4, in that order, after a two-byte count of how
 * many were present. It passes the whole buffer with key to e_2.b and sends the result as the body
 * of command 0x144.
 */
package app.net.packet;

import tencent.tls.tools.e_2;
import tencent.tls.tools.f_2;

public class EncryptedConcatPacket extends PacketBase {
	public EncryptedConcatPacket()
	{
		super();
		commandId = 0x144;
	}

	public byte[] buildEncryptedConcat(byte[] data1, byte[] data2,
			byte[] data3, byte[] data4, byte[] key)
	{
		int validCount = 0;
		int totalLength = 0;
		// Null and empty arrays are skipped both here and in the copy below, so the count and the
		// offsets stay aligned. Example: 3 bytes, null, 5 bytes and null give a count of 2 and a
		// 10-byte buffer.
		if (data1 != null && data1.length > 0) {
			totalLength += data1.length;
			validCount++;
		}
		if (data2 != null && data2.length > 0) {
			totalLength += data2.length;
			validCount++;
		}
		if (data3 != null && data3.length > 0) {
			totalLength += data3.length;
			validCount++;
		}
		if (data4 != null && data4.length > 0) {
			totalLength += data4.length;
			validCount++;
		}
		totalLength += 2;
		byte[] buffer = new byte[totalLength];
		int pos = 0;

		f_2.a(buffer, pos, (int) validCount);
		pos += 2;
		if (data1 != null && data1.length > 0) {
			System.arraycopy(data1, 0, buffer, pos, data1.length);
			pos += data1.length;
		}
		if (data2 != null && data2.length > 0) {
			System.arraycopy(data2, 0, buffer, pos, data2.length);
			pos += data2.length;
		}
		if (data3 != null && data3.length > 0) {
			System.arraycopy(data3, 0, buffer, pos, data3.length);
			pos += data3.length;
		}
		if (data4 != null && data4.length > 0) {
			System.arraycopy(data4, 0, buffer, pos, data4.length);
		}

		byte[] enc = e_2.b(buffer, 0, buffer.length, key);
		// The body length is whatever e_2.b returns, which need not equal buffer.length.
		int l = enc.length;
		setPayload(enc, l);
		return getBytes();
	}
}
