/*
 * Builds the command 322 body: the type field in two bytes, which is 0 unless changed, then a
 * two-byte length and data cut to at most 32 bytes.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class SimplePacket extends PacketBase {

	int type;
	int totalLength;

	public SimplePacket()
	{
		super();
		commandId = 322;
		type = 0;
		totalLength = 0;
	}

	public byte[] buildSimple(byte[] data)
	{
		if (data == null) {
			data = new byte[] {};
		}
		int l = minLength(data, 32);
		// Example: 40 bytes of data give 2 + 2 + 32 = 36 body bytes.
		this.totalLength = 1 * 2 + 1 * 2 + l;
		byte[] out = new byte[this.totalLength];
		int pos = 0;
		f_2.a(out, pos, type);
		pos += 2;
		f_2.a(out, pos, (int) l);
		pos += 2;
		System.arraycopy(data, 0, out, pos, l);

		setPayload(out, (int) out.length);
		return getBytes();
	}
}
