/*
 * Hosts delete, edit and share buttons that act on the Uri at selectedIndex in the current uris
 * list. Each click goes to a replaceable Function1 callback; the defaults only reject a null Uri
 * and return Unit. setUris and setSelectedIndex set the shared state that onClick reads. Clicks do
 * nothing until there is both a non-empty list and an in-range index.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.melmevan.markup.annotable.R;

public final class UriActionsView extends RelativeLayout implements View.OnClickListener {
    public Function1<? super Uri, Unit> onDeleteEvent = new DeleteAction();
    public Function1<? super Uri, Unit> onEditEvent = new EditAction();
    public Function1<? super Uri, Unit> onShareEvent = new ShareAction();
    /**
     * -1 means nothing is selected, which onClick treats as out of range.
     */
    public int selectedIndex = -1;
    public List<? extends Uri> uris;

    public UriActionsView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask replaces attributeSet with null and bit 4 replaces the style attribute
        // with 0, so a mask of 6 gives (context, null, 0).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public static Unit defaultOnDelete(Uri uri) {
        return noopDelete(uri);
    }

    public static Unit defaultOnEdit(Uri uri) {
        return noopEdit(uri);
    }

    public static Unit defaultOnShare(Uri uri) {
        return noopShare(uri);
    }

    public static final Unit noopDelete(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "it");
        return Unit.INSTANCE;
    }

    public static final Unit noopEdit(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "it");
        return Unit.INSTANCE;
    }

    public static final Unit noopShare(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "it");
        return Unit.INSTANCE;
    }

    public final Function1<Uri, Unit> getOnDeleteEvent() {
        return (Function1<Uri, Unit>) this.onDeleteEvent;
    }

    public final Function1<Uri, Unit> getOnEditEvent() {
        return (Function1<Uri, Unit>) this.onEditEvent;
    }

    public final Function1<Uri, Unit> getOnShareEvent() {
        return (Function1<Uri, Unit>) this.onShareEvent;
    }

    public final void setUris(List<? extends Uri> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.uris = list;
        // Keeps the selection inside the new list: index 5 with 3 items becomes 2, and any index
        // with an empty list becomes -1. A lower index, including -1, is kept.
        if (this.selectedIndex >= list.size()) {
            this.selectedIndex = list.size() - 1;
        }
    }

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        Collection<? extends Uri> collection = this.uris;
        // Guards every branch: a null or empty list, or an index outside 0..size-1, turns any
        // click into a no-op, so setSelectedIndex need not validate.
        if (collection != null && (!collection.isEmpty()) && this.selectedIndex < this.uris.size() && this.selectedIndex >= 0) {
            int id = view.getId();
            if (id == R.id.action_delete) {
                Function1<? super Uri, Unit> consumer = this.onDeleteEvent;
                List<? extends Uri> list = this.uris;
                Intrinsics.checkNotNull(list);
                consumer.invoke(list.get(this.selectedIndex));
            } else if (id == R.id.action_share) {
                Function1<? super Uri, Unit> consumer2 = this.onShareEvent;
                List<? extends Uri> list2 = this.uris;
                Intrinsics.checkNotNull(list2);
                consumer2.invoke(list2.get(this.selectedIndex));
            } else if (id == R.id.action_edit) {
                Function1<? super Uri, Unit> consumer3 = this.onEditEvent;
                List<? extends Uri> list3 = this.uris;
                Intrinsics.checkNotNull(list3);
                consumer3.invoke(list3.get(this.selectedIndex));
            }
        }
    }

    public final void setOnDeleteEvent(Function1<? super Uri, Unit> consumer) {
        // Null callbacks are rejected here, so onClick can invoke each one without a check.
        Intrinsics.checkNotNullParameter(consumer, "<set-?>");
        this.onDeleteEvent = consumer;
    }

    public final void setOnEditEvent(Function1<? super Uri, Unit> consumer) {
        Intrinsics.checkNotNullParameter(consumer, "<set-?>");
        this.onEditEvent = consumer;
    }

    public final void setOnShareEvent(Function1<? super Uri, Unit> consumer) {
        Intrinsics.checkNotNullParameter(consumer, "<set-?>");
        this.onShareEvent = consumer;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public UriActionsView(Context context) {
        this(context, null, 0);
    }

    public UriActionsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated into this view first, because the three findViewById calls need
        // its action ids.
        View.inflate(context, R.layout.view_uri_actions, this);
        setFitsSystemWindows(true);
        findViewById(R.id.action_delete).setOnClickListener(this);
        findViewById(R.id.action_edit).setOnClickListener(this);
        findViewById(R.id.action_share).setOnClickListener(this);
    }
}
