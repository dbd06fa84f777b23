/*
 * Describes an icon font to the Iconics library. A single shared instance reports the font
 * resource, name, version and the "imk" mapping prefix, and maps icon names to glyph characters.
 * The name-to-character map is built lazily from the Icon enum the first time getCharacters is
 * called, and getIcons and getIconCount both read that map. Each Icon constant points back to the
 * shared instance through its own lazy holder, so the icons and the typeface refer to one object.
 */
package com.melmevan.markup.annotable.widget;

import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.melmevan.markup.annotable.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.ranges.RangesKt;

public final class MarkupTypeface implements ITypeface {

    /**
     * Sole instance, since the constructor is private; both the icon holder and the character map
     * refer to this object.
     */
    public static final MarkupTypeface INSTANCE = new MarkupTypeface();

    private MarkupTypeface() {
    }

    @Override
    public int getFontRes() {
        return R.font.imarkup_font_v1_0_0;
    }

    public String getFontName() {
        return "iMarkup";
    }


    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getMappingPrefix() {
        return "imk";
    }

    public String getAuthor() {
        return "iMarkup";
    }

    public String getDescription() {
        return "";
    }

    public String getLicense() {
        return "";
    }

    public String getLicenseUrl() {
        return "";
    }

    public String getUrl() {
        return "";
    }

    @Override
    public IIcon getIcon(String key) {
        // Looks up the enum constant by its exact name, so "imk_collage" resolves. Any other key
        // throws IllegalArgumentException, and a null key throws NullPointerException.
        return Icon.valueOf(key);
    }

    public Map<String, Character> getCharacters() {
        return (Map<String, Character>) charactersLazy.getValue();
    }

    public List<String> getIcons() {
       // Returns a fresh LinkedList on each call, in the map's insertion order, which is the
       // enum's declaration order. Changing the list does not touch the cached map.
       return CollectionsKt.toCollection(getCharacters().keySet(), new LinkedList<String>());
    }

    public int getIconCount() {
        return getCharacters().size();
    }

    @Override
    public Typeface getRawTypeface() {
        // Delegates to the ITypeface default implementation.
        return ITypeface.DefaultImpls.getRawTypeface(this);
    }

    /**
     * Built on the first getValue and then cached. Kotlin's default lazy is synchronized, so
     * concurrent first calls still build the map only once.
     */
    private  static final Lazy charactersLazy = LazyKt.lazy(CharacterMapBuilder.INSTANCE);

    // Builds the icon name -> glyph character map from the Icon enum.
    public static final class CharacterMapBuilder extends Lambda<Map<String, Character>> implements Function0<Map<String, Character>> {
        public static final CharacterMapBuilder INSTANCE = new CharacterMapBuilder();


        @Override
        public final Map<String, Character> invoke() {
            Icon[] icons = Icon.values();
            // Capacity is never below 16; with the single icon, the floor of 16 is what applies.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(icons.length), 16);
            Map destination = new LinkedHashMap(capacity);
            for (Icon it : icons) {
                // Keys are enum names, so they keep the imk_ prefix that matches getMappingPrefix.
                Pair pair = TuplesKt.to(it.name(), it.getCharacter());
                destination.put(pair.getFirst(), pair.getSecond());
            }

            return destination;
        }

        public CharacterMapBuilder() {
            super(0);
        }
    }


    public static enum Icon implements IIcon {

        imk_collage('\ue800');

        /**
         * Lists the constants by hand and builds a new array on each call, so a new constant
         * appears here only if it is also added to this array.
         */
        public static Icon[] allIcons() {
            return new Icon[] {
              imk_collage
            };
        }

        @Override
        public char getCharacter() {
            return this.codePoint;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public String getFormattedName() {
            return IIcon.DefaultImpls.getFormattedName(this);
        }


        @Override
        public ITypeface getTypeface() {
            // Resolved through the per-constant lazy, whose holder always yields
            // MarkupTypeface.INSTANCE.
            Lazy lazy = this.typefaceLazy;
            return (ITypeface)lazy.getValue();
        }

        Icon(char codePoint) {
            this.codePoint = codePoint;
            this.typefaceLazy = LazyKt.lazy(IconTypefaceHolder.INSTANCE);
        }

        /**
         * Glyph character in the font; getCharacter returns it, and it is stored as the value in
         * the character map.
         */
        public final char codePoint;
        public final Lazy typefaceLazy;

        // Supplies the shared MarkupTypeface instance to each icon.
        public static final class IconTypefaceHolder extends Lambda<MarkupTypeface> implements Function0<MarkupTypeface> {
            public static final IconTypefaceHolder INSTANCE = new IconTypefaceHolder();

            @Override
            public final MarkupTypeface invoke() {
                return MarkupTypeface.INSTANCE;
            }

            public IconTypefaceHolder() {
                super(0);
            }
        }


    }
}
