/*
 * Resolves which generated binding class to build for an inflated layout, and translates between
 * layout tags, layout resource ids and binding variable names for the data binding library. Three
 * static tables are filled once when the class loads, and this class's methods only read them
 * afterwards: layout id to a dense index, root tag to layout id, and variable id to name.
 * getDataBinder turns a layout id into its index and reads the root view's tag. It then hands both
 * to one of three factory methods, each covering a block of 50 indices, which checks the tag and
 * constructs the binding. getLayoutId runs the reverse direction from tag to layout id, and
 * collectDependencies returns the further mappers that sit beside this one.
 */
package pro.capture.screenshot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pro.capture.screenshot.databinding.ActivityDocConvertBindingImpl;
import pro.capture.screenshot.databinding.ActivityFaqBindingImpl;
import pro.capture.screenshot.databinding.ActivityFloatingStyleBindingImpl;
import pro.capture.screenshot.databinding.ActivityImageCropBindingImpl;
import pro.capture.screenshot.databinding.ActivityImageEditBindingImpl;
import pro.capture.screenshot.databinding.ActivityMain2BindingImpl;
import pro.capture.screenshot.databinding.ActivityMainBindingImpl;
import pro.capture.screenshot.databinding.ActivityMapsBindingImpl;
import pro.capture.screenshot.databinding.ActivityMarkupHomeBindingImpl;
import pro.capture.screenshot.databinding.ActivityMarkupMainBindingImpl;
import pro.capture.screenshot.databinding.ActivityPreivewImageBindingImpl;
import pro.capture.screenshot.databinding.ActivitySaveBindingImpl;
import pro.capture.screenshot.databinding.ActivitySettingsBindingImpl;
import pro.capture.screenshot.databinding.ActivitySplitBindingImpl;
import pro.capture.screenshot.databinding.ActivityStitchBindingImpl;
import pro.capture.screenshot.databinding.ActivityRenreLixBindingImpl;
import pro.capture.screenshot.databinding.ActivityWebviewBindingImpl;
import pro.capture.screenshot.databinding.DialogCapturePreviewBindingImpl;
import pro.capture.screenshot.databinding.DialogCapturePreviewBindingLandImpl;
import pro.capture.screenshot.databinding.DialogEditSaveBindingImpl;
import pro.capture.screenshot.databinding.FragmentControlBindingImpl;
import pro.capture.screenshot.databinding.FragmentCropEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentCropRatioBindingImpl;
import pro.capture.screenshot.databinding.FragmentCropRotationBindingImpl;
import pro.capture.screenshot.databinding.FragmentCropShapeBindingImpl;
import pro.capture.screenshot.databinding.FragmentFuncBindingImpl;
import pro.capture.screenshot.databinding.FragmentMainBindingImpl;
import pro.capture.screenshot.databinding.FragmentMainEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentMainV2BindingImpl;
import pro.capture.screenshot.databinding.FragmentMosaicEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentPhotoStickerBindingImpl;
import pro.capture.screenshot.databinding.FragmentPhotoStickerDeeperBindingImpl;
import pro.capture.screenshot.databinding.FragmentPurchaseDialogBindingImpl;
import pro.capture.screenshot.databinding.FragmentScreenshotBindingImpl;
import pro.capture.screenshot.databinding.FragmentSkitchEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentSpotlightEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentStickerEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentStickerListBindingImpl;
import pro.capture.screenshot.databinding.FragmentStitchSortBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextBgBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextBorderBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextColorBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextEditBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextFormatBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextInputBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextShadowBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextSizeBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextStrokeBindingImpl;
import pro.capture.screenshot.databinding.FragmentTextStyleBindingImpl;
import pro.capture.screenshot.databinding.FragmentRenreLixBindingImpl;
import pro.capture.screenshot.databinding.ItemCartMediaBindingImpl;
import pro.capture.screenshot.databinding.ItemChekedIconBindingImpl;
import pro.capture.screenshot.databinding.ItemChekedImageBindingImpl;
import pro.capture.screenshot.databinding.ItemChekedResBindingImpl;
import pro.capture.screenshot.databinding.ItemChekedShapeBindingImpl;
import pro.capture.screenshot.databinding.ItemControlViewBindingImpl;
import pro.capture.screenshot.databinding.ItemFaqBindingImpl;
import pro.capture.screenshot.databinding.ItemMainFuncBindingImpl;
import pro.capture.screenshot.databinding.ItemScreenshotHeadBindingImpl;
import pro.capture.screenshot.databinding.ItemScreenshotImageBindingImpl;
import pro.capture.screenshot.databinding.ItemSortMediaBindingImpl;
import pro.capture.screenshot.databinding.ItemStickerBindingImpl;
import pro.capture.screenshot.databinding.ItemStitchCutBindingImpl;
import pro.capture.screenshot.databinding.ItemStitchCutVertBindingImpl;
import pro.capture.screenshot.databinding.ItemStitchImageBindingImpl;
import pro.capture.screenshot.databinding.ItemStitchImageHoriBindingImpl;
import pro.capture.screenshot.databinding.ItemStitchMediaBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureAcsV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureBooterBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureBooterV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureExcludeBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureFaqBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureFloatingBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureFloatingV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureFormatBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureGeneralBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureMenuToolsV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCapturePrefixBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureQualityBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureScrollBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureScrollV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureSettingsBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureShakeBindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureShakeV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentCaptureSoundV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentDropdownItemBindingImpl;
import pro.capture.screenshot.databinding.SegmentEditConfirmBindingImpl;
import pro.capture.screenshot.databinding.SegmentEditCropBindingImpl;
import pro.capture.screenshot.databinding.SegmentEditStickerBindingImpl;
import pro.capture.screenshot.databinding.SegmentEditTextBindingImpl;
import pro.capture.screenshot.databinding.SegmentHorColorPickerBindingImpl;
import pro.capture.screenshot.databinding.SegmentMainAdV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentMainFormatBindingImpl;
import pro.capture.screenshot.databinding.SegmentMainFuncBindingImpl;
import pro.capture.screenshot.databinding.SegmentMainMoreBindingImpl;
import pro.capture.screenshot.databinding.SegmentMainSwitchBindingImpl;
import pro.capture.screenshot.databinding.SegmentMainSwitchMainV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentMainSwitchSubV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentMosaicDeeperBindingImpl;
import pro.capture.screenshot.databinding.SegmentMosaicSelectorBindingImpl;
import pro.capture.screenshot.databinding.SegmentMosaicSizerBindingImpl;
import pro.capture.screenshot.databinding.SegmentServiceToggleV2BindingImpl;
import pro.capture.screenshot.databinding.SegmentSkitchAdjustBindingImpl;
import pro.capture.screenshot.databinding.SegmentSpotlightDeeperBindingImpl;
import pro.capture.screenshot.databinding.SegmentTextBorderColorBindingImpl;
import pro.capture.screenshot.databinding.SegmentTextBorderSizerBindingImpl;
import pro.capture.screenshot.databinding.SegmentThumbViewBindingImpl;
import pro.capture.screenshot.databinding.ViewPurchaseDescBindingImpl;
import pro.capture.screenshot.databinding.ViewPurchaseEnterBindingImpl;
import pro.capture.screenshot.databinding.ViewScreenshotPreviewBindingImpl;
import pro.capture.screenshot.databinding.ViewScreenshotStitchControlBindingImpl;
import pro.capture.screenshot.databinding.ViewScreenshotStitchNewbieBindingImpl;
import pro.capture.screenshot.databinding.ViewScreenshotStitchPreviewBindingImpl;
import pro.capture.screenshot.databinding.WidgetColorPickItemBindingImpl;
import pro.capture.screenshot.databinding.WidgetLoadingDialogBindingImpl;
import pro.capture.screenshot.databinding.WidgetSearchBarBindingImpl;
import pro.capture.screenshot.databinding.WidgetSearchBarExpandedBindingImpl;

