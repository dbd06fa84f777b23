/*
 * Turns a byte array into a string by reading it as big-endian 32-bit ints and XOR-ing each value,
 * less 48, with a cycling key character; bytes past the last full group of four are ignored.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * ByteXor解密工具类
 */
public class ByteXorDecoder {

    /**
     * 使用ByteXor算法解密字节数组
     *
     * @param input       输入字节数组
     * @param keywordName 密钥字符串
     * @return 解密后的字符串
     */
    public static String decodeWithKey(byte[] input, String keywordName) {
        IntBuffer intBuffer = ByteBuffer.wrap(input).order(ByteOrder.BIG_ENDIAN).asIntBuffer();
        int[] array = new int[intBuffer.remaining()];
        intBuffer.get(array);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Subtraction binds tighter than XOR, so this is (value - 48) ^ keyChar. The key index
            // cycles over every key character but the last, and a one-character key makes this
            // modulo by zero, which throws ArithmeticException.
            sb.append((char) (array[i] - 48 ^ keywordName.charAt(i % (keywordName.length() - 1))));
        }
        return sb.toString();
    }
}
