/*
 * Small string helpers: capitalize words, test for empty or blank text, join with a separator
 * while keeping spans, and format byte sizes. The resource getters take their Context from
 * RequestOptions in ServiceLocator, so it must be registered before they are called.
 */
package app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import app.request.RequestOptions;
import lookup.ServiceLocator;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    /**
     * 将字符串中的每个单词的首字母大写
     */
    public static String capitalizeWords(String str, char... delimiters) {
        // A null delimiter array becomes -1, which means whitespace delimiters; an empty array
        // gives 0 and returns str unchanged.
        int delimLen = delimiters == null ? -1 : delimiters.length;
        if (!TextUtils.isEmpty(str) && delimLen != 0) {
            char[] buffer = str.toCharArray();
            boolean capitalizeNext = true;

            for (int i = 0; i < buffer.length; ++i) {
                char ch = buffer[i];
                // Delimiters stay as they are and mark the next character for title-casing; other
                // characters keep their case. For example, "hello wORLD" with null delimiters
                // gives "Hello WORLD".
                if (containsChar(ch, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    buffer[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }

            return new String(buffer);
        } else {
            return str;
        }
    }

    /**
     * 检查字符是否包含在指定的字符数组中
     */
    public static boolean containsChar(char ch, char[] chars) {
        if (chars == null) {
            // A null array means any whitespace character counts as a delimiter.
            return Character.isWhitespace(ch);
        } else {
            char[] chArray = chars;
            int count = chars.length;
            for (int index = 0; index < count; ++index) {
                char element = chArray[index];
                if (ch == element) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查字符串是否为空或空字符串
     */
    public static boolean isNullOrEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * True for null and for a string of only whitespace.
     */
    public static boolean isBlank(CharSequence string) {
        // trim strips every char at or below U+0020, so control characters also count as blank.
        return string == null || string.toString().trim().isEmpty();
    }

    /**
     * 将多个字符串用分隔符隔开拼接，含有 Spanned 时保留样式
     */
    public static CharSequence joinWithSeparator(CharSequence str, List<? extends CharSequence> strings) {
        if (strings != null && !strings.isEmpty()) {
            Iterator<? extends CharSequence> it = strings.iterator();
            boolean hasSpanned = false;
            while (it.hasNext()) {
                // This first pass only decides which builder to use: one Spanned element switches
                // the whole join to the span-keeping path.
                if (it.next() instanceof Spanned) {
                    hasSpanned = true;
                    break;
                }
            }

            Iterator<? extends CharSequence> joinIt = strings.iterator();
            if (hasSpanned) {
                SpannableStringBuilder fsb = new SpannableStringBuilder();
                while (joinIt.hasNext()) {
                    fsb.append(joinIt.next());
                    if (joinIt.hasNext()) {
                        // The separator goes only between elements, never after the last one; a
                        // Spanned separator also keeps its spans here.
                        fsb.append(str);
                    }
                }
                // Returns an immutable copy, so callers cannot change the spans.
                return new SpannedString(fsb);
            }

            StringBuilder sb = new StringBuilder();
            while (joinIt.hasNext()) {
                sb.append(joinIt.next());
                if (joinIt.hasNext()) {
                    // StringBuilder writes "null" for a null element or separator, and any spans
                    // are dropped on this path.
                    sb.append(str);
                }
            }

            return sb.toString();
        } else {
            // A null or empty list gives "".
            return "";
        }
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long fileS) {//转换文件大小
        // Zero or a negative size gives "0" with no unit.
        if (fileS <= 0) return "0";
        DecimalFormat df = new DecimalFormat("#,##0.#");
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // digitGroups is floor(log base 1024 of the size). For example, 1,572,864 gives 2.06, so
        // 2, then 1,572,864 / 1024^2 = 1.5, which prints "1.5 MB". The units reach TB, which
        // covers sizes below 1024^5 bytes.
        int digitGroups = (int) (Math.log10((double) fileS) / Math.log10(1024));
        return df.format((double) fileS / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    //**************************************************** Resource *****************************************************//

    /**
     * 从资源文件特定的资源 ID （Int）获取对应的 String
     *
     * @param id 资源文件的 resource id
     * @return 资源该 id 对应的 String
     */
    public static String getResString(int id) {
        return ServiceLocator.get(RequestOptions.class).getContext().getResources().getString(id);
    }

    /**
     * 从资源文件特定的资源 ID 获取对应的 String
     *
     * @param id     资源文件的 resource id
     * @param values params
     * @return 资源该 id 对应的 String
     */
    public static String getFormattedRes(int id, int... values) {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        String[] valueStrings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each value is itself a string resource id; its text, not the number, becomes the
            // format argument.
            valueStrings[i] = context.getString(values[i]);
        }
        return context.getResources().getString(id, valueStrings);
    }

    /**
     * 获得数组对应下标的Item
     *
     * @param id       资源文件的 resource id
     * @param position item index
     * @return 字符串对应的arrayString
     */
    public static String getStringArrayItem(int id, int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return ServiceLocator.get(RequestOptions.class).getContext().getResources().getStringArray(id)[position];
    }

    /**
     * 以数组形式返回需要的资源
     *
     * @param id 资源文件的 resource id
     * @return 对应的String[]对象
     */
    public static String[] getStringArray2(int id) {
        return ServiceLocator.get(RequestOptions.class).getContext().getResources().getStringArray(id);
    }

    /**
     * 以 CharSequence 形式返回需要的资源
     *
     * @param id 资源文件的 resource id
     * @return 对应的CharSequence对象
     */
    public static CharSequence getCharSequenceRes(int id) {
        // getText keeps the styling spans that getString would drop.
        return ServiceLocator.get(RequestOptions.class).getContext().getResources().getText(id);

    }
}
