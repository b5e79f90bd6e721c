#!/usr/bin/env bash
# Android step of the Maven build (run by maven-antrun-plugin in generate-sources):
#  1. unpack each AAR copied by maven-dependency-plugin into target/aars/<artifactId>-<version>/
#  2. extract their classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes (test-only AARs)
#  3. aapt v1: merge app res + AAR res, R.java for app + library packages into target/src-filtered, target/resources.ap_
#  4. write target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: aapt-res.sh <basedir> <build dir> <app package>
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

ex() { # ex <zip> <dir> [-x patterns]: unzip if installed, else the JDK's jar (which ignores the -x patterns)
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  if [ -z "${FORCE_JAR:-}" ] && command -v unzip >/dev/null; then unzip -qo "$z" -d "$d" "$@" || [ $? -eq 11 ]
  else (cd "$d" && jar xf "$z"); fi
}

MAIN=$OUT/aar-files/main; ALL=$OUT/aar-files/all; AARS=$OUT/aars
mkdir -p "$AARS"
for d in "$AARS"/*/; do   # forget AARs that are no longer dependencies (version changed)
  [ -e "$ALL/$(basename "$d").aar" ] || rm -rf "$d"
done
res_dirs=(); pkgs=()
for f in "$ALL"/*.aar; do
  n=$(basename "$f" .aar); d=$AARS/$n; sum=$(cksum < "$f")
  if [ "$(cat "$d/.unpacked" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$d"; ex "$f" "$d"
    # aapt v1 vs. AARs built by aapt2/AGP: rewrite what it cannot read
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      # aapt2 accepts forward references to ids; aapt v1 wants them declared: @id/ -> @+id/ outside values
      find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    echo "$sum" > "$d/.unpacked"
  fi
  if [ -f "$MAIN/$n.aar" ]; then cls=$OUT/classes; else cls=$OUT/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && ex "$j" "$cls" -x 'META-INF/MANIFEST.MF'
  done
  [ -f "$MAIN/$n.aar" ] || continue            # test-only AARs: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then                   # library has resources -> needs its own R class
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done
# ARouter's classes are pre-AndroidX: point their support-library names at AndroidX
[ -d "$OUT/classes/com/alibaba/android/arouter" ] && python3 "$BASE/tools/jetify.py" "$OUT/classes/com/alibaba/android/arouter"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
GEN=$OUT/src-filtered
mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${res_dirs[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -A "$BASE/src/main/assets" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "aapt: app res + $(( ${#res_dirs[@]} / 2 )) AAR res dirs; R for $APP_PKG + ${#pkgs[@]} library packages"
