/*
 * libds: the native side of pro.capture.screenshot.imaging.a_2, the frame work of the stitch
 * screen's auto-merge.
 *
 *   a(first, second, direction)  finds where the second frame's content continues the first one's
 *                                and trims the frames' rects so that, laid one after the other,
 *                                they show the content once (direction 1: top to bottom, else
 *                                left to right, as BitmapStitcher joins them);
 *   b(frame, back)               the offset (rows the content moved up) between this frame and the
 *                                frame handed to b `back`+1 calls before; -1 when none is found.
 *                                A frame without a bitmap forgets the earlier frames and gives 0;
 *   c(frame)                     true when the frame is blank: one colour over its rect.
 *
 * Pixels are read through Bitmap.getPixels, so the library needs no libjnigraphics.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define SEGMENTS 32        /* a line is compared as the mean grey of up to 32 pieces */
#define LINE_EPS 3         /* largest mean difference (0..255) of two lines that are the same,
                              and of the shared lines of two frames that join */
#define FLAT_EPS 16        /* a pixel this far from its line's first pixel makes the line busy */
#define MIN_OVERLAP 8      /* fewest lines two frames must share */
#define MIN_BUSY 4         /* fewest busy lines among the shared ones */
#define HISTORY 4          /* frames remembered by b */

typedef struct {
    int count;      /* lines along the joining axis */
    int segments;   /* pieces per line */
    int *grey;      /* count * segments mean greys */
    char *busy;     /* line holds more than one colour */
} Lines;

typedef struct {
    jobject bitmap;
    int left, top, right, bottom;
    jobject rect;
} Frame;

static Lines history[HISTORY];
static int history_size = 0;

static int grey_of(jint argb) {
    int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
    return (r * 299 + g * 587 + b * 114) / 1000;
}

static void lines_free(Lines *lines) {
    free(lines->grey);
    free(lines->busy);
    memset(lines, 0, sizeof(*lines));
}

/* Reads the frame's bitmap and rect; 0 when it has no bitmap or a Java exception is pending. */
static int frame_read(JNIEnv *env, jobject object, Frame *frame) {
    memset(frame, 0, sizeof(*frame));
    if (object == NULL) return 0;
    jclass frame_class = (*env)->GetObjectClass(env, object);
    jfieldID bitmap_field = (*env)->GetFieldID(env, frame_class, "bitmap", "Landroid/graphics/Bitmap;");
    jfieldID rect_field = (*env)->GetFieldID(env, frame_class, "rect", "Landroid/graphics/Rect;");
    if (bitmap_field == NULL || rect_field == NULL) return 0;
    frame->bitmap = (*env)->GetObjectField(env, object, bitmap_field);
    frame->rect = (*env)->GetObjectField(env, object, rect_field);
    if (frame->bitmap == NULL) return 0;

    jclass bitmap_class = (*env)->GetObjectClass(env, frame->bitmap);
    int width = (*env)->CallIntMethod(env, frame->bitmap,
            (*env)->GetMethodID(env, bitmap_class, "getWidth", "()I"));
    int height = (*env)->CallIntMethod(env, frame->bitmap,
            (*env)->GetMethodID(env, bitmap_class, "getHeight", "()I"));
    if ((*env)->ExceptionCheck(env)) return 0;
    frame->right = width;
    frame->bottom = height;
    if (frame->rect != NULL) {
        jclass rect_class = (*env)->GetObjectClass(env, frame->rect);
        int left = (*env)->GetIntField(env, frame->rect, (*env)->GetFieldID(env, rect_class, "left", "I"));
        int top = (*env)->GetIntField(env, frame->rect, (*env)->GetFieldID(env, rect_class, "top", "I"));
        int right = (*env)->GetIntField(env, frame->rect, (*env)->GetFieldID(env, rect_class, "right", "I"));
        int bottom = (*env)->GetIntField(env, frame->rect, (*env)->GetFieldID(env, rect_class, "bottom", "I"));
        /* the rect is clipped to the bitmap */
        frame->left = left < 0 ? 0 : left;
        frame->top = top < 0 ? 0 : top;
        frame->right = right > width ? width : right;
        frame->bottom = bottom > height ? height : bottom;
    }
    return frame->right > frame->left && frame->bottom > frame->top;
}

