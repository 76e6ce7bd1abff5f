package alrira.com.mdm;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF (87a/89a) stream into its frames for GifView: read() the whole stream, then
 * getFrameCount(), getFrame(i) (the full picture at frame i, earlier frames and disposal applied)
 * and getDelay(i) in milliseconds.
 */
public class GifDecoder {

	private static final int STATUS_OK = 0;
	private static final int STATUS_FORMAT_ERROR = 1;
	private static final int STATUS_OPEN_ERROR = 2;
	/**
	 * LZW codes have at most 12 bits, so the table holds at most 4096 entries.
	 */
	private static final int MAX_CODES = 4096;

	private byte[] data;
	private int pos;
	private int width;
	private int height;
	private int[] globalTable;
	private int bgIndex;
	private int[] canvas;

	// graphic control extension of the next image
	private int disposal;
	private boolean transparency;
	private int transIndex;
	private int delay;

	private ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private ArrayList<Integer> delays = new ArrayList<Integer>();

	/**
	 * Reads and decodes the whole stream.
	 *
	 * @return 0 when at least one frame was read, 1 for a stream that is not a GIF, 2 when the
	 *         stream could not be read.
	 */
	public int read(InputStream is) {
		frames.clear();
		delays.clear();
		if (is == null) {
			return STATUS_OPEN_ERROR;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Closed here once fully read; the caller need not close it.
			is.close();
			data = bytes.toByteArray();
		} catch (IOException e) {
			return STATUS_OPEN_ERROR;
		}
		pos = 0;
		try {
			if (!readHeader()) {
				return STATUS_FORMAT_ERROR;
			}
			readContents();
		} catch (ArrayIndexOutOfBoundsException e) {
			// a truncated stream keeps the frames read so far
		}
		// The bytes are dropped once decoded; the frames keep the pictures.
		data = null;
		// A valid header with no image still counts as a format error.
		return frames.size() > 0 ? STATUS_OK : STATUS_FORMAT_ERROR;
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrame(int n) {
		if (n < 0 || n >= frames.size()) {
			return null;
		}
		return frames.get(n);
	}

	/** Display time of frame n in milliseconds. */
	public int getDelay(int n) {
		if (n < 0 || n >= delays.size()) {
			return 0;
		}
		return delays.get(n);
	}

	private boolean readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Only the "GIF" signature is checked, not the version bytes.
		if (!id.startsWith("GIF")) {
			return false;
		}
		// logical screen descriptor
		width = readShort();
		height = readShort();
		int packed = readByte();
		bgIndex = readByte();
		readByte(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			// 2 << n gives 2^(n+1) entries, e.g. n = 7 gives 256.
			globalTable = readColorTable(2 << (packed & 7));
		}
		// A zero width or height gives an empty canvas and a format error.
		canvas = new int[width * height];
		return width > 0 && height > 0;
	}

	private void readContents() {
		while (true) {
			int code = readByte();
			if (code == 0x21) { // extension
				int label = readByte();
				// 0xF9 is graphic control. Every other extension is skipped whole.
				if (label == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
			} else if (code == 0x2C) { // image descriptor
				readImage();
			} else { // 0x3B trailer, or anything unknown
				return;
			}
		}
	}

	private void readGraphicControl() {
		readByte(); // block size, always 4
		int packed = readByte();
		disposal = (packed >> 2) & 7;
		transparency = (packed & 1) != 0;
		// GIF delays are in hundredths of a second, so 5 becomes 50 ms.
		delay = readShort() * 10;
		transIndex = readByte();
		readByte(); // block terminator
	}

	private void readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		int[] table = globalTable;
		if ((packed & 0x80) != 0) {
			table = readColorTable(2 << (packed & 7));
		}
		// With no table every index maps to 0, which is fully transparent.
		if (table == null) {
			table = new int[256];
		}
		byte[] pixels = decodePixels(iw * ih);

		int[] previous = null;
		if (disposal == 3) {
			// Disposal 3 puts the canvas back as it was before this frame, so it is copied before
			// drawing.
			previous = canvas.clone();
		}
		for (int row = 0; row < ih; row++) {
			int line = interlace ? interlacedRow(row, ih) : row;
			int y = iy + line;
			if (y >= height) {
				continue;
			}
			for (int col = 0; col < iw; col++) {
				int x = ix + col;
				if (x >= width) {
					break;
				}
				int index = pixels[row * iw + col] & 0xff;
				// Transparent pixels leave the canvas as it is, so earlier frames show through.
				if (transparency && index == transIndex) {
					continue;
				}
				canvas[y * width + x] = index < table.length ? table[index] : 0;
			}
		}
		// The bitmap copies canvas, so drawing later frames leaves this one unchanged.
		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		// Delays under 20 ms are shown as 100 ms, as browsers do.
		delays.add(delay < 20 ? 100 : delay);

		// disposal of this frame, before the next one is drawn
		if (disposal == 2) {
			int bg = 0;
			// Disposal 2 clears the frame's area to the background colour. It clears to
			// transparent when the frame used transparency.
			if (!transparency && globalTable != null && bgIndex < globalTable.length) {
				bg = globalTable[bgIndex];
			}
			for (int y = iy; y < Math.min(iy + ih, height); y++) {
				for (int x = ix; x < Math.min(ix + iw, width); x++) {
					canvas[y * width + x] = bg;
				}
			}
		} else if (disposal == 3) {
			canvas = previous;
		}
		// A graphic control block applies to the next image only.
		disposal = 0;
		transparency = false;
		delay = 0;
	}

