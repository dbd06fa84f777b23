#!/usr/bin/env bash
# Part of the build: compiles the app's native library "libds" (src/main/native/ds.c, the JNI side of
# pro.capture.screenshot.imaging.a_2) with the machine's gcc for its own arch (x86 or Arm) into
# TARGETDIR/native/libds.so. System.loadLibrary("libds") maps the name to liblibds.so, so that name is
# a link to the same file. JNI headers come from the JDK that javac belongs to.
set -euo pipefail
target=${1:?usage: native.sh TARGETDIR}
root=$(cd "$(dirname "$0")/.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
out=$target/native
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libds.so" "$root/src/main/native/ds.c"
ln -sf libds.so "$out/liblibds.so"
