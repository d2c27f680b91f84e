/*
 * Builds the command 0x128 request body: two leading bytes set from 0, then type, loginType and
 * from, then some in four bytes, then account, password and logicIDC, each as a two-byte length
 * followed by its bytes. The body is returned behind the PacketBase header.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class AuthRequestPacket extends PacketBase {
	int totalLength;

	public AuthRequestPacket()
	{
		super();
		commandId = 0x128;
		totalLength = 0;
	}

	public byte[] buildAuthRequest(int type, int loginType, int from, int some,
			byte[] account, byte[] password, byte[] logicIDC)
	{
		if (password == null) {
			password = new byte[] {};
		}
		if (logicIDC == null) {
			logicIDC = new byte[] {};
		}
		if (account == null) {
			account = new byte[] {};
		}
		// Inputs are cut without notice: account to 32 bytes, password and logicIDC to 16. A null
		// input was made empty above, so its length is 0.
		int l1 = minLength(account, 32);
		int l2 = minLength(password, 16);
		int l3 = minLength(logicIDC, 16);

		// Example: a 10-byte account, an 8-byte password and an empty logicIDC give 9 + 12 + 10 +
		// 2 = 33 body bytes, or 37 with the header.
		this.totalLength = 2 + 1 + 1 + 1 + 4 + (2 + l1) + (2 + l2) + (2 + l3);
		byte[] out = new byte[this.totalLength];
		int pos = 0;
		f_2.a(out, pos, 0);
		pos += 2;
		f_2.c(out, pos, type);
		pos++;
		f_2.c(out, pos, loginType);
		pos++;
		f_2.c(out, pos, from);
		pos++;
		f_2.b(out, pos, some);
		pos += 4;

		f_2.a(out, pos, (int) l1);
		pos += 2;
		System.arraycopy(account, 0, out, pos, l1);
		pos += l1;

		f_2.a(out, pos, (int) l2);
		pos += 2;
		System.arraycopy(password, 0, out, pos, l2);
		pos += l2;

		f_2.a(out, pos, (int) l3);
		pos += 2;
		System.arraycopy(logicIDC, 0, out, pos, l3);

		setPayload(out, totalLength);
		return getBytes();
	}
}
