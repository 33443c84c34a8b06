#!/usr/bin/env bash
# Lays out the sources that the build compiles: src/main/java less the files named in the list
# (one path a line, relative to src/main/java; '#' starts a comment). An empty list file means all.
set -euo pipefail
BASE=$1; OUT=$2; LIST=${3:-$BASE/build/excluded.txt}
DEST=$OUT/included-src
rm -rf "$DEST"; mkdir -p "$DEST"
cp -al "$BASE/src/main/java/." "$DEST/"
if [ -s "$LIST" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | grep -v '^$' | sed "s|^|$DEST/|" | xargs -r rm -f
fi
echo "sources: $(find "$DEST" -name '*.kt' -o -name '*.java' | wc -l) of $(find "$BASE/src/main/java" -name '*.kt' -o -name '*.java' | wc -l) files in the build"
