#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK
# Before it, maven-dependency-plugin copied every AAR to BUILDDIR/aar/main/*.aar (compile+runtime
# scope) and BUILDDIR/aar/test/*.aar (test-only, e.g. androidx.test:monitor from Robolectric).
# It:
#  0. unpacks each AAR next to itself (BUILDDIR/aar/main/<groupId>.<artifactId>-<version>/);
#  1. copies each AAR's classes.jar (and libs/*.jar) contents into BUILDDIR/classes (main AARs)
#     or BUILDDIR/test-classes (test-only AARs): Maven puts no AAR on a class path itself;
#  2. rewrites three aapt2-only constructs in the AARs' res/ (see below);
#     and pins the ids of R$id.java;
#  3. runs aapt once over the app's res/ and every main AAR's res/: R.java for the app package
#     and for each AAR's package (--extra-packages) into BUILDDIR/generated-sources/r, and the
#     resource APK BUILDDIR/resources.ap_ that Robolectric loads.
set -euo pipefail

BASE=$1
OUT=$2
APP_PACKAGE=$3
FRAMEWORK=$4
AAPT=${AAPT:-aapt}

MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# -- 0. unpack the AARs (jar, from the JDK, reads any zip) -----------------------------------------
shopt -s nullglob
for f in "$OUT"/aar/main/*.aar "$OUT"/aar/test/*.aar; do
  d=${f%.aar}
  rm -rf "$d"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
done

# -- 1. AAR classes onto the class path ---------------------------------------------------------
extract_classes() { # AAR_DIR DEST
  local aar=$1 dest=$2 jar
  mkdir -p "$dest"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # jar (from the JDK) rather than unzip; META-INF stays: Kotlin needs the libraries'
    # META-INF/*.kotlin_module files to see their top-level functions
    (cd "$dest" && jar xf "$jar")
  done
}
for d in "$OUT"/aar/main/*/; do extract_classes "${d%/}" "$OUT/classes"; done
if [ -d "$OUT/aar/test" ]; then
  for d in "$OUT"/aar/test/*/; do extract_classes "${d%/}" "$OUT/test-classes"; done
fi

# -- 2. fix-ups: AAR res/ is written for aapt2; three constructs that Debian's aapt (v1) rejects are
#       rewritten into what aapt reads the same way (no-ops for AARs that lack them) -------------
# AAPT_FIXUPS=false skips them (to check whether a set of AARs compiles as published)
FIXUPS=${AAPT_FIXUPS:-true}
for v in "$OUT"/aar/main/*/res/values*/*.xml; do
  [ "$FIXUPS" = true ] || break
  sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr[^>]*) format="[^"]*"([^>]* name="android:[^"]+")#\1\2#g' \
    -e 's#(<attr[^>]* name="android:[^"]+")([^>]*) format="[^"]*"#\1\2#g' \
    "$v"
done
IDS=$OUT/aapt-ids/res/values
mkdir -p "$IDS"
# the app's id values: src/main/java/com/mibevel/dealer/R$id.java is their one source (left out of
# both compilers, see tools/main-src.sh); each constant becomes an id pinned at its value
RID=$BASE/src/main/java/com/mibevel/dealer/R\$id.java
sed -n 's#^ *public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*#\1 \2#p' "$RID" > "$OUT/aapt-ids/r_id.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  while read -r name value; do
    printf '  <item type="id" name="%s"/>\n  <public type="id" name="%s" id="0x%x"/>\n' "$name" "$name" "$value"
  done < "$OUT/aapt-ids/r_id.txt"
  echo '</resources>'
} > "$IDS/r_id.xml"
# layouts may use @id/x before the @+id/x that declares it: declare every other @+id as an id up front
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  [ "$FIXUPS" = true ] && cat "$OUT"/aar/main/*/res/layout*/*.xml "$BASE"/src/main/res/layout*/*.xml 2>/dev/null \
    | grep -o '@+id/[A-Za-z0-9_]*' | sed 's#@+id/##' | sort -u | grep -vxF -f <(cut -d' ' -f1 "$OUT/aapt-ids/r_id.txt") \
    | sed 's#\(.*\)#  <item type="id" name="\1"/>#' || true
  echo '</resources>'
} > "$IDS/aapt_ids.xml"

# -- 3. aapt --------------------------------------------------------------------------------------
res_args=(-S "$BASE/src/main/res")
packages=()
for d in "$OUT"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
    packages+=("$pkg")
  fi
done
# packages whose code names an R class that holds the app's own resources
packages+=(${APP_R_PACKAGES:-})
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -S "$OUT/aapt-ids/res" \
  -J "$GEN" \
  -F "$APK"
echo "android-res.sh: R.java for $APP_PACKAGE + $(echo "$extra" | tr ':' '\n' | wc -l) library packages, $APK"
