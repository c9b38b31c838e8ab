// Stand-in backend (see StandInServer): checks the sign of a request body. The app (RsaEncryptor.sign)
// sorts the body's fields by name, leaves out "sign" and the empty ones, joins them as k=v&k=v, takes the
// SHA-256 (hex) of that text and encrypts it with the server's public key; the server decrypts the sign
// with its private key (settings.signKey, PKCS#8 in Base64) and compares.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

final class Signature {

    private final PrivateKey key;

    Signature(String pkcs8Base64) throws Exception {
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pkcs8Base64)));
    }

    boolean matches(JsonObject body) {
        JsonElement sign = body.get("sign");
        if (sign == null || sign.isJsonNull()) return false;
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getValue().isJsonNull()) continue;
            String value = entry.getValue().getAsString();
            if (!"sign".equals(entry.getKey()) && !value.isEmpty()) fields.put(entry.getKey(), value);
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (content.length() > 0) content.append('&');
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] sent = cipher.doFinal(Base64.getDecoder().decode(sign.getAsString()));
            return hex.toString().equals(new String(sent, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
