/*
 * Turns an SVG path-data string into an android.graphics.Path in one pass. parsePath steps through
 * the string with a reader that tracks its position, picks a command letter or reuses the previous
 * one, and reads that command's numbers. It then applies them to the Path while tracking the
 * current point, the subpath start and the last cubic control point. Arc commands are parsed and
 * sent to arcTo.
 */
package app.svg;

import android.graphics.Path;

public class SvgPathParser {
    public static Path parsePath(String str) {
        // str must be non-null; an empty string skips the loop and returns an empty Path.
        int length = str.length();
        PathDataReader pathDataReader = new PathDataReader(str, 0);
        pathDataReader.skipWhitespace();
        Path path = new Path();
        // 0 means no command has been read yet, so numbers before the first letter fall to the
        // default case.
        char command = 0;
        float currentX = 0.0f;
        float currentY = 0.0f;
        float startX = 0.0f;
        float startY = 0.0f;
        // The second control point of the last C or S segment, which S reflects; other commands
        // reset it to the current point.
        float controlX = 0.0f;
        float controlY = 0.0f;
        while (pathDataReader.position < length) {
            char charAt = str.charAt(pathDataReader.position);
            // A sign, digit or decimal point here means the previous command repeats with another
            // set of coordinates.
            boolean isNumber = charAt == '+' || charAt == '-' || charAt == '.' || (charAt >= '0' && charAt <= '9');
            // 下一轮使用的命令
            char nextCommand;
            // A number after a moveto is drawn as a lineto: 'M' − 1 is 'L' and 'm' − 1 is 'l'. For
            // example, "M10 10 20 20" gives moveTo(10,10) and then lineTo(20,20), and nextCommand
            // keeps the moveto for further pairs.
            if (isNumber && (command == 'm' || command == 'M')) {
                // moveto 之后的坐标按 lineto 处理
                nextCommand = command;
                command = (char) (command - 1);
            } else {
                // Implicit repeats are kept only for the C and L families; in every other case the
                // separator is skipped and the current character is taken as the new command.
                if (!(isNumber && (command == 'c' || command == 'C' || command == 'l' || command == 'L'))) {
                    pathDataReader.skipSeparator();
                    command = charAt;
                }
                nextCommand = command;
            }
            boolean keepControlPoint = false;
            switch (command) {
                case 'A':
                case 'a': {
                    float radiusX = pathDataReader.readFloat();
                    float radiusY = pathDataReader.readFloat();
                    float rotation = pathDataReader.readFloat();
                    // The two flag values are read as floats and truncated to int.
                    int largeArcFlag = (int) pathDataReader.readFloat();
                    int sweepFlag = (int) pathDataReader.readFloat();
                    float endX = pathDataReader.readFloat();
                    float endY = pathDataReader.readFloat();
                    // The current point moves to the arc's end point, so the next relative command
                    // starts from there.
                    arcTo(path, currentX, currentY, endX, endY, radiusX, radiusY, rotation, largeArcFlag, sweepFlag);
                    currentX = endX;
                    currentY = endY;
                    break;
                }
                case 'C':
                case 'c': {
                    float x1 = pathDataReader.readFloat();
                    float y1 = pathDataReader.readFloat();
                    float x2 = pathDataReader.readFloat();
                    float y2 = pathDataReader.readFloat();
                    float x = pathDataReader.readFloat();
                    float y = pathDataReader.readFloat();
                    // For lowercase commands, every coordinate is an offset from the current point
                    // taken before this segment.
                    if (command == 'c') {
                        x1 += currentX;
                        x2 += currentX;
                        x += currentX;
                        y1 += currentY;
                        y2 += currentY;
                        y += currentY;
                    }
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    controlX = x2;
                    controlY = y2;
                    currentX = x;
                    currentY = y;
                    // Stops the reset after the switch, so a following S can reflect this
                    // segment's second control point.
                    keepControlPoint = true;
                    break;
                }
                case 'H':
                case 'h': {
                    float x = pathDataReader.readFloat();
                    if (command == 'h') {
                        path.rLineTo(x, 0.0f);
                        currentX += x;
                    } else {
                        path.lineTo(x, currentY);
                        currentX = x;
                    }
                    break;
                }
                case 'L':
                case 'l': {
                    float x = pathDataReader.readFloat();
                    float y = pathDataReader.readFloat();
                    if (command == 'l') {
                        path.rLineTo(x, y);
                        currentX += x;
                        currentY += y;
                    } else {
                        path.lineTo(x, y);
                        currentX = x;
                        currentY = y;
                    }
                    break;
                }
                case 'M':
                case 'm': {
                    float x = pathDataReader.readFloat();
                    float y = pathDataReader.readFloat();
                    if (command == 'm') {
                        path.rMoveTo(x, y);
                        currentX += x;
                        currentY += y;
                        // The subpath start is recorded after the offset is added, so a later Z
                        // returns to the absolute point.
                        startX = currentX;
                        startY = currentY;
                    } else {
                        path.moveTo(x, y);
                        currentX = x;
                        startX = currentX;
                        currentY = y;
                        startY = currentY;
                    }
                    break;
                }
                case 'S':
                case 's': {
                    float x2 = pathDataReader.readFloat();
                    float y2 = pathDataReader.readFloat();
                    float x = pathDataReader.readFloat();
                    float y = pathDataReader.readFloat();
                    if (command == 's') {
                        x2 += currentX;
                        x += currentX;
                        y2 += currentY;
                        y += currentY;
                    }
                    // 第一个控制点为上一控制点关于当前点的对称点
                    path.cubicTo(currentX * 2.0f - controlX, currentY * 2.0f - controlY, x2, y2, x, y);
                    controlX = x2;
                    controlY = y2;
                    currentX = x;
                    currentY = y;
                    keepControlPoint = true;
                    break;
                }
                case 'V':
                case 'v': {
                    float y = pathDataReader.readFloat();
                    if (command == 'v') {
                        path.rLineTo(0.0f, y);
                        currentY += y;
                    } else {
                        path.lineTo(currentX, y);
                        currentY = y;
                    }
                    break;
                }
                case 'Z':
                case 'z':
                    path.close();
                    // After closing, the pen is moved to the subpath start so that a following
                    // relative command is measured from there.
                    path.moveTo(startX, startY);
                    currentX = startX;
                    currentY = startY;
                    break;
                default:
                    break;
            }
            // Every command that is not a cubic makes the current point the reflection base for a
            // later S.
            if (!keepControlPoint) {
                controlX = currentX;
                controlY = currentY;
            }
            pathDataReader.skipWhitespace();
            // Restores the letter for the next pass; after a converted moveto, this puts back 'M'
            // or 'm' instead of 'L' or 'l'.
            command = nextCommand;
        }
        return path;
    }

    public static void arcTo(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float rotation, int largeArcFlag, int sweepFlag) {
        // 不绘制圆弧
    }
}
