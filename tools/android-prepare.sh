#!/usr/bin/env bash
# Android part of the Maven build (generate-sources phase, run by exec-maven-plugin):
#  1. unpack every AAR dependency once: classes.jar (+ libs/*.jar) into target/classes
#     (compile/runtime AARs) or target/test-classes (test-only AARs), which puts them on the
#     Kotlin/javac compile classpath and on Surefire's test classpath;
#  2. merge the AndroidManifest.xml files (tools/merge_manifests.py);
#  3. copy the AARs' res/ folders, make them linkable by aapt v1 against the API 29
#     framework (tools/aar_res_compat.py), and link everything with aapt into
#     target/android/resources.ap_ plus the app's R.java;
#  4. give every library package an R class (tools/lib_r_classes.py);
#  5. write com/android/tools/test_config.properties for Robolectric (binary resources).
#
# Usage: android-prepare.sh BASEDIR BUILD_DIR LOCAL_REPO PACKAGE MIN_SDK TARGET_SDK FRAMEWORK_RES
# Reads BUILD_DIR/android/aar-main.txt and aar-test.txt (dependency:build-classpath output).
# Output goes to BUILD_DIR/android/prepare.log; it is printed only when something fails.
set -euo pipefail
BASEDIR=$1 BUILD=$2 REPO=$3 PKG=$4 MIN_SDK=$5 TARGET_SDK=$6 FRAMEWORK_RES=$7
A=$BUILD/android
AARDIR=$A/aar
GEN=$BUILD/generated-sources/aapt
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
MANIFEST_SRC=$BASEDIR/src/main/AndroidManifest.xml
RES_SRC=$BASEDIR/src/main/res
ASSETS_SRC=$BASEDIR/src/main/assets
TOOLS=$(cd "$(dirname "$0")" && pwd)
APK=$A/resources.ap_
LOG=$A/prepare.log

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$AARDIR" "$GEN" "$CLASSES" "$TEST_CLASSES" "$A/stamps"
: > "$LOG"
trap 'rc=$?; [ $rc -ne 0 ] && { cat "$LOG" >&2; echo "android-prepare failed (log: $LOG)" >&2; }; exit $rc' EXIT
exec >>"$LOG" 2>&1

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$A/aar-main.txt")
mapfile -t ALL < <(split "$A/aar-test.txt")
declare -A IS_MAIN=()
for f in "${MAIN[@]}"; do IS_MAIN[$f]=1; done

# ---- 1. unpack (each AAR once; again only when the AAR file is newer than its stamp)
names=() lib_manifests=()
for f in "${ALL[@]}"; do
  rel=${f#"$REPO"/}                       # group/path/artifact/version/artifact-version.aar
  ver=$(basename "$(dirname "$rel")"); art=$(basename "$(dirname "$(dirname "$rel")")")
  grp=$(dirname "$(dirname "$(dirname "$rel")")"); grp=${grp//\//.}
  name="$grp-$art-$ver"
  d=$AARDIR/$name
  stamp=$A/stamps/$name
  if [ ! -f "$stamp" ] || [ "$f" -nt "$stamp" ] || [ ! -d "$CLASSES/META-INF" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$f" -d "$d"
    if [ -n "${IS_MAIN[$f]:-}" ]; then out=$CLASSES; else out=$TEST_CLASSES; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # unzip exits 11 when an exclude pattern matches nothing: that is fine
      unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
    touch "$stamp"
  fi
  names+=("$name")
  [ -n "${IS_MAIN[$f]:-}" ] && [ -f "$d/AndroidManifest.xml" ] && lib_manifests+=("$d/AndroidManifest.xml")
done

HAND_R=$BASEDIR/src/main/java/${PKG//.//}/R.java
if [ -f "$HAND_R" ]; then R_PKG=$PKG.aapt; else R_PKG=$PKG; fi

# ---- 2.-5. resources: skipped when nothing they read changed since the last link
if [ -f "$APK" ] && [ -f "$TEST_CLASSES/com/android/tools/test_config.properties" ] \
   && [ -f "$GEN/${R_PKG//.//}/R.java" ] \
   && [ -z "$(find "$MANIFEST_SRC" "$RES_SRC" "$TOOLS" "$A/aar-test.txt" "$BASEDIR/pom.xml" \
                  $( [ -f "$HAND_R" ] && echo "$HAND_R") $( [ -d "$ASSETS_SRC" ] && echo "$ASSETS_SRC") \
                  -newer "$APK" -print -quit)" ]; then
  echo "resources up to date"
  exit 0
fi

MANIFEST=$A/AndroidManifest.xml
python3 "$TOOLS/merge_manifests.py" "$MANIFEST_SRC" "$MANIFEST" "$MIN_SDK" "$TARGET_SDK" "${lib_manifests[@]}"

RES_WORK=$A/res
rm -rf "$RES_WORK" "$A/res-compat"; mkdir -p "$RES_WORK"
res_dirs=() pkgs=()
for name in "${names[@]}"; do
  d=$AARDIR/$name
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES_WORK/$name"          # aapt gets an edited copy; $d stays pristine
    res_dirs+=("$RES_WORK/$name")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 "$TOOLS/aar_res_compat.py" "$FRAMEWORK_RES" "$A/res-compat" "${res_dirs[@]}"

# A hand-written R.java in the app package stays the app's R: aapt is told to use its ids
# (values/public.xml), and writes its own full R into package $PKG.aapt for the libraries.
S=()
rm -rf "$A/res-public"
if [ -f "$HAND_R" ]; then
  mkdir -p "$A/res-public/values"
  python3 "$TOOLS/public_xml_from_r.py" "$HAND_R" "$RES_SRC" "$A/res-public/values/public.xml"
  S+=(-S "$A/res-public")
fi
# aapt: the first -S wins; the AARs follow in dependency order as overlays
S+=(-S "$RES_SRC"); for r in "${res_dirs[@]}" "$A/res-compat"; do S+=(-S "$r"); done
assets=(); [ -d "$ASSETS_SRC" ] && assets=(-A "$ASSETS_SRC")
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK" \
  --custom-package "$R_PKG" --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
{ set +x; } 2>/dev/null
python3 "$TOOLS/lib_r_classes.py" "$GEN" "$R_PKG" $(printf '%s\n' "${pkgs[@]}" | sort -u)

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-prepare: ${#ALL[@]} AARs, ${#res_dirs[@]} with resources"
