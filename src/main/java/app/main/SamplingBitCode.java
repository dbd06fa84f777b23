package app.main;

/**
 * Holder of the compiled "sampling" RenderScript that SamplingScript loads. The compiled script
 * is not part of the sources and no RenderScript compiler is at hand, so both arrays are empty:
 * creating the script fails, and MosaicRenderer.samplePoints then gives null (no low-poly mosaic).
 */
public final class SamplingBitCode {
    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
