/*
 * Java-side binding for the RenderScript script named sampling. It packs allocations into an
 * invoke call and writes two script globals, keeping a copy of each value in a field.
 */
package app.resources;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class SamplingScript extends ScriptC {
    public static boolean is64Bit = android.os.Process.is64Bit();
    public Allocation inputAllocation;
    public Element allocationElement;
    public Element intElement;
    public Element rgbaElement;
    public int sampleCount = 10;


    public SamplingScript(RenderScript rs) {
        super(rs, "sampling", PenShape.getBitCode32(), PenShape.getBitCode64());

        intElement = Element.I32(rs);
        allocationElement = Element.ALLOCATION(rs);
        rgbaElement = Element.U8_4(rs);
    }

    public void runSampling(Allocation intIn, Allocation rgbaOut, Allocation index) {
        // packed size of the three allocation arguments
        FieldPacker fp = new FieldPacker(is64Bit ? 96 : 12);

        fp.addObj(intIn);
        fp.addObj(rgbaOut);
        fp.addObj(index);

        // The allocations are packed in the order intIn, rgbaOut, index, and this order must match
        // the parameters of invokable slot 0.
        this.invoke(0, fp);
    }

    /**
     * Synchronized so that the script global and the field holding its copy are updated together.
     * Slot 1 holds the allocation and slot 0 holds the sample count.
     */
    public synchronized void setInputAllocation(Allocation v) {
        setVar(1, v);
        inputAllocation = v;
    }

    public synchronized void setSampleCount(int v) {
        setVar(0, v);
        sampleCount = v;
    }
}
