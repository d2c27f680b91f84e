/*
 * Decodes a command 329 body. It holds a result code at offset 0, then key, value and tail, each
 * stored as a two-byte length followed by its bytes.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class KeyValuePacket extends PacketBase {

	public int keyLength = 0;
	public int valueLength = 0;
	public int tailLength = 0;

	public KeyValuePacket()
	{
		super();
		commandId = 329;
		keyLength = 0;
		valueLength = 0;
		tailLength = 0;
	}

	@Override
	public boolean isValid()
	{
		int totalLength = 0;
		// The 8 fixed bytes are the result code plus the three length fields. Each length is
		// checked before the next one is read, and the running total grows with it. Example: key
		// 3, value 5 and tail 0 need 16 body bytes.
		if (bodyLength < 4 + 4) {
			return false;
		}
		int length = f_2.a(buffer, headerLength + 2);
		totalLength = 4 + 4 + length;
		if (bodyLength < totalLength) {
			return false;
		}
		// The getters below rely on these lengths, so they return correct text only after isValid
		// has succeeded on the current body.
		keyLength = length;
		length = f_2.a(buffer, headerLength + 2 + 2 + keyLength);
		totalLength += length;
		if (bodyLength < totalLength) {
			return false;
		}
		valueLength = length;
		length = f_2.a(buffer, headerLength + 2 + 2 + keyLength + 2
				+ valueLength);
		totalLength += length;
		if (bodyLength < totalLength) {
			return false;
		}
		tailLength = length;
		return true;
	}

	public String getValue()
	{
		byte[] value = new byte[valueLength];
		System.arraycopy(buffer, headerLength + 2 + 2 + keyLength + 2, value,
				0, value.length);
		// Decoded with the platform default charset.
		return new String(value);
	}

	public String getTail()
	{
		byte[] value = new byte[tailLength];
		System.arraycopy(buffer, headerLength + 2 + 2 + keyLength + 2
				+ valueLength + 2, value, 0, value.length);
		return new String(value);
	}

	public String getKey()
	{
		byte[] key = new byte[keyLength];
		System.arraycopy(buffer, headerLength + 2 + 2, key, 0, key.length);
		return new String(key);
	}

	public int getResultCode()
	{
		return (int) f_2.a(buffer, headerLength);
	}
}
