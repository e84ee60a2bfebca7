package codec;

/**
 * Stand-in for the code's string-hiding decoder: it decodes nothing and hands its argument back unchanged.
 */
public class Base64Utils {
    public static String decode(String value) {
        return value;
    }

    public static String decodeBase64(String value) {
        return value;
    }
}
