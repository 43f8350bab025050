#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#  1. Unzip every AAR that maven-dependency-plugin copied to target/aar/{main,all}-files
#     (an AAR still on android.support.* is jetified first); the contents of each classes.jar
#     (and libs/*.jar) go into target/classes (main AARs) or target/test-classes (AARs in
#     all-files only, i.e. test scope).
#  2. aapt (v1, Debian) compiles src/main/res + the AARs' res/ + src/main/AndroidManifest.xml
#     (+ src/main/assets)
#     against framework-res.apk into R.java (target/generated-sources/r) and a resources apk
#     (target/aapt/resources.ap_) that Robolectric loads via test_config.properties.
#     Each AAR package gets its own R class (androidx.fragment.R, ...) with the final ids.
# Usage: android-build.sh <project basedir> <build dir>
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
AAR=$BUILD/aar
GEN=$BUILD/generated-sources/r
OUT=$BUILD/aapt
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes

TOOLS=$(cd "$(dirname "$0")" && pwd)
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
JAVAC="${JAVA_HOME:+$JAVA_HOME/bin/}javac"
TOOL_CLASSES=$BUILD/tools/classes
restools() { # tools/ResTools.java, compiled once
  if [ ! -f "$TOOL_CLASSES/ResTools.class" ] || [ "$TOOLS/ResTools.java" -nt "$TOOL_CLASSES/ResTools.class" ]; then
    "$JAVAC" -nowarn -d "$TOOL_CLASSES" "$TOOLS/ResTools.java"
  fi
  "$JAVA" -cp "$TOOL_CLASSES" ResTools "$@"
}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

unzip_to() { # unzip_to <zip> <dir> [entries...]
  local zip=$1 dir=$2; shift 2
  mkdir -p "$dir"
  unzip -qo "$zip" "$@" -d "$dir" 2>/dev/null || [ $? -eq 11 ]   # 11: no matching entries
}

pre_androidx() { # classes.jar refers to android.support.* and not to androidx.*
  # (process substitution, not a pipe: grep -q stops early and pipefail would see SIGPIPE)
  [ -f "$1" ] && grep -a -q 'android/support/' <(unzip -p "$1") && ! grep -a -q 'androidx/' <(unzip -p "$1")
}

# ---- 1. AARs -------------------------------------------------------------------------
explode_aars() { # explode_aars <kind: main|test> <classes dir>
  local kind=$1 dest=$2 stamp=$2/.aar-$1.stamp files=$AAR/$1-files f name dir
  [ "$kind" = test ] && files=$AAR/all-files
  [ -d "$files" ] || return 0
  if [ -f "$stamp" ] && [ -z "$(find "$files" -newer "$stamp" -print -quit)" ]; then
    return 0
  fi
  rm -rf "$AAR/$kind"
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    [ "$kind" = test ] && [ -e "$AAR/main-files/$name.aar" ] && continue   # not test-only
    dir=$AAR/$kind/$name
    unzip_to "$f" "$dir" classes.jar 'libs/*.jar' AndroidManifest.xml R.txt 'res/*'
    if pre_androidx "$dir/classes.jar"; then
      if [ ! -f "$TOOL_CLASSES/Jetify.class" ]; then
        "$JAVAC" -nowarn -XDsuppressNotes -cp "$BUILD/tools/jetifier/*" -d "$TOOL_CLASSES" "$TOOLS/Jetify.java"
      fi
      "$JAVA" -cp "$TOOL_CLASSES:$BUILD/tools/jetifier/*" Jetify "$f" "$AAR/$name-jetified.aar"
      rm -rf "$dir"
      unzip_to "$AAR/$name-jetified.aar" "$dir" classes.jar 'libs/*.jar' AndroidManifest.xml R.txt 'res/*'
    fi
    if [ -d "$dir/res" ]; then
      # AARs are built with aapt2; two things in them that aapt v1 rejects:
      #  <id name="x"/> (aapt2 shorthand)      -> <item type="id" name="x"/>
      #  <attr name="android:lStar"/> (API 31) -> dropped: framework-res.apk here is API 29
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$dest" -x 'META-INF/MANIFEST.MF'
    done
  done
  touch "$stamp"
}
explode_aars main "$CLASSES"
explode_aars test "$TEST_CLASSES"

# ---- 2. aapt ---------------------------------------------------------------------------
if [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] \
   && [ -z "$(find "$RES" "$ASSETS" "$MANIFEST" "$TOOLS" "$AAR/main" -newer "$OUT/resources.ap_" -print -quit 2>/dev/null)" ]; then
  exit 0   # up to date
fi
rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"

RES_IN=$RES

# Library resources: one -S per AAR with a res/ (the app's own -S comes first and wins),
# and the AAR's package + R.txt for its R class.
LIB_RES=()
LIB_R=()
for dir in "$AAR"/main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && LIB_RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q;}' "$dir/AndroidManifest.xml")
    LIB_R+=("$pkg=$dir/R.txt")
  fi
done

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$RES_IN" "${LIB_RES[@]}" \
  -I "$FRAMEWORK_RES" \
  $([ -d "$ASSETS" ] && echo -A "$ASSETS") \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/aapt.ap_"

mv "$OUT/aapt.ap_" "$OUT/resources.ap_"

# R classes of the libraries, from their R.txt and the app's (final) R.txt
# (symbols a library lists but the linked resources lack, e.g. of older versions of its
#  dependencies, are left out and listed in target/aapt/libr-missing.txt)
[ ${#LIB_R[@]} -eq 0 ] || restools libr "$OUT/R.txt" "$GEN" "${LIB_R[@]}" 2> "$OUT/libr-missing.txt"