/* The pixels of the frame's rect, row by row; NULL when they can't be read. */
static jint *frame_pixels(JNIEnv *env, Frame *frame) {
    int w = frame->right - frame->left, h = frame->bottom - frame->top;
    jintArray array = (*env)->NewIntArray(env, (jsize) w * h);
    if (array == NULL) return NULL;
    jclass bitmap_class = (*env)->GetObjectClass(env, frame->bitmap);
    jmethodID get_pixels = (*env)->GetMethodID(env, bitmap_class, "getPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, frame->bitmap, get_pixels, array, 0, w, frame->left, frame->top, w, h);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jint *pixels = malloc(sizeof(jint) * (size_t) w * h);
    if (pixels != NULL) (*env)->GetIntArrayRegion(env, array, 0, (jsize) w * h, pixels);
    (*env)->DeleteLocalRef(env, array);
    return pixels;
}

static void set_rect(JNIEnv *env, jobject rect, const char *name, int value) {
    jclass rect_class = (*env)->GetObjectClass(env, rect);
    (*env)->SetIntField(env, rect, (*env)->GetFieldID(env, rect_class, name, "I"), value);
}

/*
 * The lines of a w x h pixel block along the joining axis: rows when vertical, else columns,
 * each as the mean grey of its pieces across the other axis.
 */
static int lines_build(const jint *pixels, int w, int h, int vertical, Lines *lines) {
    int count = vertical ? h : w;
    int length = vertical ? w : h;
    int segments = length < SEGMENTS ? length : SEGMENTS;
    lines->count = count;
    lines->segments = segments;
    lines->grey = calloc((size_t) count * segments, sizeof(int));
    lines->busy = calloc((size_t) count, 1);
    if (lines->grey == NULL || lines->busy == NULL) {
        lines_free(lines);
        return 0;
    }
    for (int i = 0; i < count; i++) {
        int first = grey_of(vertical ? pixels[(size_t) i * w] : pixels[i]);
        for (int s = 0; s < segments; s++) {
            int from = (int) ((long) length * s / segments), to = (int) ((long) length * (s + 1) / segments);
            long sum = 0;
            for (int j = from; j < to; j++) {
                int g = grey_of(vertical ? pixels[(size_t) i * w + j] : pixels[(size_t) j * w + i]);
                sum += g;
                if (abs(g - first) > FLAT_EPS) lines->busy[i] = 1;
            }
            lines->grey[(size_t) i * segments + s] = (int) (sum / (to - from));
        }
    }
    return 1;
}

static int lines_diff(const Lines *a, int i, const Lines *b, int j) {
    int segments = a->segments;
    const int *x = a->grey + (size_t) i * segments, *y = b->grey + (size_t) j * segments;
    int diff = 0;
    for (int s = 0; s < segments; s++) diff += abs(x[s] - y[s]);
    return diff;
}

static int lines_same(const Lines *a, int i, const Lines *b, int j) {
    return lines_diff(a, i, b, j) <= LINE_EPS * a->segments;
}

/*
 * Where the content of b continues the content of a: line i of b shows what line i + shift of a
 * shows. Lines that stand still in both (a header from the start, a footer from the end) are
 * left out of the search; *head and *foot get their counts. Returns the smallest shift under
 * which the shared lines agree best, or -1. The shared lines are judged by their mean difference
 * (lines flat and alike in both left out), so that shots scaled by a fraction, whose edge rows
 * blend differently, still join.
 */
static int lines_shift(const Lines *a, const Lines *b, int *head, int *foot) {
    *head = *foot = 0;
    if (a->segments != b->segments) return -1;
    int n = a->count < b->count ? a->count : b->count;
    int t = 0, f = 0;
    while (t < n && lines_same(a, t, b, t)) t++;
    if (a->count == b->count) {
        while (f < n - t && lines_same(a, n - 1 - f, b, n - 1 - f)) f++;
    }
    *head = t;
    *foot = f;
    int end = n - f;             /* lines [t, end) move */
    int best = -1, best_length = 1;
    long best_diff = 0;
    for (int shift = 1; end - t - shift >= MIN_OVERLAP; shift++) {
        int length = end - t - shift;
        long allowed = (long) length * LINE_EPS * a->segments;
        long diff = 0;
        int busy = 0;
        for (int i = t; i < end - shift && diff <= allowed; i++) {
            int d = lines_diff(a, i + shift, b, i), same = d <= LINE_EPS * a->segments;
            if (same && !a->busy[i + shift] && !b->busy[i]) length--;   /* flat in both: tells nothing */
            else diff += d;
            if (same && a->busy[i + shift]) busy++;
        }
        if (diff > (long) length * LINE_EPS * a->segments || busy < MIN_BUSY) continue;
        /* the least difference per shared line wins; a tie keeps the smaller shift */
        if (best < 0 || diff * best_length < best_diff * length) {
            best = shift;
            best_diff = diff;
            best_length = length;
        }
    }
    return best;
}

static int frame_lines(JNIEnv *env, Frame *frame, int vertical, Lines *lines) {
    jint *pixels = frame_pixels(env, frame);
    if (pixels == NULL) return 0;
    int ok = lines_build(pixels, frame->right - frame->left, frame->bottom - frame->top, vertical, lines);
    free(pixels);
    return ok;
}

JNIEXPORT void JNICALL
Java_pro_capture_screenshot_imaging_a_12_a(JNIEnv *env, jclass clazz, jobject first, jobject second, jint direction) {
    Frame one, two;
    if (!frame_read(env, first, &one) || !frame_read(env, second, &two)) return;
    int vertical = direction == 1;
    /* both frames are read over their whole bitmaps, so that they line up */
    Frame whole_one = one, whole_two = two;
    whole_one.left = whole_one.top = whole_two.left = whole_two.top = 0;
    jclass bitmap_class = (*env)->GetObjectClass(env, one.bitmap);
    jmethodID get_width = (*env)->GetMethodID(env, bitmap_class, "getWidth", "()I");
    jmethodID get_height = (*env)->GetMethodID(env, bitmap_class, "getHeight", "()I");
    whole_one.right = (*env)->CallIntMethod(env, one.bitmap, get_width);
    whole_one.bottom = (*env)->CallIntMethod(env, one.bitmap, get_height);
    whole_two.right = (*env)->CallIntMethod(env, two.bitmap, get_width);
    whole_two.bottom = (*env)->CallIntMethod(env, two.bitmap, get_height);
    if ((*env)->ExceptionCheck(env)) return;
    /* lines are compared only across the same length */
    if (vertical ? whole_one.right != whole_two.right : whole_one.bottom != whole_two.bottom) return;

    Lines a = {0}, b = {0};
    if (!frame_lines(env, &whole_one, vertical, &a) || !frame_lines(env, &whole_two, vertical, &b)) {
        lines_free(&a);
        lines_free(&b);
        return;
    }
    int head, foot;
    int shift = lines_shift(&a, &b, &head, &foot);
    int n = a.count < b.count ? a.count : b.count;
    lines_free(&a);
    lines_free(&b);
    if (shift < 0) return;

    /* the first frame ends before its footer; the second starts where its new content does */
    int end_one = n - foot;
    int start_two = n - foot - shift;
    int from_one = vertical ? one.top : one.left, to_one = vertical ? one.bottom : one.right;
    int from_two = vertical ? two.top : two.left, to_two = vertical ? two.bottom : two.right;
    if (end_one > to_one) end_one = to_one;
    if (start_two < from_two) start_two = from_two;
    if (end_one <= from_one || start_two >= to_two) return;
    if (one.rect != NULL) set_rect(env, one.rect, vertical ? "bottom" : "right", end_one);
    if (two.rect != NULL) set_rect(env, two.rect, vertical ? "top" : "left", start_two);
}

JNIEXPORT jint JNICALL
Java_pro_capture_screenshot_imaging_a_12_b(JNIEnv *env, jclass clazz, jobject from, jint back) {
    Frame frame;
    if (!frame_read(env, from, &frame)) {
        if ((*env)->ExceptionCheck(env)) return 0;
        for (int i = 0; i < history_size; i++) lines_free(&history[i]);
        history_size = 0;
        return 0;
    }
    Lines lines = {0};
    if (!frame_lines(env, &frame, 1, &lines)) return -1;
    int result = -1;
    if (back >= 0 && back < history_size) {
        int head, foot;
        result = lines_shift(&history[history_size - 1 - back], &lines, &head, &foot);
    }
    if (history_size == HISTORY) {
        lines_free(&history[0]);
        memmove(history, history + 1, sizeof(Lines) * (HISTORY - 1));
        history_size--;
    }
    history[history_size++] = lines;
    return result;
}

JNIEXPORT jboolean JNICALL
Java_pro_capture_screenshot_imaging_a_12_c(JNIEnv *env, jclass clazz, jobject object) {
    Frame frame;
    if (!frame_read(env, object, &frame)) return JNI_TRUE;
    jint *pixels = frame_pixels(env, &frame);
    if (pixels == NULL) return JNI_TRUE;
    size_t size = (size_t) (frame.right - frame.left) * (frame.bottom - frame.top);
    jboolean blank = JNI_TRUE;
    for (size_t i = 1; i < size; i++) {
        if (pixels[i] != pixels[0]) {
            blank = JNI_FALSE;
            break;
        }
    }
    free(pixels);
    return blank;
}
