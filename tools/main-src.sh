#!/usr/bin/env bash
# The main sources (run by exec-maven-plugin in generate-sources).
#   main-src.sh BASEDIR BUILDDIR
# Copies src/main/java into BUILDDIR/main-src, the source folder both compilers read, leaving out
# com/mibevel/dealer/R$id.java: its values become id resources (see android-res.sh), and as a
# class its binary name would clash with the R.id that aapt makes.
set -euo pipefail

BASE=$1
OUT=$2
SRC=$OUT/main-src

rm -rf "$SRC"
mkdir -p "$SRC"
cp -a "$BASE/src/main/java/." "$SRC/"
rm -f "$SRC/com/mibevel/dealer/R\$id.java"
echo "main-src.sh: $(find "$SRC" -name '*.kt' -o -name '*.java' | wc -l) source files"
