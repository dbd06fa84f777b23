/*
 * Wraps a RenderScript script named blank, loaded from bitcode supplied by BlankScriptResources.
 * Callers can bind another script to its first global and invoke function slot 0 with three
 * allocations.
 */
package capture2;

import android.os.Process;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class BlankScript extends ScriptC {

    private Script script;
    private Element scriptElement;
    private Element allocationElement;
    private int index;
    private Element i32Element;
    private Element u8_4Element;

    /**
     * Loads the "blank" RenderScript script.
     *
     * @param runtime RenderScript runtime
     */
    public BlankScript(RenderScript runtime) {
        super(
                runtime,
                "blank",
                BlankScriptResources.getBitcode(),
                BlankScriptResources.getBitcodeSize()
        );
        scriptElement = Element.SCRIPT(runtime);
        allocationElement = Element.ALLOCATION(runtime);
        index = 0;
        i32Element = Element.I32(runtime);
        u8_4Element = Element.U8_4(runtime);
    }

    // Invokes function 0 with three allocations as arguments.
    public void invokeWithAllocations(Allocation first, Allocation second, Allocation third) {
        // The buffer holds three object slots: 12 bytes in 32-bit processes, 4 per slot, and 96
        // bytes in 64-bit ones, 32 per slot, chosen by Process.is64Bit.
        var fp = new FieldPacker(is64Bit ? 96 : 12);
        fp.addObj(first);
        fp.addObj(second);
        fp.addObj(third);
        invoke(0, fp);
    }

    /**
     * Binds the given script to global 0 and records it, holding the object's lock so the two
     * updates stay paired.
     */
    public void setTarget(Script c) {
        synchronized (this) {
            setVar(0, c);
            script = c;
        }
    }

    private static boolean is64Bit = Process.is64Bit();

}
