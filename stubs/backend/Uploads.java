/*
 * Part of the backend stand-in: the files it serves under /rdmp/upload/ (pictures the app uploads as
 * hex strings, and plain placeholder pictures for its seed data).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Uploads {
	public static final String URL = "http://www.health-portal.example/rdmp/upload/";
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Keeps a file and gives its absolute URL. */
	public static String put(String name, byte[] data) {
		files.put(name, data);
		return URL + name;
	}

	static byte[] get(String name) {
		return files.get(name);
	}

	/** A hex string as the app sends pictures (either case). */
	public static byte[] hex(String text) {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/** A plain placeholder picture: a 64x64 PNG of one colour. */
	public static byte[] png(int rgb) {
		try {
			int size = 64;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					raw.write(rgb >> 16 & 0xff);
					raw.write(rgb >> 8 & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!deflater.finished()) {
				packed.write(buf, 0, deflater.deflate(buf));
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
			chunk(png, "IDAT", packed.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		out.write(int4(data.length));
		byte[] typed = new byte[4 + data.length];
		System.arraycopy(type.getBytes("US-ASCII"), 0, typed, 0, 4);
		System.arraycopy(data, 0, typed, 4, data.length);
		out.write(typed);
		CRC32 crc = new CRC32();
		crc.update(typed);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int n) {
		return new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n };
	}
}
