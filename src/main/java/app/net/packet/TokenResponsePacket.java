/*
 * Decodes a command 0x130 body of at least 14 bytes. The timestamp occupies body bytes 2 to 5 and
 * the session id bytes 6 to 9.
 */
package app.net.packet;

public class TokenResponsePacket extends PacketBase {
	public TokenResponsePacket()
	{
		super();
		commandId = 0x130;
	}

	@Override
	public boolean isValid()
	{
		if (bodyLength < 14) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the buffer without checks, so call it only after isValid has succeeded.
	 */
	public byte[] getSessionId()
	{
		byte[] ret = new byte[4];
		System.arraycopy(buffer, headerLength + 2 + 4, ret, 0, ret.length);
		return ret;
	}

	public byte[] getTimestamp()
	{
		byte[] ret = new byte[4];
		System.arraycopy(buffer, headerLength + 2, ret, 0, ret.length);
		return ret;
	}
}
