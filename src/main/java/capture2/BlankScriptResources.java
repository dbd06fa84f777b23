package capture2;

/**
 * Holder of the compiled "blank" RenderScript that BlankScript loads: getBitcode for 32-bit,
 * getBitcodeSize for 64-bit processes. The compiled script is not part of the sources and no
 * RenderScript compiler is at hand, so both arrays are empty and creating the script fails.
 */
public final class BlankScriptResources {
    public static byte[] getBitcode() {
        return new byte[0];
    }

    public static byte[] getBitcodeSize() {
        return new byte[0];
    }
}
