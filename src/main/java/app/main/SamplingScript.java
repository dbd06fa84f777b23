/*
 * Java binding for the RenderScript kernel named sampling, loaded from the 32-bit or 64-bit
 * bitcode in SamplingBitCode. The setters push a value into a script global at a fixed slot and
 * keep a Java copy, both under the object's lock. launch packs three allocations and invokes the
 * script function at slot 0.
 */
package app.main;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class SamplingScript extends ScriptC {
    public static boolean IS_64_BIT = android.os.Process.is64Bit();

    public SamplingScript(RenderScript rs) {
        super(rs, "sampling", SamplingBitCode.getBitCode32(), SamplingBitCode.getBitCode64());
        intElement = Element.I32(rs);
        scriptElement = Element.SCRIPT(rs);
        allocationElement = Element.ALLOCATION(rs);
        rgbaElement = Element.U8_4(rs);
    }

    public Element intElement;
    public Element scriptElement;
    public Element allocationElement;
    public Element rgbaElement;

    public Script script;
    public void setScript(Script v) {
        synchronized (this) {
            // Global slots follow the script's order: 0 is sampleCount, 1 is script and 2 is
            // allocation.
            setVar(1, v);
            script = v;
        }
    }

    /**
     * The 10 is only the Java-side copy; the script's global is not written until setSampleCount
     * is called.
     */
    public int sampleCount = 10;

    public void setSampleCount(int v) {
        synchronized (this) {
            setVar(0, v);
            sampleCount = v;
        }
    }

    public Allocation allocation;

    public void setAllocation(Allocation v) {
        synchronized (this) {
            setVar(2, v);
            allocation = v;
        }
    }

    public void launch(Allocation ain, Allocation aout, Allocation lookup) {
        // Holds three object handles: 4 bytes each in a 32-bit process (12) and 32 bytes each in a
        // 64-bit one (96), chosen by IS_64_BIT.
        FieldPacker ine = new FieldPacker(IS_64_BIT ? 96 : 12);
        ine.addObj(ain);
        ine.addObj(aout);
        ine.addObj(lookup);
        invoke(0, ine);
    }
}
