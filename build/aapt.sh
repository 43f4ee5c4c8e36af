#!/usr/bin/env bash
# Unpacks the AARs that the pom copies into target/aars (their classes go into target/classes, since Maven puts
# no AAR on the class path), then runs Debian's aapt over src/main/res and each AAR's res: it writes R.java for
# com.vivo.accessibility, for every other package whose code uses R and for each AAR's package, and the
# resources.ap_ that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    touch "$d/.done"
  fi
  # material: classes only (its res needs a newer aapt; the shape classes that the code uses read none)
  [ "$n" != material ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Packages whose code uses R: by import, by a qualified name, or by a bare R in the file's own package.
while read -r p; do pkgs+=("$p"); done < <(
  { grep -rhoE '^import [a-z][A-Za-z0-9_.]*\.R(\$[a-z]+)?\b' src/main/java stubs 2>/dev/null | sed -E 's/^import //; s/\.R(\$[a-z]+)?$//'
    grep -rhoE '\b(com|androidx)\.[a-z][A-Za-z0-9_.]*\.R\.[a-z]+\.' src/main/java stubs 2>/dev/null | sed -E 's/\.R\.[a-z]+\.$//'
    grep -rlE '(^|[^.A-Za-z0-9_$])R\.[a-z]+\.' src/main/java stubs 2>/dev/null | xargs -r grep -hm1 '^package ' | sed -E 's/^package ([^; ]+);?.*/\1/'
  } | sort -u | grep -vx 'android\|com.vivo.accessibility' || true)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^$' | paste -sd: -)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$extra"
top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$top/$T/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
P