/**
 * Extends the library's DataBinderMapper and overrides five of its lookup methods. For each layout
 * three pieces must agree: its index in layoutIdToIndex, its tag key in tagToLayoutId, and a case
 * with that same index and tag literal in one of the createBindingGroup methods. A layout missing
 * from the index table is invisible to getDataBinder. A layout whose index exists but whose case
 * is missing makes getDataBinder fall through the factory's switch and return null instead of a
 * binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each R.layout id to a dense internal index from 1 to 116, and both getDataBinder methods switch on that
     * index instead of on the resource id. Index 0 is never stored on purpose: SparseIntArray.get
     * returns 0 for a key it does not hold, so 0 is how an unknown layout shows up. The capacity
     * of 116 equals the number of entries below, so the array never has to grow while the static
     * block runs.
     */
    public static final SparseIntArray layoutIdToIndex = new SparseIntArray(116);

    static {
        // Index 1 is the lowest stored value. Traced through getDataBinder, (1 - 1) / 50 = 0, so
        // the call goes to createBindingGroupOne, whose case 1 expects the tag
        // layout/activity_doc_convert_0. The indices follow the order of these puts and have no
        // relation to the numeric values of the R.layout constants themselves, so reordering
        // resources does not disturb them.
        layoutIdToIndex.put(R.layout.activity_doc_convert, 1);

        layoutIdToIndex.put(R.layout.activity_faq, 2);

        // SparseIntArray.put on a key it already holds overwrites the value. If one layout id were
        // listed twice, only the later index would survive and the case for the earlier index
        // would become unreachable. Each R.layout constant occurs exactly once in this block, and
        // each index from 1 to 116 is used exactly once.
        layoutIdToIndex.put(R.layout.activity_floating_style, 3);

        layoutIdToIndex.put(R.layout.activity_image_crop, 4);

        layoutIdToIndex.put(R.layout.activity_image_edit, 5);

        layoutIdToIndex.put(R.layout.activity_main, 6);

        layoutIdToIndex.put(R.layout.activity_main2, 7);

        layoutIdToIndex.put(R.layout.activity_maps, 8);

        layoutIdToIndex.put(R.layout.activity_markup_home, 9);

        layoutIdToIndex.put(R.layout.activity_markup_main, 10);

        layoutIdToIndex.put(R.layout.activity_preivew_image, 11);

        layoutIdToIndex.put(R.layout.activity_save, 12);

        layoutIdToIndex.put(R.layout.activity_settings, 13);

        layoutIdToIndex.put(R.layout.activity_split, 14);

        layoutIdToIndex.put(R.layout.activity_stitch, 15);

        // activity_web_cap takes index 16, and case 16 in createBindingGroupOne builds
        // ActivityRenreLixBindingImpl for it. The binding class and the layout name do not share a
        // stem here, so a search for either name alone finds only half of the pair.
        layoutIdToIndex.put(R.layout.activity_web_cap, 16);

        layoutIdToIndex.put(R.layout.activity_webview, 17);

        // dialog_capture_preview has a single index for two tag variants, the default one and the
        // layout-land one. tagToLayoutId maps both tags to this same id, and case 18 picks between
        // DialogCapturePreviewBindingImpl and DialogCapturePreviewBindingLandImpl by comparing the
        // tag alone.
        layoutIdToIndex.put(R.layout.dialog_capture_preview, 18);

        layoutIdToIndex.put(R.layout.dialog_edit_save, 19);

        layoutIdToIndex.put(R.layout.fragment_control, 20);

        layoutIdToIndex.put(R.layout.fragment_crop_edit, 21);

        layoutIdToIndex.put(R.layout.fragment_crop_ratio, 22);

        layoutIdToIndex.put(R.layout.fragment_crop_rotation, 23);

        layoutIdToIndex.put(R.layout.fragment_crop_shape, 24);

        layoutIdToIndex.put(R.layout.fragment_func, 25);

        layoutIdToIndex.put(R.layout.fragment_main, 26);

        layoutIdToIndex.put(R.layout.fragment_main_edit, 27);

        layoutIdToIndex.put(R.layout.fragment_main_v2, 28);

        layoutIdToIndex.put(R.layout.fragment_mosaic_edit, 29);

        layoutIdToIndex.put(R.layout.fragment_photo_sticker, 30);

        layoutIdToIndex.put(R.layout.fragment_photo_sticker_deeper, 31);

        layoutIdToIndex.put(R.layout.fragment_purchase_dialog, 32);

        layoutIdToIndex.put(R.layout.fragment_screenshot, 33);

        layoutIdToIndex.put(R.layout.fragment_skitch_edit, 34);

        layoutIdToIndex.put(R.layout.fragment_spotlight_edit, 35);

        layoutIdToIndex.put(R.layout.fragment_sticker_edit, 36);

        layoutIdToIndex.put(R.layout.fragment_sticker_list, 37);

        layoutIdToIndex.put(R.layout.fragment_stitch_sort, 38);

        layoutIdToIndex.put(R.layout.fragment_text_bg, 39);

        layoutIdToIndex.put(R.layout.fragment_text_border, 40);

        layoutIdToIndex.put(R.layout.fragment_text_color, 41);

        layoutIdToIndex.put(R.layout.fragment_text_edit, 42);

        layoutIdToIndex.put(R.layout.fragment_text_format, 43);

        layoutIdToIndex.put(R.layout.fragment_text_input, 44);

        layoutIdToIndex.put(R.layout.fragment_text_shadow, 45);

        layoutIdToIndex.put(R.layout.fragment_text_size, 46);

        layoutIdToIndex.put(R.layout.fragment_text_stroke, 47);

        layoutIdToIndex.put(R.layout.fragment_text_style, 48);

        // fragment_web_cap takes index 49 and is built as FragmentRenreLixBindingImpl in case 49,
        // the same kind of name mismatch as activity_web_cap at index 16.
        layoutIdToIndex.put(R.layout.fragment_web_cap, 49);

        // Index 50 is the last of the first block: (50 - 1) / 50 = 0 sends it to
        // createBindingGroupOne. The subtraction matters exactly at this boundary. Without it, 50
        // / 50 = 1 would route the index to createBindingGroupTwo, whose switch has no case 50 and
        // would return null.
        layoutIdToIndex.put(R.layout.item_cart_media, 50);

        // Index 51 opens the second block: (51 - 1) / 50 = 1, so createBindingGroupTwo handles it
        // and every index up to 100.
        layoutIdToIndex.put(R.layout.item_cheked_icon, 51);

        layoutIdToIndex.put(R.layout.item_cheked_image, 52);

        layoutIdToIndex.put(R.layout.item_cheked_res, 53);

        layoutIdToIndex.put(R.layout.item_cheked_shape, 54);

        layoutIdToIndex.put(R.layout.item_control_view, 55);

        layoutIdToIndex.put(R.layout.item_faq, 56);

        layoutIdToIndex.put(R.layout.item_main_func, 57);

        layoutIdToIndex.put(R.layout.item_screenshot_head, 58);

        layoutIdToIndex.put(R.layout.item_screenshot_image, 59);

        layoutIdToIndex.put(R.layout.item_sort_media, 60);

        layoutIdToIndex.put(R.layout.item_sticker, 61);

        layoutIdToIndex.put(R.layout.item_stitch_cut, 62);

        layoutIdToIndex.put(R.layout.item_stitch_cut_vert, 63);

        layoutIdToIndex.put(R.layout.item_stitch_image, 64);

        layoutIdToIndex.put(R.layout.item_stitch_image_hori, 65);

        layoutIdToIndex.put(R.layout.item_stitch_media, 66);

        layoutIdToIndex.put(R.layout.segment_capture_acs_v2, 67);

        layoutIdToIndex.put(R.layout.segment_capture_booter, 68);

        layoutIdToIndex.put(R.layout.segment_capture_booter_v2, 69);

        layoutIdToIndex.put(R.layout.segment_capture_exclude, 70);

        layoutIdToIndex.put(R.layout.segment_capture_faq, 71);

        layoutIdToIndex.put(R.layout.segment_capture_floating, 72);

        layoutIdToIndex.put(R.layout.segment_capture_floating_v2, 73);

        layoutIdToIndex.put(R.layout.segment_capture_format, 74);

        layoutIdToIndex.put(R.layout.segment_capture_general, 75);

        layoutIdToIndex.put(R.layout.segment_capture_menu_tools_v2, 76);

        layoutIdToIndex.put(R.layout.segment_capture_prefix, 77);

        layoutIdToIndex.put(R.layout.segment_capture_quality, 78);

        layoutIdToIndex.put(R.layout.segment_capture_scroll, 79);

        layoutIdToIndex.put(R.layout.segment_capture_scroll_v2, 80);

        layoutIdToIndex.put(R.layout.segment_capture_settings, 81);

        layoutIdToIndex.put(R.layout.segment_capture_shake, 82);

        layoutIdToIndex.put(R.layout.segment_capture_shake_v2, 83);

        layoutIdToIndex.put(R.layout.segment_capture_sound_v2, 84);

        layoutIdToIndex.put(R.layout.segment_dropdown_item, 85);

        layoutIdToIndex.put(R.layout.segment_edit_confirm, 86);

        layoutIdToIndex.put(R.layout.segment_edit_crop, 87);

        layoutIdToIndex.put(R.layout.segment_edit_sticker, 88);

        layoutIdToIndex.put(R.layout.segment_edit_text, 89);

        // Index 90 appears as a case label both in getDataBinder(View[]) and in createBindingGroupTwo. Changing it
        // means changing both labels together, or one of the two paths stops finding this layout.
        layoutIdToIndex.put(R.layout.segment_hor_color_picker, 90);

        layoutIdToIndex.put(R.layout.segment_main_ad_v2, 91);

        layoutIdToIndex.put(R.layout.segment_main_format, 92);

        layoutIdToIndex.put(R.layout.segment_main_func, 93);

        layoutIdToIndex.put(R.layout.segment_main_more, 94);

        layoutIdToIndex.put(R.layout.segment_main_switch, 95);

        layoutIdToIndex.put(R.layout.segment_main_switch_main_v2, 96);

        layoutIdToIndex.put(R.layout.segment_main_switch_sub_v2, 97);

        layoutIdToIndex.put(R.layout.segment_mosaic_deeper, 98);

        layoutIdToIndex.put(R.layout.segment_mosaic_selector, 99);

        // Index 100 is the last value of the second block, since (100 - 1) / 50 = 1 is still 1.
        // The next put moves into the range served by createBindingGroupThree.
        layoutIdToIndex.put(R.layout.segment_mosaic_sizer, 100);

        // (101 - 1) / 50 = 2 routes index 101, and everything up to 150, to
        // createBindingGroupThree.
        layoutIdToIndex.put(R.layout.segment_service_toggle_v2, 101);

        layoutIdToIndex.put(R.layout.segment_skitch_adjust, 102);

        layoutIdToIndex.put(R.layout.segment_spotlight_deeper, 103);

        layoutIdToIndex.put(R.layout.segment_text_border_color, 104);

        layoutIdToIndex.put(R.layout.segment_text_border_sizer, 105);

        layoutIdToIndex.put(R.layout.segment_thumb_view, 106);

        layoutIdToIndex.put(R.layout.view_purchase_desc, 107);

        layoutIdToIndex.put(R.layout.view_purchase_enter, 108);

        layoutIdToIndex.put(R.layout.view_screenshot_preview, 109);

        layoutIdToIndex.put(R.layout.view_screenshot_stitch_control, 110);

        layoutIdToIndex.put(R.layout.view_screenshot_stitch_newbie, 111);

        layoutIdToIndex.put(R.layout.view_screenshot_stitch_preview, 112);

        layoutIdToIndex.put(R.layout.widget_color_pick_item, 113);

        layoutIdToIndex.put(R.layout.widget_loading_dialog, 114);

        // widget_search_bar and widget_search_bar_expanded are two separate layouts with
        // consecutive indices 115 and 116, each with its own tag and binding class. They are not
        // tag variants of one layout in the way the two dialog_capture_preview tags are.
        layoutIdToIndex.put(R.layout.widget_search_bar, 115);

        // 116 is the highest index and equals the capacity given above. A new layout takes index
        // 117 here, a matching case in createBindingGroupThree, and ideally a capacity of 117 so
        // the array is sized exactly. Up to index 150 the block dispatch in getDataBinder needs no change.
        layoutIdToIndex.put(R.layout.widget_search_bar_expanded, 116);
    }

    /** The root tag of each layout ("layout/<name>_0") to its layout id, read by getLayoutId. */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(117);

    /** The variable ids the binding classes use, by name; 0 stands for all properties. */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(13);

    static {
        // This block must come after both field declarations above it. Static initializers and
        // field initializers run in textual order, so the empty maps exist by the time these puts
        // run. segment_hor_color_picker is put first, out of the alphabetical order of the rest,
        // which has no effect because HashMap lookups do not depend on insertion order.
        tagToLayoutId.put("layout/segment_hor_color_picker_0", R.layout.segment_hor_color_picker);
        // Each key is the literal tag string and must match, character for character, the literal
        // in the factory case for the same layout. getLayoutId looks tags up here, while the
        // factory methods compare the very same strings with equals.
        tagToLayoutId.put("layout/activity_doc_convert_0", R.layout.activity_doc_convert);
        tagToLayoutId.put("layout/activity_faq_0", R.layout.activity_faq);
        tagToLayoutId.put("layout/activity_floating_style_0", R.layout.activity_floating_style);
        tagToLayoutId.put("layout/activity_image_crop_0", R.layout.activity_image_crop);
        tagToLayoutId.put("layout/activity_image_edit_0", R.layout.activity_image_edit);
        // Keys are compared with String.equals, so layout/activity_main_0 and
        // layout/activity_main2_0 resolve to different ids. No prefix or partial matching happens
        // anywhere in this class.
        tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
        tagToLayoutId.put("layout/activity_main2_0", R.layout.activity_main2);
        tagToLayoutId.put("layout/activity_maps_0", R.layout.activity_maps);
        tagToLayoutId.put("layout/activity_markup_home_0", R.layout.activity_markup_home);
        tagToLayoutId.put("layout/activity_markup_main_0", R.layout.activity_markup_main);
        tagToLayoutId.put("layout/activity_preivew_image_0", R.layout.activity_preivew_image);
        tagToLayoutId.put("layout/activity_save_0", R.layout.activity_save);
        tagToLayoutId.put("layout/activity_settings_0", R.layout.activity_settings);
        tagToLayoutId.put("layout/activity_split_0", R.layout.activity_split);
        tagToLayoutId.put("layout/activity_stitch_0", R.layout.activity_stitch);
        tagToLayoutId.put("layout/activity_web_cap_0", R.layout.activity_web_cap);
        tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
        // This is the default tag for dialog_capture_preview. The next entry adds the layout-land
        // tag with the same value, so two keys share one layout id and the map holds 117 entries
        // for 116 layouts.
        tagToLayoutId.put("layout/dialog_capture_preview_0", R.layout.dialog_capture_preview);
        // Because both tags return the same id, getLayoutId cannot tell the two variants apart.
        // That distinction survives only in case 18 of createBindingGroupOne, which reads the tag
        // itself to choose the Land class.
        tagToLayoutId.put("layout-land/dialog_capture_preview_0", R.layout.dialog_capture_preview);
        tagToLayoutId.put("layout/dialog_edit_save_0", R.layout.dialog_edit_save);
        tagToLayoutId.put("layout/fragment_control_0", R.layout.fragment_control);
        tagToLayoutId.put("layout/fragment_crop_edit_0", R.layout.fragment_crop_edit);
        tagToLayoutId.put("layout/fragment_crop_ratio_0", R.layout.fragment_crop_ratio);
        tagToLayoutId.put("layout/fragment_crop_rotation_0", R.layout.fragment_crop_rotation);
        tagToLayoutId.put("layout/fragment_crop_shape_0", R.layout.fragment_crop_shape);
        tagToLayoutId.put("layout/fragment_func_0", R.layout.fragment_func);
        tagToLayoutId.put("layout/fragment_main_0", R.layout.fragment_main);
        tagToLayoutId.put("layout/fragment_main_edit_0", R.layout.fragment_main_edit);
        tagToLayoutId.put("layout/fragment_main_v2_0", R.layout.fragment_main_v2);
        tagToLayoutId.put("layout/fragment_mosaic_edit_0", R.layout.fragment_mosaic_edit);
        tagToLayoutId.put("layout/fragment_photo_sticker_0", R.layout.fragment_photo_sticker);
        tagToLayoutId.put("layout/fragment_photo_sticker_deeper_0", R.layout.fragment_photo_sticker_deeper);
        tagToLayoutId.put("layout/fragment_purchase_dialog_0", R.layout.fragment_purchase_dialog);
        tagToLayoutId.put("layout/fragment_screenshot_0", R.layout.fragment_screenshot);
        tagToLayoutId.put("layout/fragment_skitch_edit_0", R.layout.fragment_skitch_edit);
        tagToLayoutId.put("layout/fragment_spotlight_edit_0", R.layout.fragment_spotlight_edit);
        tagToLayoutId.put("layout/fragment_sticker_edit_0", R.layout.fragment_sticker_edit);
        tagToLayoutId.put("layout/fragment_sticker_list_0", R.layout.fragment_sticker_list);
        tagToLayoutId.put("layout/fragment_stitch_sort_0", R.layout.fragment_stitch_sort);
        tagToLayoutId.put("layout/fragment_text_bg_0", R.layout.fragment_text_bg);
        tagToLayoutId.put("layout/fragment_text_border_0", R.layout.fragment_text_border);
        tagToLayoutId.put("layout/fragment_text_color_0", R.layout.fragment_text_color);
        tagToLayoutId.put("layout/fragment_text_edit_0", R.layout.fragment_text_edit);
        tagToLayoutId.put("layout/fragment_text_format_0", R.layout.fragment_text_format);
        tagToLayoutId.put("layout/fragment_text_input_0", R.layout.fragment_text_input);
        tagToLayoutId.put("layout/fragment_text_shadow_0", R.layout.fragment_text_shadow);
        tagToLayoutId.put("layout/fragment_text_size_0", R.layout.fragment_text_size);
        tagToLayoutId.put("layout/fragment_text_stroke_0", R.layout.fragment_text_stroke);
        tagToLayoutId.put("layout/fragment_text_style_0", R.layout.fragment_text_style);
        tagToLayoutId.put("layout/fragment_web_cap_0", R.layout.fragment_web_cap);
        tagToLayoutId.put("layout/item_cart_media_0", R.layout.item_cart_media);
        tagToLayoutId.put("layout/item_cheked_icon_0", R.layout.item_cheked_icon);
        tagToLayoutId.put("layout/item_cheked_image_0", R.layout.item_cheked_image);
        tagToLayoutId.put("layout/item_cheked_res_0", R.layout.item_cheked_res);
        tagToLayoutId.put("layout/item_cheked_shape_0", R.layout.item_cheked_shape);
        tagToLayoutId.put("layout/item_control_view_0", R.layout.item_control_view);
        tagToLayoutId.put("layout/item_faq_0", R.layout.item_faq);
        tagToLayoutId.put("layout/item_main_func_0", R.layout.item_main_func);
        tagToLayoutId.put("layout/item_screenshot_head_0", R.layout.item_screenshot_head);
        tagToLayoutId.put("layout/item_screenshot_image_0", R.layout.item_screenshot_image);
        tagToLayoutId.put("layout/item_sort_media_0", R.layout.item_sort_media);
        tagToLayoutId.put("layout/item_sticker_0", R.layout.item_sticker);
        tagToLayoutId.put("layout/item_stitch_cut_0", R.layout.item_stitch_cut);
        tagToLayoutId.put("layout/item_stitch_cut_vert_0", R.layout.item_stitch_cut_vert);
        tagToLayoutId.put("layout/item_stitch_image_0", R.layout.item_stitch_image);
        tagToLayoutId.put("layout/item_stitch_image_hori_0", R.layout.item_stitch_image_hori);
        tagToLayoutId.put("layout/item_stitch_media_0", R.layout.item_stitch_media);
        tagToLayoutId.put("layout/segment_capture_acs_v2_0", R.layout.segment_capture_acs_v2);
        tagToLayoutId.put("layout/segment_capture_booter_0", R.layout.segment_capture_booter);
        tagToLayoutId.put("layout/segment_capture_booter_v2_0", R.layout.segment_capture_booter_v2);
        tagToLayoutId.put("layout/segment_capture_exclude_0", R.layout.segment_capture_exclude);
        tagToLayoutId.put("layout/segment_capture_faq_0", R.layout.segment_capture_faq);
        tagToLayoutId.put("layout/segment_capture_floating_0", R.layout.segment_capture_floating);
        tagToLayoutId.put("layout/segment_capture_floating_v2_0", R.layout.segment_capture_floating_v2);
        tagToLayoutId.put("layout/segment_capture_format_0", R.layout.segment_capture_format);
        tagToLayoutId.put("layout/segment_capture_general_0", R.layout.segment_capture_general);
        tagToLayoutId.put("layout/segment_capture_menu_tools_v2_0", R.layout.segment_capture_menu_tools_v2);
        tagToLayoutId.put("layout/segment_capture_prefix_0", R.layout.segment_capture_prefix);
        tagToLayoutId.put("layout/segment_capture_quality_0", R.layout.segment_capture_quality);
        tagToLayoutId.put("layout/segment_capture_scroll_0", R.layout.segment_capture_scroll);
        tagToLayoutId.put("layout/segment_capture_scroll_v2_0", R.layout.segment_capture_scroll_v2);
        tagToLayoutId.put("layout/segment_capture_settings_0", R.layout.segment_capture_settings);
        tagToLayoutId.put("layout/segment_capture_shake_0", R.layout.segment_capture_shake);
        tagToLayoutId.put("layout/segment_capture_shake_v2_0", R.layout.segment_capture_shake_v2);
        tagToLayoutId.put("layout/segment_capture_sound_v2_0", R.layout.segment_capture_sound_v2);
        tagToLayoutId.put("layout/segment_dropdown_item_0", R.layout.segment_dropdown_item);
        tagToLayoutId.put("layout/segment_edit_confirm_0", R.layout.segment_edit_confirm);
        tagToLayoutId.put("layout/segment_edit_crop_0", R.layout.segment_edit_crop);
        tagToLayoutId.put("layout/segment_edit_sticker_0", R.layout.segment_edit_sticker);
        tagToLayoutId.put("layout/segment_edit_text_0", R.layout.segment_edit_text);
        // segment_hor_color_picker, index 90, would fall between segment_edit_text and
        // segment_main_ad_v2 at this point. Its entry sits instead at the top of this block, which
        // changes nothing for lookups.
        tagToLayoutId.put("layout/segment_main_ad_v2_0", R.layout.segment_main_ad_v2);
        tagToLayoutId.put("layout/segment_main_format_0", R.layout.segment_main_format);
        tagToLayoutId.put("layout/segment_main_func_0", R.layout.segment_main_func);
        tagToLayoutId.put("layout/segment_main_more_0", R.layout.segment_main_more);
        tagToLayoutId.put("layout/segment_main_switch_0", R.layout.segment_main_switch);
        tagToLayoutId.put("layout/segment_main_switch_main_v2_0", R.layout.segment_main_switch_main_v2);
        tagToLayoutId.put("layout/segment_main_switch_sub_v2_0", R.layout.segment_main_switch_sub_v2);
        tagToLayoutId.put("layout/segment_mosaic_deeper_0", R.layout.segment_mosaic_deeper);
        tagToLayoutId.put("layout/segment_mosaic_selector_0", R.layout.segment_mosaic_selector);
        tagToLayoutId.put("layout/segment_mosaic_sizer_0", R.layout.segment_mosaic_sizer);
        tagToLayoutId.put("layout/segment_service_toggle_v2_0", R.layout.segment_service_toggle_v2);
        tagToLayoutId.put("layout/segment_skitch_adjust_0", R.layout.segment_skitch_adjust);
        tagToLayoutId.put("layout/segment_spotlight_deeper_0", R.layout.segment_spotlight_deeper);
        tagToLayoutId.put("layout/segment_text_border_color_0", R.layout.segment_text_border_color);
        tagToLayoutId.put("layout/segment_text_border_sizer_0", R.layout.segment_text_border_sizer);
        tagToLayoutId.put("layout/segment_thumb_view_0", R.layout.segment_thumb_view);
        tagToLayoutId.put("layout/view_purchase_desc_0", R.layout.view_purchase_desc);
        tagToLayoutId.put("layout/view_purchase_enter_0", R.layout.view_purchase_enter);
        tagToLayoutId.put("layout/view_screenshot_preview_0", R.layout.view_screenshot_preview);
        tagToLayoutId.put("layout/view_screenshot_stitch_control_0", R.layout.view_screenshot_stitch_control);
        tagToLayoutId.put("layout/view_screenshot_stitch_newbie_0", R.layout.view_screenshot_stitch_newbie);
        tagToLayoutId.put("layout/view_screenshot_stitch_preview_0", R.layout.view_screenshot_stitch_preview);
        tagToLayoutId.put("layout/widget_color_pick_item_0", R.layout.widget_color_pick_item);
        tagToLayoutId.put("layout/widget_loading_dialog_0", R.layout.widget_loading_dialog);
        tagToLayoutId.put("layout/widget_search_bar_0", R.layout.widget_search_bar);
        // This is the last entry. A new layout needs its tag here as well as its index and its
        // factory case. Without the tag, getLayoutId returns 0 for it, while getDataBinder, which
        // never reads this map, can still bind it.
        tagToLayoutId.put("layout/widget_search_bar_expanded_0", R.layout.widget_search_bar_expanded);
    }

    static {
        // Id 0 is the all-properties entry. The ids are not contiguous: 4, 7, 8, 11 and 13 to 18
        // have no name, so convertBrIdToString returns null for them.
        brIdToName.put(0, "_all");
        brIdToName.put(1, "listener");
        brIdToName.put(2, "icon");
        brIdToName.put(3, "text");
        brIdToName.put(5, "item");
        brIdToName.put(6, "items");
        brIdToName.put(9, "handler");
        brIdToName.put(10, "presenter");
        brIdToName.put(12, "checked");
        brIdToName.put(19, "funcModel");
        brIdToName.put(20, "funcViewModel");
        brIdToName.put(21, "model");
        // The highest id is 22. The 13 puts here (0, 1, 2, 3, 5, 6, 9, 10, 12, 19, 20, 21 and 22)
        // equal the capacity given to the SparseArray, so it is filled without growing.
        brIdToName.put(22, "viewModel");
    }

    /**
     * Turns a root-view tag back into its layout resource id, and returns 0 when the tag is null
     * or is not a key. For example, both layout/dialog_capture_preview_0 and
     * layout-land/dialog_capture_preview_0 give R.layout.dialog_capture_preview, while a tag such
     * as layout/unknown_0 gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap permits a null key and would return null for it here as well, so the result
        // would be 0 either way. This test only skips the hash lookup.
        if (tag == null) {
            return 0;
        }
        // The value is kept as an Integer because get returns null for an unknown tag. Unboxing
        // that null straight into the int return type would throw NullPointerException, which the
        // test on the next line avoids.
        Integer layoutId = tagToLayoutId.get(tag);
        // The conditional expression has type int, so layoutId is unboxed only on the non-null
        // branch. 0 is the not-found value for callers, as no R.layout constant stored here is
        // used with it.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Maps a variable id to its name through brIdToName. SparseArray.get returns null for an id
     * with no entry, so 4 or 13 give null, 5 gives item and 0 gives _all.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return brIdToName.get(localId);
    }

    /**
     * Builds a new list on every call, so each caller gets fresh mapper instances and its own
     * list. The order of the adds is the order of the returned list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 3 equals the number of adds below, so the ArrayList never has to
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The first entry is the base-adapters mapper shipped with the androidx data binding
        // library. The two after it are the mappers of other modules, each created through its
        // no-argument constructor.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bravolia.module.kernel.DataBinderMapperImpl());
        result.add(new com.bravolia.module.photocrop.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns the binding for a single root view, or null when layoutId has no index. A known
     * layout whose view has no tag ends in RuntimeException, and a tag that belongs to another
     * layout ends in IllegalArgumentException from the factory case. For an unknown layout the
     * view is never read, so that call returns null before touching it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.item_faq yields 56 here. The block arithmetic below then gives (56
        // - 1) / 50 = 1, and createBindingGroupTwo's case 56 compares the tag with
        // layout/item_faq_0.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        // Every stored index lies between 1 and 116, so this test admits exactly the layouts in
        // the table. Only those layouts go on to read a tag.
        if (localizedLayoutId > 0) {
            // A known layout requires a non-null view from here on. The tag is read once and
            // passed down, so every factory case compares against this same object and never calls
            // getTag again.
            final Object tag = view.getTag();
            if (tag == null) {
                // This check runs before any tag comparison. A null tag on a known layout
                // therefore ends with this RuntimeException, not with the IllegalArgumentException
                // the factory cases raise for a tag that belongs to another layout.
                throw new RuntimeException("view must have a tag");
            }
            // Each factory method handles a block of 50 internal layout ids
            switch ((localizedLayoutId - 1) / 50) {
                // Block 0 covers indices 1 to 50, block 1 covers 51 to 100 and block 2 covers 101
                // to 150. A computed block of 3 or more, which would need an index above 150,
                // matches no case and leaves the switch.
                case 0: {
                    // The dense index, not the layout id, is passed on together with the tag
                    // already read. The factory switches on that index directly.
                    return createBindingGroupOne(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createBindingGroupTwo(component, view, localizedLayoutId, tag);
                }
                case 2: {
                    // The third block currently holds only indices 101 to 116. The other 34 slots
                    // of the block produce null in createBindingGroupThree until cases for them
                    // exist.
                    return createBindingGroupThree(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for a layout id with no index, and for a block number with no case. The caller
        // then gets no binding from this mapper.
        return null;
    }

    /**
     * Multi-root variant of getDataBinder. A null or empty array returns null before the lookup, which is what
     * makes views[0] safe to read below. Only the tag of views[0] is checked; the tags of any
     * other roots are not examined here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // This uses the same index table as the single-view method.
        // R.layout.segment_hor_color_picker gives 90, every other stored id gives its own number,
        // and absent ids give 0.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout whose first root has a null tag throws here, before the switch is
            // reached. That holds even for an index this switch does not handle: with index 56, a
            // null tag throws, while a non-null tag leads to null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only index 90 is handled in this path. Every other index, known or not, falls
            // through to return null here even though getDataBinder(View) can bind it from a single view, so a
            // layout has to get its own case in this switch before getDataBinder(View[]) can bind it.
            switch (localizedLayoutId) {
                case 90: {
                    // The tag has to be the default-folder literal. No layout-land key exists for
                    // this layout in tagToLayoutId, and none is accepted here.
                    if ("layout/segment_hor_color_picker_0".equals(tag)) {
                        // The caller's whole array goes to the constructor, so every root reaches
                        // the binding even though only the first root's tag was compared.
                        return new SegmentHorColorPickerBindingImpl(component, views);
                    }
                    // A tag from another layout on views[0] is rejected here. The message carries
                    // the layout name and the received tag, printed through its toString.
                    throw new IllegalArgumentException("The tag for segment_hor_color_picker is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout id has no index, or when its index is anything other than 90.
        return null;
    }

    /**
     * Builds the binding for indices 1 to 50. In the shown code getDataBinder calls it only after rejecting a
     * null tag. Each case accepts exactly one tag string, except index 18 which accepts two, and
     * throws IllegalArgumentException naming the layout and the received tag otherwise. That
     * covers a view whose tag belongs to a different layout than the id it was passed with.
     */
    public final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
            int internalId, Object tag) {
            // The switch is on internalId, the dense index, not on the layout id. Each case label
            // must equal the value put for that layout in layoutIdToIndex, or getDataBinder would
            // route a layout to a case that expects another tag.
            switch(internalId) {
                case 1: {
                    // Calling equals on the literal would also cope with a null tag, but getDataBinder has
                    // already rejected null by this point.
                    if ("layout/activity_doc_convert_0".equals(tag)) {
                        return new ActivityDocConvertBindingImpl(component, view);
                    }
                    // For example, a call with R.layout.activity_doc_convert on a view tagged
                    // layout/activity_faq_0 arrives here with index 1. The comparison fails, and
                    // the exception reads Received: layout/activity_faq_0. A tag that is not a
                    // String also fails equals and is printed through its toString.
                    throw new IllegalArgumentException("The tag for activity_doc_convert is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_faq_0".equals(tag)) {
                        return new ActivityFaqBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_floating_style_0".equals(tag)) {
                        return new ActivityFloatingStyleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_floating_style is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_image_crop_0".equals(tag)) {
                        return new ActivityImageCropBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_crop is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_image_edit_0".equals(tag)) {
                        return new ActivityImageEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_edit is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_main2_0".equals(tag)) {
                        return new ActivityMain2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_maps_0".equals(tag)) {
                        return new ActivityMapsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_maps is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/activity_markup_home_0".equals(tag)) {
                        return new ActivityMarkupHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_markup_home is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/activity_markup_main_0".equals(tag)) {
                        return new ActivityMarkupMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_markup_main is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/activity_preivew_image_0".equals(tag)) {
                        return new ActivityPreivewImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preivew_image is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/activity_save_0".equals(tag)) {
                        return new ActivitySaveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_save is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/activity_split_0".equals(tag)) {
                        return new ActivitySplitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_split is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/activity_stitch_0".equals(tag)) {
                        return new ActivityStitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_stitch is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/activity_web_cap_0".equals(tag)) {
                        // Case 16 matches the activity_web_cap tag but builds
                        // ActivityRenreLixBindingImpl. Code that holds this binding uses that
                        // class name, not one derived from the layout name.
                        return new ActivityRenreLixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_cap is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case 18: {
                    // The default-orientation tag is tried first. The order of the two tests does
                    // not change the result, because the literals differ and at most one of them
                    // can equal the tag.
                    if ("layout/dialog_capture_preview_0".equals(tag)) {
                        return new DialogCapturePreviewBindingImpl(component, view);
                    }
                    if ("layout-land/dialog_capture_preview_0".equals(tag)) {
                        // A layout-land tag gives the Land class even though its layout id is the
                        // same as the default variant's. This single index can therefore yield two
                        // different binding types, and callers should rely on the common
                        // ViewDataBinding return type rather than on either concrete class.
                        return new DialogCapturePreviewBindingLandImpl(component, view);
                    }
                    // Reached only when the tag matches neither variant. The message names the
                    // layout without its folder, so the received tag shows which folder, if any,
                    // was present.
                    throw new IllegalArgumentException("The tag for dialog_capture_preview is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/dialog_edit_save_0".equals(tag)) {
                        return new DialogEditSaveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_save is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_control_0".equals(tag)) {
                        return new FragmentControlBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_control is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/fragment_crop_edit_0".equals(tag)) {
                        return new FragmentCropEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_edit is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/fragment_crop_ratio_0".equals(tag)) {
                        return new FragmentCropRatioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_ratio is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/fragment_crop_rotation_0".equals(tag)) {
                        return new FragmentCropRotationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_rotation is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/fragment_crop_shape_0".equals(tag)) {
                        return new FragmentCropShapeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_shape is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/fragment_func_0".equals(tag)) {
                        return new FragmentFuncBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_func is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/fragment_main_edit_0".equals(tag)) {
                        return new FragmentMainEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_edit is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_main_v2_0".equals(tag)) {
                        return new FragmentMainV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_v2 is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/fragment_mosaic_edit_0".equals(tag)) {
                        return new FragmentMosaicEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mosaic_edit is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/fragment_photo_sticker_0".equals(tag)) {
                        return new FragmentPhotoStickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo_sticker is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/fragment_photo_sticker_deeper_0".equals(tag)) {
                        return new FragmentPhotoStickerDeeperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo_sticker_deeper is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/fragment_purchase_dialog_0".equals(tag)) {
                        return new FragmentPurchaseDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_dialog is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/fragment_screenshot_0".equals(tag)) {
                        return new FragmentScreenshotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_screenshot is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/fragment_skitch_edit_0".equals(tag)) {
                        return new FragmentSkitchEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_skitch_edit is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/fragment_spotlight_edit_0".equals(tag)) {
                        return new FragmentSpotlightEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_spotlight_edit is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/fragment_sticker_edit_0".equals(tag)) {
                        return new FragmentStickerEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sticker_edit is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/fragment_sticker_list_0".equals(tag)) {
                        return new FragmentStickerListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sticker_list is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/fragment_stitch_sort_0".equals(tag)) {
                        return new FragmentStitchSortBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stitch_sort is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/fragment_text_bg_0".equals(tag)) {
                        return new FragmentTextBgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_bg is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/fragment_text_border_0".equals(tag)) {
                        return new FragmentTextBorderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_border is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/fragment_text_color_0".equals(tag)) {
                        return new FragmentTextColorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_color is invalid. Received: " + tag);
                }
                case 42: {
                    if ("layout/fragment_text_edit_0".equals(tag)) {
                        return new FragmentTextEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
                }
                case 43: {
                    if ("layout/fragment_text_format_0".equals(tag)) {
                        return new FragmentTextFormatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_format is invalid. Received: " + tag);
                }
                case 44: {
                    if ("layout/fragment_text_input_0".equals(tag)) {
                        return new FragmentTextInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_input is invalid. Received: " + tag);
                }
                case 45: {
                    if ("layout/fragment_text_shadow_0".equals(tag)) {
                        return new FragmentTextShadowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_shadow is invalid. Received: " + tag);
                }
                case 46: {
                    if ("layout/fragment_text_size_0".equals(tag)) {
                        return new FragmentTextSizeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_size is invalid. Received: " + tag);
                }
                case 47: {
                    if ("layout/fragment_text_stroke_0".equals(tag)) {
                        return new FragmentTextStrokeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_stroke is invalid. Received: " + tag);
                }
                case 48: {
                    if ("layout/fragment_text_style_0".equals(tag)) {
                        return new FragmentTextStyleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_text_style is invalid. Received: " + tag);
                }
                case 49: {
                    if ("layout/fragment_web_cap_0".equals(tag)) {
                        // fragment_web_cap is built as FragmentRenreLixBindingImpl, the same
                        // pairing of layout and class name seen in case 16.
                        return new FragmentRenreLixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_cap is invalid. Received: " + tag);
                }
                // Index 50 is the last case this method holds. Index 51 is routed to
                // createBindingGroupTwo instead by the block arithmetic in getDataBinder.
                case 50: {
                    if ("layout/item_cart_media_0".equals(tag)) {
                        return new ItemCartMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cart_media is invalid. Received: " + tag);
                }
            }
            // Reached only for an index outside 1 to 50; the dispatch in getDataBinder never passes one.
            return null;
    }

    /**
     * Builds the binding for indices 51 to 100 with the same rule as createBindingGroupOne: a
     * matching tag constructs the class, and any other tag throws IllegalArgumentException naming
     * the layout and the received tag. Case 90 is the one case in this method that passes
     * something other than the bare view to its constructor.
     */
    public final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
            int internalId, Object tag) {
            // The labels run without gaps from 51 to 100, one for each stored index in this block,
            // so no stored index in this range reaches the null return below.
            switch(internalId) {
                // This is the first case of the block. getDataBinder sends its index here because
                // (51 - 1) / 50 = 1.
                case 51: {
                    if ("layout/item_cheked_icon_0".equals(tag)) {
                        return new ItemChekedIconBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cheked_icon is invalid. Received: " + tag);
                }
                case 52: {
                    if ("layout/item_cheked_image_0".equals(tag)) {
                        return new ItemChekedImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cheked_image is invalid. Received: " + tag);
                }
                case 53: {
                    if ("layout/item_cheked_res_0".equals(tag)) {
                        return new ItemChekedResBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cheked_res is invalid. Received: " + tag);
                }
                case 54: {
                    if ("layout/item_cheked_shape_0".equals(tag)) {
                        return new ItemChekedShapeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cheked_shape is invalid. Received: " + tag);
                }
                case 55: {
                    if ("layout/item_control_view_0".equals(tag)) {
                        return new ItemControlViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_control_view is invalid. Received: " + tag);
                }
                case 56: {
                    if ("layout/item_faq_0".equals(tag)) {
                        return new ItemFaqBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
                }
                case 57: {
                    if ("layout/item_main_func_0".equals(tag)) {
                        return new ItemMainFuncBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_func is invalid. Received: " + tag);
                }
                case 58: {
                    if ("layout/item_screenshot_head_0".equals(tag)) {
                        return new ItemScreenshotHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_screenshot_head is invalid. Received: " + tag);
                }
                case 59: {
                    if ("layout/item_screenshot_image_0".equals(tag)) {
                        return new ItemScreenshotImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_screenshot_image is invalid. Received: " + tag);
                }
                case 60: {
                    if ("layout/item_sort_media_0".equals(tag)) {
                        return new ItemSortMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sort_media is invalid. Received: " + tag);
                }
                case 61: {
                    if ("layout/item_sticker_0".equals(tag)) {
                        return new ItemStickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
                }
                case 62: {
                    if ("layout/item_stitch_cut_0".equals(tag)) {
                        return new ItemStitchCutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stitch_cut is invalid. Received: " + tag);
                }
                case 63: {
                    if ("layout/item_stitch_cut_vert_0".equals(tag)) {
                        // item_stitch_cut_vert is a separate layout with its own index, 63, and
                        // its own binding class. It is not a tag variant of item_stitch_cut chosen
                        // inside one case, as the two dialog_capture_preview tags are at index 18.
                        return new ItemStitchCutVertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stitch_cut_vert is invalid. Received: " + tag);
                }
                case 64: {
                    if ("layout/item_stitch_image_0".equals(tag)) {
                        return new ItemStitchImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stitch_image is invalid. Received: " + tag);
                }
                case 65: {
                    if ("layout/item_stitch_image_hori_0".equals(tag)) {
                        // item_stitch_image_hori is likewise a layout in its own right, index 65,
                        // next to item_stitch_image at 64. Each of the two cases accepts only its
                        // own tag.
                        return new ItemStitchImageHoriBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stitch_image_hori is invalid. Received: " + tag);
                }
                case 66: {
                    if ("layout/item_stitch_media_0".equals(tag)) {
                        return new ItemStitchMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stitch_media is invalid. Received: " + tag);
                }
                case 67: {
                    if ("layout/segment_capture_acs_v2_0".equals(tag)) {
                        return new SegmentCaptureAcsV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_acs_v2 is invalid. Received: " + tag);
                }
                case 68: {
                    if ("layout/segment_capture_booter_0".equals(tag)) {
                        return new SegmentCaptureBooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_booter is invalid. Received: " + tag);
                }
                case 69: {
                    if ("layout/segment_capture_booter_v2_0".equals(tag)) {
                        return new SegmentCaptureBooterV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_booter_v2 is invalid. Received: " + tag);
                }
                case 70: {
                    if ("layout/segment_capture_exclude_0".equals(tag)) {
                        return new SegmentCaptureExcludeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_exclude is invalid. Received: " + tag);
                }
                case 71: {
                    if ("layout/segment_capture_faq_0".equals(tag)) {
                        return new SegmentCaptureFaqBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_faq is invalid. Received: " + tag);
                }
                case 72: {
                    if ("layout/segment_capture_floating_0".equals(tag)) {
                        return new SegmentCaptureFloatingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_floating is invalid. Received: " + tag);
                }
                case 73: {
                    if ("layout/segment_capture_floating_v2_0".equals(tag)) {
                        return new SegmentCaptureFloatingV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_floating_v2 is invalid. Received: " + tag);
                }
                case 74: {
                    if ("layout/segment_capture_format_0".equals(tag)) {
                        return new SegmentCaptureFormatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_format is invalid. Received: " + tag);
                }
                case 75: {
                    if ("layout/segment_capture_general_0".equals(tag)) {
                        return new SegmentCaptureGeneralBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_general is invalid. Received: " + tag);
                }
                case 76: {
                    if ("layout/segment_capture_menu_tools_v2_0".equals(tag)) {
                        return new SegmentCaptureMenuToolsV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_menu_tools_v2 is invalid. Received: " + tag);
                }
                case 77: {
                    if ("layout/segment_capture_prefix_0".equals(tag)) {
                        return new SegmentCapturePrefixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_prefix is invalid. Received: " + tag);
                }
                case 78: {
                    if ("layout/segment_capture_quality_0".equals(tag)) {
                        return new SegmentCaptureQualityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_quality is invalid. Received: " + tag);
                }
                case 79: {
                    if ("layout/segment_capture_scroll_0".equals(tag)) {
                        return new SegmentCaptureScrollBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_scroll is invalid. Received: " + tag);
                }
                case 80: {
                    if ("layout/segment_capture_scroll_v2_0".equals(tag)) {
                        // The v2 segments, such as segment_capture_scroll_v2 at index 80, are
                        // separate layouts with their own indices and tags. A view tagged for the
                        // non-v2 layout but passed with the v2 id ends in the exception below.
                        return new SegmentCaptureScrollV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_scroll_v2 is invalid. Received: " + tag);
                }
                case 81: {
                    if ("layout/segment_capture_settings_0".equals(tag)) {
                        return new SegmentCaptureSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_settings is invalid. Received: " + tag);
                }
                case 82: {
                    if ("layout/segment_capture_shake_0".equals(tag)) {
                        return new SegmentCaptureShakeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_shake is invalid. Received: " + tag);
                }
                case 83: {
                    if ("layout/segment_capture_shake_v2_0".equals(tag)) {
                        return new SegmentCaptureShakeV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_shake_v2 is invalid. Received: " + tag);
                }
                case 84: {
                    if ("layout/segment_capture_sound_v2_0".equals(tag)) {
                        return new SegmentCaptureSoundV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_capture_sound_v2 is invalid. Received: " + tag);
                }
                case 85: {
                    if ("layout/segment_dropdown_item_0".equals(tag)) {
                        return new SegmentDropdownItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_dropdown_item is invalid. Received: " + tag);
                }
                case 86: {
                    if ("layout/segment_edit_confirm_0".equals(tag)) {
                        return new SegmentEditConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_edit_confirm is invalid. Received: " + tag);
                }
                case 87: {
                    if ("layout/segment_edit_crop_0".equals(tag)) {
                        return new SegmentEditCropBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_edit_crop is invalid. Received: " + tag);
                }
                case 88: {
                    if ("layout/segment_edit_sticker_0".equals(tag)) {
                        return new SegmentEditStickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_edit_sticker is invalid. Received: " + tag);
                }
                case 89: {
                    if ("layout/segment_edit_text_0".equals(tag)) {
                        return new SegmentEditTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_edit_text is invalid. Received: " + tag);
                }
                case 90: {
                    if ("layout/segment_hor_color_picker_0".equals(tag)) {
                        // This binding class takes a View[] instead of a single View, so the one
                        // view is wrapped in a one-element array. The same class is also built
                        // from getDataBinder(View[]) with the caller's array, which makes index 90 reachable from both
                        // paths.
                        return new SegmentHorColorPickerBindingImpl(component, new View[]{view});
                    }
                    // A tag from another layout on this view ends here. On the single-view path,
                    // SegmentHorColorPickerBindingImpl is never built without this exact tag.
                    throw new IllegalArgumentException("The tag for segment_hor_color_picker is invalid. Received: " + tag);
                }
                case 91: {
                    if ("layout/segment_main_ad_v2_0".equals(tag)) {
                        return new SegmentMainAdV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_ad_v2 is invalid. Received: " + tag);
                }
                case 92: {
                    if ("layout/segment_main_format_0".equals(tag)) {
                        return new SegmentMainFormatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_format is invalid. Received: " + tag);
                }
                case 93: {
                    if ("layout/segment_main_func_0".equals(tag)) {
                        return new SegmentMainFuncBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_func is invalid. Received: " + tag);
                }
                case 94: {
                    if ("layout/segment_main_more_0".equals(tag)) {
                        return new SegmentMainMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_more is invalid. Received: " + tag);
                }
                case 95: {
                    if ("layout/segment_main_switch_0".equals(tag)) {
                        return new SegmentMainSwitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_switch is invalid. Received: " + tag);
                }
                case 96: {
                    if ("layout/segment_main_switch_main_v2_0".equals(tag)) {
                        return new SegmentMainSwitchMainV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_switch_main_v2 is invalid. Received: " + tag);
                }
                case 97: {
                    if ("layout/segment_main_switch_sub_v2_0".equals(tag)) {
                        return new SegmentMainSwitchSubV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_main_switch_sub_v2 is invalid. Received: " + tag);
                }
                case 98: {
                    if ("layout/segment_mosaic_deeper_0".equals(tag)) {
                        return new SegmentMosaicDeeperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_mosaic_deeper is invalid. Received: " + tag);
                }
                case 99: {
                    if ("layout/segment_mosaic_selector_0".equals(tag)) {
                        return new SegmentMosaicSelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_mosaic_selector is invalid. Received: " + tag);
                }
                // Index 100 closes the block: (100 - 1) / 50 = 1 still routes here, and 101 moves
                // to createBindingGroupThree.
                case 100: {
                    if ("layout/segment_mosaic_sizer_0".equals(tag)) {
                        return new SegmentMosaicSizerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_mosaic_sizer is invalid. Received: " + tag);
                }
            }
            // Reached only for an index outside 51 to 100; the dispatch in getDataBinder never passes one.
            return null;
    }

    /**
     * Builds the binding for indices 101 to 116. The block it serves runs to 150, so up to 34 more
     * layouts can get cases here without touching the dispatch in getDataBinder.
     */
    public final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view,
            int internalId, Object tag) {
            // Cases 101 to 116 are contiguous, so labels 117 to 150 are free for new layouts
            // within this block.
            switch(internalId) {
                // (101 - 1) / 50 = 2 brings the lowest index of this block here.
                case 101: {
                    if ("layout/segment_service_toggle_v2_0".equals(tag)) {
                        return new SegmentServiceToggleV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_service_toggle_v2 is invalid. Received: " + tag);
                }
                case 102: {
                    if ("layout/segment_skitch_adjust_0".equals(tag)) {
                        return new SegmentSkitchAdjustBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_skitch_adjust is invalid. Received: " + tag);
                }
                case 103: {
                    if ("layout/segment_spotlight_deeper_0".equals(tag)) {
                        return new SegmentSpotlightDeeperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_spotlight_deeper is invalid. Received: " + tag);
                }
                case 104: {
                    if ("layout/segment_text_border_color_0".equals(tag)) {
                        return new SegmentTextBorderColorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_text_border_color is invalid. Received: " + tag);
                }
                case 105: {
                    if ("layout/segment_text_border_sizer_0".equals(tag)) {
                        return new SegmentTextBorderSizerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_text_border_sizer is invalid. Received: " + tag);
                }
                case 106: {
                    if ("layout/segment_thumb_view_0".equals(tag)) {
                        return new SegmentThumbViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for segment_thumb_view is invalid. Received: " + tag);
                }
                case 107: {
                    if ("layout/view_purchase_desc_0".equals(tag)) {
                        return new ViewPurchaseDescBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_purchase_desc is invalid. Received: " + tag);
                }
                case 108: {
                    if ("layout/view_purchase_enter_0".equals(tag)) {
                        return new ViewPurchaseEnterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_purchase_enter is invalid. Received: " + tag);
                }
                case 109: {
                    if ("layout/view_screenshot_preview_0".equals(tag)) {
                        return new ViewScreenshotPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screenshot_preview is invalid. Received: " + tag);
                }
                case 110: {
                    if ("layout/view_screenshot_stitch_control_0".equals(tag)) {
                        return new ViewScreenshotStitchControlBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screenshot_stitch_control is invalid. Received: " + tag);
                }
                case 111: {
                    if ("layout/view_screenshot_stitch_newbie_0".equals(tag)) {
                        return new ViewScreenshotStitchNewbieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screenshot_stitch_newbie is invalid. Received: " + tag);
                }
                case 112: {
                    if ("layout/view_screenshot_stitch_preview_0".equals(tag)) {
                        return new ViewScreenshotStitchPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screenshot_stitch_preview is invalid. Received: " + tag);
                }
                case 113: {
                    if ("layout/widget_color_pick_item_0".equals(tag)) {
                        return new WidgetColorPickItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_color_pick_item is invalid. Received: " + tag);
                }
                case 114: {
                    if ("layout/widget_loading_dialog_0".equals(tag)) {
                        return new WidgetLoadingDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_loading_dialog is invalid. Received: " + tag);
                }
                case 115: {
                    if ("layout/widget_search_bar_0".equals(tag)) {
                        return new WidgetSearchBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_search_bar is invalid. Received: " + tag);
                }
                // Index 116 is the highest stored value and the last case in the class. A tag
                // mismatch here throws IllegalArgumentException in the same way as every other
                // case.
                case 116: {
                    if ("layout/widget_search_bar_expanded_0".equals(tag)) {
                        // widget_search_bar_expanded has its own binding class, separate from the
                        // one built for widget_search_bar in case 115, so the two layouts never
                        // share a binding type.
                        return new WidgetSearchBarExpandedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_search_bar_expanded is invalid. Received: " + tag);
                }
            }
            // Reached for any index not listed above, including 117 to 150, which the dispatch in
            // getDataBinder would route here once the table holds them.
            return null;
    }
}
