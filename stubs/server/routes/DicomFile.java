// Stand-in backend (see server.StandInServer): one DICOM file of a report's images, as the image server
// would read it: the header fields the app shows (patient, study date and time, window) and each frame
// rendered through its window as a greyscale PNG. Reads DICOM Part 10 files in explicit VR little endian
// with uncompressed MONOCHROME1/2 pixels of 8 or 16 bits (the files stubs/server/make_dicom.py writes).
package server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class DicomFile {

    private static final String EXPLICIT_LITTLE = "1.2.840.10008.1.2.1";
    private static final List<String> LONG_VRS = Arrays.asList("OB", "OD", "OF", "OL", "OW", "SQ", "UC", "UN", "UR", "UT");

    /** Text values by tag, as "ggggeeee" in hex. */
    private final Map<String, String> texts = new HashMap<>();
    private final Map<String, Integer> numbers = new HashMap<>();
    private byte[] pixels;

    private DicomFile() {
    }

    /** Reads a DICOM file from the class path (server/static/...). */
    static DicomFile load(String resource) throws IOException {
        try (InputStream in = DicomFile.class.getClassLoader().getResourceAsStream("server/static/" + resource)) {
            if (in == null) throw new IOException("no such DICOM file: " + resource);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return parse(out.toByteArray());
        }
    }

    static DicomFile parse(byte[] data) throws IOException {
        if (data.length < 132 || !"DICM".equals(new String(data, 128, 4, StandardCharsets.US_ASCII))) {
            throw new IOException("not a DICOM Part 10 file");
        }
        DicomFile file = new DicomFile();
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        in.position(132);
        while (in.remaining() >= 8) {
            int group = in.getShort() & 0xFFFF;
            int element = in.getShort() & 0xFFFF;
            String vr = new String(new byte[]{in.get(), in.get()}, StandardCharsets.US_ASCII);
            long length;
            if (LONG_VRS.contains(vr)) {
                in.getShort();
                length = in.getInt() & 0xFFFFFFFFL;
            } else {
                length = in.getShort() & 0xFFFF;
            }
            if (length == 0xFFFFFFFFL || length > in.remaining()) {
                throw new IOException("undefined or overlong value: only uncompressed files without sequences are read");
            }
            byte[] value = new byte[(int) length];
            in.get(value);
            String tag = String.format("%04x%04x", group, element);
            if (group == 0x0002 && element == 0x0010 && !EXPLICIT_LITTLE.equals(text(value))) {
                throw new IOException("transfer syntax not read here: " + text(value));
            }
            if (group == 0x7FE0 && element == 0x0010) {
                file.pixels = value;
            } else if ("US".equals(vr) && value.length >= 2) {
                file.numbers.put(tag, (value[0] & 0xFF) | (value[1] & 0xFF) << 8);
            } else if (!LONG_VRS.contains(vr)) {
                // Each value whose VR is not in LONG_VRS is kept as text, so binary short VRs such
                // as SS, UL, FL, FD or AT hold their raw bytes read as characters here. A DICOM
                // reader gives these as numbers. Of the binary VRs, only US (just above) becomes a
                // number, and only its first value.
                file.texts.put(tag, text(value));
            }
        }
        if (file.pixels == null) throw new IOException("no pixel data");
        return file;
    }

    private static String text(byte[] value) {
        // Values are decoded as UTF-8 whatever Specific Character Set (0008,0005) says. DICOM
        // decodes text by that element, and by its default repertoire when the element is absent.
        return new String(value, StandardCharsets.UTF_8).replace('\0', ' ').trim();
    }

    String text(String tag) {
        String value = texts.get(tag);
        return value == null ? "" : value;
    }

    String patientName() {
        return text("00100010").replace('^', ' ').trim();
    }

    String seriesUid() {
        return text("0020000e");
    }

    int rows() {
        return numbers.getOrDefault("00280010", 0);
    }

    int columns() {
        return numbers.getOrDefault("00280011", 0);
    }

    int frameCount() {
        String frames = text("00280008");
        return frames.isEmpty() ? 1 : Integer.parseInt(frames);
    }

    /** The frame's stored values run through the window (centre/width of the header, or the full range) as PNG. */
    byte[] framePng(int frame) throws IOException {
        // A missing Bits Allocated falls back to 8 and a missing Pixel Representation to unsigned.
        // DICOM requires both elements for image pixel data.
        int bits = numbers.getOrDefault("00280100", 8);
        boolean signed = numbers.getOrDefault("00280103", 0) == 1;
        boolean inverted = "MONOCHROME1".equals(text("00280004"));
        int width = columns(), height = rows(), bytes = bits / 8;
        int offset = frame * width * height * bytes;
        if (frame < 0 || frame >= frameCount() || offset + width * height * bytes > pixels.length) {
            throw new IOException("no frame " + frame);
        }
        double range = Math.pow(2, bits);
        double center = number(text("00281050"), signed ? 0 : range / 2);
        double windowWidth = number(text("00281051"), range);
        byte[] grey = new byte[width * height];
        for (int i = 0; i < grey.length; i++) {
            int p = offset + i * bytes;
            int stored = bytes == 1 ? pixels[p] & 0xFF : (pixels[p] & 0xFF) | (pixels[p + 1] & 0xFF) << 8;
            if (signed) stored = bytes == 1 ? (byte) stored : (short) stored;
            double level = ((stored - (center - 0.5)) / (windowWidth - 1) + 0.5) * 255;
            int out = (int) Math.max(0, Math.min(255, Math.round(level)));
            grey[i] = (byte) (inverted ? 255 - out : out);
        }
        return png(grey, width, height);
    }

    private static double number(String text, double fallback) {
        if (text.isEmpty()) return fallback;
        return Double.parseDouble(text.split("\\\\")[0].trim());
    }

    /** An 8-bit greyscale PNG: signature, IHDR, one zlib IDAT of the filter-0 rows, IEND. */
    private static byte[] png(byte[] grey, int width, int height) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                deflate.write(grey, y * width, width);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
