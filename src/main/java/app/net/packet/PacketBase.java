/*
 * Holds one packet in a growable buffer: a 4-byte header with the command id at offset 0 and the
 * body length at offset 2, followed by the body. Subclasses set commandId and either build a body
 * with setPayload and read it back with getBytes, or load received data with parseIncoming or
 * parseEncrypted. Both parse paths then call the overridable isValid so that a subclass can check
 * and decode the body. Each build or parse overwrites buffer, bodyLength and usedLength.
 */
package app.net.packet;

import tencent.tls.tools.e_2;
import tencent.tls.tools.f_2;

public class PacketBase {

	protected int capacity;
	protected int usedLength;
	protected int headerLength; // 命令头
	protected int bodyLength;
	protected byte[] buffer;

	protected int commandId;

	public PacketBase()
	{
		headerLength = 4;
		bodyLength = 0;
		capacity = 128;
		usedLength = 0;
		buffer = new byte[capacity];
		commandId = 0;
	}

	/**
	 * 
	 * 获取报文
	 */
	public byte[] getBytes()
	{
		byte[] out = new byte[usedLength];
		System.arraycopy(buffer, 0, out, 0, usedLength);
		return out;
	}

	/**
	 * 获取body
	 */
	public byte[] getBody()
	{
		byte[] out = new byte[bodyLength];
		System.arraycopy(buffer, headerLength, out, 0, bodyLength);
		return out;
	}

	/**
	 * 查找指定协议
	 */
	int findTag(byte[] list, int pos, int count, int tag)
	{
		// Walks records laid out as a two-byte tag, a two-byte length and that many bytes, without
		// passing the list end or pos + count. Example: a record tagged 0x141 with length 3 at
		// offset 0 is skipped to offset 7, where the next tag is compared. It returns the tag
		// offset, or -1 if no tag matches.
		int end = Math.min(list.length, pos + count);
		while (pos < end) {
			if (pos + 2 > end) {
				break;
			}
			if (f_2.a(list, pos) == tag) {
				return pos;
			}
			pos += 2;
			if (pos + 2 > end) {
				break;
			}
			int length = f_2.a(list, pos);
			pos += (length + 2);
		}
		return -1;
	}

	/**
	 * 校验报文是否合法
	 */
	public boolean isValid()
	{
		return true;
	}

	/**
	 * 设置body的内容
	 */
	public void setPayload(byte[] payload, int length)
	{
		// Growing keeps only the header bytes and adds 128 spare bytes. Example: a 200-byte
		// payload needs 204 > 128, so capacity becomes 332.
		if (length + headerLength > capacity) {
			capacity = headerLength + length + 128;
			byte[] newBuffer = new byte[capacity];
			System.arraycopy(buffer, 0, newBuffer, 0, headerLength);
			buffer = newBuffer;
		}
		usedLength = headerLength + length;
		System.arraycopy(payload, 0, buffer, headerLength, length);

		bodyLength = length;
		f_2.a(buffer, 0, commandId);
		f_2.a(buffer, 2, (int) bodyLength);
	}

	/**
	 * 解析明文协议
	 */
	public int parseIncoming(byte[] packets, int pos, int length)
	{
		int tagPos = findTag(packets, pos, length, commandId);
		if (tagPos < 0) {
			return -1;
		}
		// These are the bytes from the tag to the end of the range. Both the header and the
		// declared body must fit in them, or -1 is returned.
		int newLength = length - (tagPos - pos);
		if (headerLength >= newLength) {
			return -1;
		}
		bodyLength = f_2.a(packets, tagPos + 2);
		if (headerLength + bodyLength > newLength) {
			return -1;
		}
		setReceived(packets, tagPos, headerLength + bodyLength);
		if (!isValid()) {
			return -1005;
		}
		// On success it returns the offset just past the matched record, and -1005 means isValid
		// rejected the body.
		return tagPos + headerLength + bodyLength;
	}

	public PacketBase(int commandId)
	{
		headerLength = 4;
		bodyLength = 0;
		capacity = 128;
		usedLength = 0;
		buffer = new byte[capacity];
		this.commandId = commandId;
	}

	/**
	 * 解密body并载入缓冲区
	 */
	int decryptAndLoad(byte[] pack, int length, byte[] key)
	{
		if (headerLength >= length) {
			return -1;
		}
		// pack starts at the tag, so the length field sits at offset 2.
		bodyLength = f_2.a(pack, 2);
		if (headerLength + bodyLength > length) {
			return -1;
		}
		byte[] data = e_2.a(pack, headerLength, bodyLength, key);
		if (data == null) {
			return -1002;
		}
		if (headerLength + data.length > capacity) {
			capacity = headerLength + data.length;
			buffer = new byte[capacity];
		}
		// The header is copied as received, while bodyLength becomes the decrypted length. A null
		// from e_2.a gives -1002.
		usedLength = 0;
		System.arraycopy(pack, 0, buffer, 0, headerLength);
		usedLength += headerLength;
		System.arraycopy(data, 0, buffer, usedLength, data.length);
		usedLength += data.length;
		bodyLength = data.length;
		if (!isValid()) {
			return -1005;
		}
		return 0;
	}

	public void setReceived(byte[] pack, int pos, int length)
	{
		if (length > capacity) {
			capacity = length + 128;
			buffer = new byte[capacity];
		}
		usedLength = length;
		System.arraycopy(pack, pos, buffer, 0, length);
		commandId = f_2.a(pack, pos);
		bodyLength = length - headerLength;
	}

	/**
	 * 解析密文数据
	 */
	public int parseEncrypted(byte[] pack, int pos, int length, byte[] key)
	{
		int tagPos = findTag(pack, pos, length, commandId);
		if (tagPos < 0) {
			return -1;
		}
		// Everything from the tag to the end of the range is copied so that decryptAndLoad works
		// from offset 0. Unlike parseIncoming, success returns 0.
		int newLength = length - (tagPos - pos);
		byte[] newPack = new byte[newLength];
		System.arraycopy(pack, tagPos, newPack, 0, newLength);
		return decryptAndLoad(newPack, newLength, key);
	}

	public int minLength(byte[] bs, int length)
	{
		// Clamps to the limit and gives 0 for null. Example: a 40-byte array with limit 32 gives
		// 32.
		if (bs != null) {
			if (bs.length > length) {
				return length;
			}
			else {
				return bs.length;
			}
		}
		else {
			return 0;
		}
	}
}
