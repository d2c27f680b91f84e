/*
 * Builds the command 0x147 body: id in four bytes, then data1 and data2, each as a two-byte length
 * followed by at most 32 bytes.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class LongIdPacket extends PacketBase {
	public LongIdPacket()
	{
		super();
		commandId = 0x147;
	}

	public byte[] buildLongId(long id, byte[] data1, byte[] data2)
	{
		if (data1 == null) {
			data1 = new byte[] {};
		}
		if (data2 == null) {
			data2 = new byte[] {};
		}
		// Example: a 40-byte data1 and a null data2 give 4 + 2 + 32 + 2 + 0 = 40 body bytes, with
		// data1 cut to 32.
		int l1 = minLength(data1, 32);
		int l2 = minLength(data2, 32);
		int totalLength = 4 + 2 + l1 + 2 + l2;
		byte[] buffer = new byte[totalLength];
		int pos = 0;
		f_2.b(buffer, pos, id);
		pos += 4;
		f_2.a(buffer, pos, (int) l1);
		pos += 2;
		System.arraycopy(data1, 0, buffer, pos, l1);
		pos += l1;
		f_2.a(buffer, pos, (int) l2);
		pos += 2;
		System.arraycopy(data2, 0, buffer, pos, l2);
		pos += l2;
		// pos now equals totalLength.
		setPayload(buffer, pos);
		return getBytes();
	}
}
