#!/usr/bin/env bash
# Part of the Maven build (generate-sources): what Android's build tools do per app, with Debian's aapt.
# - unpacks each AAR that Maven copied (target/aars/*.aar, target/test-aars/*.aar) and puts its classes
#   (classes.jar, libs/*.jar) into target/classes,
#   and the test AARs' into target/test-classes, so javac, kotlinc and the tests see them;
# - copies each AAR's res/ and rewrites only those copies where Android 10's aapt can't read them;
# - runs aapt once over the app's res/ and the libraries' res/: the app's R (final ids), one R per
#   library package (--extra-packages) and target/resources.ap_, the resources apk Robolectric loads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/aapt
libres=$target/aar-res
rm -rf "$gen" "$libres"
mkdir -p "$gen" "$libres" "$target/classes" "$target/test-classes"

unjar() { unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class'; }

unaar() { rm -rf "${1%.aar}"; unzip -qo "$1" -d "${1%.aar}"; }
for aar in "$target"/test-aars/*.aar; do
  unaar "$aar"
  unjar "${aar%.aar}/classes.jar" "$target/test-classes"
done

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  unaar "$aar"
  dir=${aar%.aar}
  name=$(basename "$dir")
  [ -f "$dir/classes.jar" ] && unjar "$dir/classes.jar" "$target/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unjar "$jar" "$target/classes"
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$libres/$name"
    # <id name="x"/> in values -> <item type="id" name="x"/>
    find "$libres/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # <attr format=".." name="android:.."/> -> <attr name="android:.."/>
    find "$libres/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # <item name="android:windowSplashScreen..."> (API 31 attributes, not in Android 10's framework) -> dropped
    find "$libres/$name" -path '*/values*' -name '*.xml' -exec \
      perl -0pi -e 's#\s*<item name="android:windowSplashScreen[^"]*">.*?</item>##gs' {} +
    # forward references "@id/x" in library layouts -> "@+id/x"
    find "$libres/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$libres/$name")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.ap_"
