/*
 * Exposes scroll-capture options to data binding through BaseObservable instead of observable
 * fields. Unit and speed are kept in ConfigUtil, so their getters read it and their setters write
 * to it, while scrollEnabled is held in this object; each setter then notifies a binding property
 * so bound views refresh.
 */
package app.editor.settings;

import androidx.databinding.BaseObservable;

import com.melmevan.markup.annotable.R;

import app.core.ConfigUtil;
import app.util.ImageUtils;
import app.util.StringUtils;

public class ScrollSettings extends BaseObservable {
    public ScrollSettings(){

    }

    public static String getScrollUpIcon(int scrollMode){
        return ImageUtils.getDrawableUri(R.drawable.ic_scroll_up);
    }

    /**
     * Mode 2 maps to A, 1 to S and any other value to M, the same split of full-auto, half-auto
     * and manual that CropSettings uses for scroll labels.
     */
    public static String getModeLetter(int scrollMode){
        return scrollMode == 2 ? "A" : (scrollMode == 1 ? "S" : "M");
    }

    public static boolean isFullAuto(int scrollMode){
        return scrollMode == 2;
    }

    /**
     * Unit 0 gives the column string and any other value the rows string.
     */
    public static String getScrollUnitLabel(int scrollUnit){
        return scrollUnit == 0 ? StringUtils.getResString(R.string.gmo_view_column) : StringUtils.getResString(R.string.gmo_table_rows);
    } 


    public int getUnitSize(){
        return ConfigUtil.getStitchDirection();
    }

    // The numbers passed to notifyPropertyChanged are generated binding property ids.
    public ScrollSettings setScrollUnit(int unit){
        ConfigUtil.setStitchDirection(unit);
        notifyPropertyChanged(1);
        return this;
    }

    public ScrollSettings setScrollEnabled(boolean enabled){
        scrollEnabled = enabled;
        notifyPropertyChanged(4);
        return this;
    }

    public ScrollSettings setScrollSpeed(int mode){
        ConfigUtil.setStitchScrollMode(mode);
        notifyPropertyChanged(12);
        return this;
    }

    public int getScrollIndex(){
       return ConfigUtil.getStitchScrollMode();
    }

    public boolean getScrollEnabled(){
        return scrollEnabled;
    }
    
    public boolean scrollEnabled = false;

}
