/*
 * A bindable header row holding an optional name. A null name is allowed: the no-argument
 * constructor goes through the Kotlin default-argument constructor with mask 1, which selects
 * null. equals and hashCode both treat null safely.
 */
package app.capture2;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.viewbind.BindItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickyHeadItem implements BindItem {
    public final String stickyHeadName;

    public StickyHeadItem(String stickyHeadName) {
        this.stickyHeadName = stickyHeadName;
    }

    @Override
    public void bind(ViewDataBinding viewBind, LifecycleOwner owner, ViewModel state) {
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        // Same binding pattern as the other rows: variable id 5 is set to this item and the
        // binding is applied at once.
        viewBind.setVariable(5, this);
        viewBind.executePendingBindings();
    }

    public final String getStickyHeadName() {
        return this.stickyHeadName;
    }

    public StickyHeadItem(String stickyHeadName, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces the given name with null. The no-argument constructor depends on
        // this to create a header without a name.
        this((mask & 1) != 0 ? null : stickyHeadName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickyHeadItem)) {
            return false;
        }
        StickyHeadItem stickyHeadItem = (StickyHeadItem) obj;
        return Intrinsics.areEqual(this.stickyHeadName, stickyHeadItem.stickyHeadName);
    }

    public int hashCode() {
        String str = this.stickyHeadName;
        if (str == null) {
            // A missing name hashes to 0, so two unnamed headers are equal and share a hash.
            return 0;
        }
        return str.hashCode();
    }

    public StickyHeadItem() {
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public String toString() {
        return "StickyHeadItem(stickyHeadName=" + this.stickyHeadName + ")";
    }
}
