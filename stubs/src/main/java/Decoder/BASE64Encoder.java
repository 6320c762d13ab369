// Stand-in for the loose "Decoder.BASE64Encoder" jar (a repackaged sun.misc.BASE64Encoder): standard
// Base64 with '=' padding, written in lines of 76 characters (57 input bytes) separated by '\n'.
package Decoder;

import android.util.Base64;

public class BASE64Encoder {
    private static final int BYTES_PER_LINE = 57;

    public BASE64Encoder() {
    }

    public String encode(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int start = 0; start < data.length; start += BYTES_PER_LINE) {
            int len = Math.min(BYTES_PER_LINE, data.length - start);
            out.append(Base64.encodeToString(data, start, len, Base64.NO_WRAP));
            if (start + len < data.length) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
