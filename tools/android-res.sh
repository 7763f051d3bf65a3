#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths,
# makes R for every package the sources use with Debian's aapt, and writes the resources
# apk and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-unpacked

# AAR classes: main ones into target/classes, test-scope ones into target/test-classes.
res_args=()
aar_packages=()
unpack() { # $1 aar, $2 classes dir
  local aar=$1 out=$T/aar-unpacked/$(echo "$1" | sed 's|.*/aars/||; s|/|_|g; s|\.aar$||')
  if [ ! -d "$out" ]; then
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qqo "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
  fi
  UNPACKED=$out
}
for aar in $(find $T/aars/main -name '*.aar' 2>/dev/null | sort); do
  unpack "$aar" $T/classes
  [ -d "$UNPACKED/res" ] && res_args+=(-S "$UNPACKED/res")
  pkg=$(grep -o 'package="[^"]*"' "$UNPACKED/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && aar_packages+=("$pkg")
done
for aar in $(find $T/aars/test -name '*.aar' 2>/dev/null | sort); do
  unpack "$aar" $T/test-classes
done

# Packages whose R the sources use: imported, named in full, or used unqualified in the package.
# The five hand-written R classes keep their own ids and are left out.
app_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
handwritten=$(find src/main/java stubs -name R.java 2>/dev/null | xargs -r grep -ho '^package [^;]*' | cut -d' ' -f2)
packages=$( {
  grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed 's/^import //; s/\.R;$//'
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null | while read -r f; do
    grep -qE '^import [a-zA-Z0-9_.]+\.R;' "$f" || grep -m1 -oE '^package [a-zA-Z0-9_.]+' "$f" | cut -d' ' -f2
  done
  printf '%s\n' "${aar_packages[@]}"
} | sort -u | grep -vxF -e "$app_package" -e android $(printf -- '-e %s ' $handwritten) )

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(echo $packages | tr ' ' ':')"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
