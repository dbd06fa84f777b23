// Stand-in for the mikepenz fontawesome typeface (FontAwesome), which the registry
// does not serve: an Iconics typeface for the "faw" icon names the app uses. Its font file is a copy
// of a font this machine has (DejaVu Sans Mono), in assets/fonts/fontawesome_font.ttf; each icon is drawn with a symbol
// of that font chosen here.
package com.mikepenz.iconics.typeface.library.fontawesome;

import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.typeface.IconicsHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FontAwesome implements ITypeface {
    public static final FontAwesome INSTANCE = new FontAwesome();

    private Typeface rawTypeface;
    private Map<String, Character> characters;

    private FontAwesome() {
    }

    @Override
    public synchronized Typeface getRawTypeface() {
        if (rawTypeface == null) {
            rawTypeface = Typeface.createFromAsset(IconicsHolder.getApplicationContext().getAssets(),
                    "fonts/fontawesome_font.ttf");
        }
        return rawTypeface;
    }

    /** The font is read from assets, not from a font resource. */
    @Override
    public int getFontRes() {
        return 0;
    }

    @Override
    public synchronized Map<String, Character> getCharacters() {
        if (characters == null) {
            Map<String, Character> map = new LinkedHashMap<>();
            for (Icon icon : Icon.values()) {
                map.put(icon.name(), icon.character);
            }
            characters = map;
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return "faw";
    }

    @Override
    public String getFontName() {
        return "FontAwesome";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public List<String> getIcons() {
        return new ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    public enum Icon implements IIcon {
        faw_arrows_alt_h('\u2194'),
        faw_globe_asia('\u25cd'),
        faw_map_marked_alt('\u2691'),
        faw_sticky_note('\u25a7'),
        faw_times('\u2715');

        final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            return INSTANCE;
        }
    }
}
