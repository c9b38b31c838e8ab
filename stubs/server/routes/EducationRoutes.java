// Stand-in backend (see server.StandInServer): the health education videos that the app plays outside the
// online environment (HealthEducationActivity), at the paths of the hospital's static site. Nothing is
// fetched: each answer is a tiny MP4 this class writes, one second of a single 64x64 H.264 picture (raw
// samples, I_PCM macroblocks) of one colour per video, so the two can be told apart.
package server.routes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import server.Reply;
import server.Router;
import server.Routes;
import server.Store;

public class EducationRoutes implements Routes {

    private static final String VIDEOS = "/patienthtml/400003235_1/1.0.0/images/";
    private static final int SIZE = 64;

    @Override
    public void register(Router router, Store store) {
        // Colours as Y, Cb, Cr: red and green.
        router.open(VIDEOS + "aed1.mp4", request -> Reply.file(mp4(81, 90, 240), "video/mp4"));
        router.open(VIDEOS + "aed2.mp4", request -> Reply.file(mp4(145, 54, 34), "video/mp4"));
    }

    /** The ISO file: ftyp, moov (one video track of one sample), mdat (the sample). */
    static byte[] mp4(int y, int cb, int cr) {
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        byte[] picture = nal(0x65, idrSlice(y, cb, cr));
        byte[] sample = cat(int32(picture.length), picture);
        byte[] ftyp = box("ftyp", ascii("isom"), int32(512), ascii("isomiso2avc1mp41"));
        int moovSize = moov(sps, pps, sample.length, 0).length;
        byte[] moov = moov(sps, pps, sample.length, ftyp.length + moovSize + 8);
        return cat(ftyp, moov, box("mdat", sample));
    }

    private static byte[] sps() {
        Bits bits = new Bits();
        bits.u(8, 66);          // profile: baseline
        bits.u(8, 0xC0);        // constraint_set0 and 1
        bits.u(8, 10);          // level 1.0
        bits.ue(0);             // seq_parameter_set_id
        bits.ue(0);             // log2_max_frame_num_minus4
        bits.ue(2);             // pic_order_cnt_type
        bits.ue(1);             // max_num_ref_frames
        bits.u(1, 0);           // gaps_in_frame_num_value_allowed_flag
        bits.ue(SIZE / 16 - 1); // pic_width_in_mbs_minus1
        bits.ue(SIZE / 16 - 1); // pic_height_in_map_units_minus1
        bits.u(1, 1);           // frame_mbs_only_flag
        bits.u(1, 1);           // direct_8x8_inference_flag
        bits.u(1, 0);           // frame_cropping_flag
        bits.u(1, 0);           // vui_parameters_present_flag
        return bits.trailing();
    }

    private static byte[] pps() {
        Bits bits = new Bits();
        bits.ue(0);   // pic_parameter_set_id
        bits.ue(0);   // seq_parameter_set_id
        bits.u(1, 0); // entropy_coding_mode_flag: CAVLC
        bits.u(1, 0); // bottom_field_pic_order_in_frame_present_flag
        bits.ue(0);   // num_slice_groups_minus1
        bits.ue(0);   // num_ref_idx_l0_default_active_minus1
        bits.ue(0);   // num_ref_idx_l1_default_active_minus1
        bits.u(1, 0); // weighted_pred_flag
        bits.u(2, 0); // weighted_bipred_idc
        bits.se(0);   // pic_init_qp_minus26
        bits.se(0);   // pic_init_qs_minus26
        bits.se(0);   // chroma_qp_index_offset
        bits.u(1, 1); // deblocking_filter_control_present_flag
        bits.u(1, 0); // constrained_intra_pred_flag
        bits.u(1, 0); // redundant_pic_cnt_present_flag
        return bits.trailing();
    }

    /** An IDR picture of one I slice whose macroblocks are all I_PCM of the colour. */
    private static byte[] idrSlice(int y, int cb, int cr) {
        Bits bits = new Bits();
        bits.ue(0);   // first_mb_in_slice
        bits.ue(7);   // slice_type: I (all slices)
        bits.ue(0);   // pic_parameter_set_id
        bits.u(4, 0); // frame_num
        bits.ue(0);   // idr_pic_id
        bits.u(1, 0); // no_output_of_prior_pics_flag
        bits.u(1, 0); // long_term_reference_flag
        bits.se(0);   // slice_qp_delta
        bits.ue(1);   // disable_deblocking_filter_idc
        for (int mb = 0; mb < (SIZE / 16) * (SIZE / 16); mb++) {
            bits.ue(25); // mb_type: I_PCM
            bits.align();
            for (int i = 0; i < 256; i++) bits.u(8, y);
            for (int i = 0; i < 64; i++) bits.u(8, cb);
            for (int i = 0; i < 64; i++) bits.u(8, cr);
        }
        return bits.trailing();
    }

    /** A NAL unit: its header byte and the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] moov(byte[] sps, byte[] pps, int sampleSize, int sampleOffset) {
        byte[] matrix = int32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = full("mvhd", 0, int32(0, 0, 1000, 1000, 0x10000), int16(0x100, 0), int32(0, 0), matrix,
                new byte[24], int32(2));
        byte[] tkhd = full("tkhd", 3, int32(0, 0, 1, 0, 1000, 0, 0), int16(0, 0, 0, 0), matrix,
                int32(SIZE << 16, SIZE << 16));
        byte[] mdhd = full("mdhd", 0, int32(0, 0, 1000, 1000), int16(0x55C4, 0));
        byte[] hdlr = full("hdlr", 0, int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] avcC = box("avcC", new byte[]{1, 66, (byte) 0xC0, 10, (byte) 0xFF, (byte) 0xE1},
                int16(sps.length), sps, new byte[]{1}, int16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], int16(1, 0, 0), new byte[12], int16(SIZE, SIZE),
                int32(0x480000, 0x480000, 0), int16(1), new byte[32], int16(0x18, 0xFFFF), avcC);
        byte[] stbl = box("stbl",
                full("stsd", 0, int32(1), avc1),
                full("stts", 0, int32(1, 1, 1000)),
                full("stsc", 0, int32(1, 1, 1, 1)),
                full("stsz", 0, int32(0, 1, sampleSize)),
                full("stco", 0, int32(1, sampleOffset)));
        byte[] minf = box("minf", full("vmhd", 1, int16(0, 0, 0, 0)),
                box("dinf", full("dref", 0, int32(1), full("url ", 1))), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(int32(body.length + 8), ascii(type), body);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, cat(int32(flags)), cat(parts));
    }

    private static byte[] int32(int... values) {
        byte[] bytes = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            for (int b = 0; b < 4; b++) bytes[i * 4 + b] = (byte) (values[i] >>> (24 - 8 * b));
        }
        return bytes;
    }

    private static byte[] int16(int... values) {
        byte[] bytes = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            bytes[i * 2] = (byte) (values[i] >>> 8);
            bytes[i * 2 + 1] = (byte) values[i];
        }
        return bytes;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** Writes bits most significant first, with the Exp-Golomb codes of H.264. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >>> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(length - 1, 0);
            u(length, value + 1);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) u(1, 0);
        }

        /** The stop bit and the zero bits to the byte's end. */
        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }
}