	/** Row of the picture that decoded row n of an interlaced image goes to. */
	private static int interlacedRow(int n, int h) {
		// The passes take rows 0,8,16…, then 4,12…, then 2,6…, then the odd rows. For h = 10,
		// decoded row 3 is picture row 2.
		int[] start = {0, 4, 2, 1};
		int[] step = {8, 8, 4, 2};
		for (int pass = 0; pass < 4; pass++) {
			int rows = (h - start[pass] + step[pass] - 1) / step[pass];
			if (n < rows) {
				return start[pass] + n * step[pass];
			}
			n -= rows;
		}
		return 0;
	}

	/**
	 * LZW-decodes the image data sub-blocks into count color indexes.
	 */
	private byte[] decodePixels(int count) {
		int minCodeSize = readByte();
		byte[] block = readBlocks();
		byte[] pixels = new byte[count];
		// Sizes outside 1..11 leave every pixel at index 0; the blocks are still consumed.
		if (minCodeSize < 1 || minCodeSize > 11) {
			return pixels;
		}
		// E.g. minCodeSize 8 gives clear 256, end 257 and first new code 258, with codes starting
		// at 9 bits.
		int clear = 1 << minCodeSize;
		int eoi = clear + 1;
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		// One more than the longest chain, to fit the extra first byte of a code not yet in the
		// table.
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int available = clear + 2;
		int codeSize = minCodeSize + 1;
		int old = -1;
		int first = 0;
		int bits = 0;
		int datum = 0;
		int bytePos = 0;
		int out = 0;
		while (out < count) {
			while (bits < codeSize) {
				if (bytePos >= block.length) {
					// Data that ends early leaves the remaining pixels at index 0.
					return pixels;
				}
				// Codes are packed from the lowest bit of each byte upward.
				datum |= (block[bytePos++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				available = clear + 2;
				old = -1;
				continue;
			}
			if (code == eoi) {
				break;
			}
			if (old == -1) {
				// The first code after a clear must be a literal; anything else ends decoding.
				if (code >= clear) {
					break;
				}
				pixels[out++] = suffix[code];
				old = code;
				first = code;
				continue;
			}
			int in = code;
			int top = 0;
			// A code not yet in the table is the previous string plus that string's first byte.
			if (code >= available) {
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			// At 4096 entries the table stops growing, and codes stay 12 bits until a clear code.
			if (available < MAX_CODES) {
				prefix[available] = (short) old;
				suffix[available] = (byte) first;
				available++;
				// The width grows once the next code needs another bit, e.g. from 9 to 10 bits at
				// code 512.
				if (available == (1 << codeSize) && codeSize < 12) {
					codeSize++;
				}
			}
			old = in;
			// The stack holds the string reversed; output past count is dropped.
			while (top > 0 && out < count) {
				pixels[out++] = stack[--top];
			}
		}
		return pixels;
	}

	private int[] readColorTable(int entries) {
		// Always 256 entries, so any byte index is in range; unlisted entries stay 0.
		int[] table = new int[256];
		for (int i = 0; i < entries; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	/** Joins a run of data sub-blocks, up to the zero-length terminator. */
	private byte[] readBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			// A block cut short copies what remains. pos then passes the end, and the next read
			// throws, which read() catches.
			out.write(data, pos, Math.min(size, data.length - pos));
			pos += size;
		}
		return out.toByteArray();
	}

	private void skipBlocks() {
		int size;
		while ((size = readByte()) > 0) {
			pos += size;
		}
	}

	private int readByte() {
		return data[pos++] & 0xff;
	}

	private int readShort() {
		// Little-endian.
		return readByte() | (readByte() << 8);
	}
}
