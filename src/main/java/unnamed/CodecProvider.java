package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The codecs that turn packaged bytes into models, by name. This build packages its data as
 * UTF-8 JSON, which codec "p" reads.
 */
public final class CodecProvider {
    /** Turns bytes into a model of the given class. */
    public interface Codec {
        Object cast(byte[] data, Class<?> type);
    }

    private static final Map<String, Codec> CODECS = new HashMap<>();

    static {
        CODECS.put("p", (data, type) -> {
            Object model = JsonUtils.parseObject(new String(data, StandardCharsets.UTF_8), type);
            if (model == null) {
                throw new IllegalArgumentException("not a " + type.getSimpleName());
            }
            return model;
        });
    }

    private CodecProvider() {
    }

    /** The codec of the name; throws for a name no codec has. */
    public static Codec get(String name) {
        Codec codec = CODECS.get(name);
        if (codec == null) {
            throw new IllegalArgumentException("no codec " + name);
        }
        return codec;
    }
}
