// Stand-in for the mikepenz google-material typeface (GoogleMaterial), which the registry
// does not serve: an Iconics typeface for the "gmd" icon names the app uses. Its font file is a copy
// of a font this machine has (DejaVu Sans Mono), in assets/fonts/google_material_font.ttf; each icon is drawn with a symbol
// of that font chosen here.
package com.mikepenz.iconics.typeface.library.googlematerial;

import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.typeface.IconicsHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The author, URL, description, license and license URL getters all return an empty string here,
 * while the library fills them in with the font's details.
 */
public final class GoogleMaterial implements ITypeface {
    public static final GoogleMaterial INSTANCE = new GoogleMaterial();

    private Typeface rawTypeface;
    private Map<String, Character> characters;

    private GoogleMaterial() {
    }

    @Override
    public synchronized Typeface getRawTypeface() {
        if (rawTypeface == null) {
            rawTypeface = Typeface.createFromAsset(IconicsHolder.getApplicationContext().getAssets(),
                    "fonts/google_material_font.ttf");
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
        return "gmd";
    }

    @Override
    public String getFontName() {
        return "Google Material";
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

    /**
     * Only the icons listed here exist, so getIcon throws IllegalArgumentException for any other
     * name, even one the library's own icon set has.
     */
    public enum Icon implements IIcon {
        gmd_access_time('\u25f7'),
        gmd_add_a_photo('\u229e'),
        gmd_brush('\u270e'),
        gmd_camera_alt('\u25ce'),
        gmd_collections('\u2750'),
        gmd_content_cut('\u2702'),
        gmd_crop('\u2327'),
        gmd_crop_16_9('\u25b0'),
        gmd_crop_3_2('\u25ac'),
        gmd_crop_5_4('\u25ad'),
        gmd_crop_free('\u2b1a'),
        gmd_crop_landscape('\u25ad'),
        gmd_crop_portrait('\u25af'),
        gmd_crop_square('\u25a1'),
        gmd_done('\u2713'),
        gmd_flip('\u21f9'),
        gmd_format_color_fill('\u25e7'),
        gmd_format_size('\u0041'),
        gmd_gesture('\u223c'),
        gmd_gradient('\u2592'),
        gmd_insert_emoticon('\u263a'),
        gmd_lens('\u25cf'),
        gmd_lock('\u22a0'),
        gmd_note('\u2261'),
        gmd_opacity('\u25d0'),
        gmd_palette('\u2756'),
        gmd_panorama_fish_eye('\u25cb'),
        gmd_picture_as_pdf('\u25a4'),
        gmd_remove('\u2212'),
        gmd_repeat('\u21bb'),
        gmd_swap_horiz('\u21c4'),
        gmd_swap_vert('\u21c5'),
        gmd_title('\u0054'),
        gmd_vertical_align_bottom('\u21ca'),
        gmd_vertical_align_top('\u21c8'),
        gmd_vignette('\u25c9'),
        gmd_zoom_in('\u2295');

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
